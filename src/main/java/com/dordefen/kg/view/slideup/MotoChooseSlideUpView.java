/*
 * Slide-up panel listing Scooter items in a vertical RecyclerView; it starts fully hidden, since
 * init() calls hide(false) and the peek height is 0. setUpData creates the adapter on first use
 * and subscribes to its clicks so that a click hides the panel; doOnItemClick replaces that
 * subscription with one that also hands the clicked scooter to the caller.
 */
package com.dordefen.kg.view.slideup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.MotoChooseAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MotoChooseSlideUpView extends BaseSlideUpView {

    public MotoChooseSlideUpView(Context context) {
        this(context, null);
    }

    public MotoChooseSlideUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotoChooseSlideUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_moto_slideup, this);
        // The RecyclerView is looked up only at runtime, so in the layout editor it stays null.
        if (!isInEditMode()) {
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    private MotoChooseAdapter adapter;
    private RecyclerView recyclerView;

    public void setUpData(List<Scooter> scooters) {
        setUpData(scooters, false);
    }

    public void setUpData(List<Scooter> scooters, boolean isChooseInPage) {
        // The adapter is built once, so isChooseInPage from the first call sticks; later calls
        // only replace the data.
        if (adapter == null) {
            adapter = new MotoChooseAdapter(isChooseInPage);
            clickDisposable = adapter.itemClickEvent.subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(scooter -> {
                        hide(true);
                    });
            recyclerView.setAdapter(adapter);
        }
        adapter.setData(scooters);
    }

    @Override
    public void init() {
        hide(false);
    }

    @Override
    public int getDefaultShowHeight() {
        // Using the full height makes the base class's release threshold half the panel height.
        return getHeight();
    }

    @Override
    public int getHideMomentShowHeight() {
        return 0;
    }

    @Override
    public boolean enableSlideDown() {
        return true;
    }

    @Override
    public boolean enableSlideUp() {
        return false;
    }

    @Override
    public boolean isShow() {
        return getCurrentViewState() == ViewState.SHOW;
    }

    private Disposable clickDisposable;

    public void doOnItemClick(Consumer<Scooter> onNext) {
        // Has effect only after setUpData has created the adapter; earlier calls do nothing.
        if (adapter == null) return;
        // Disposing first drops the hide-only subscription from setUpData, so a click is not
        // handled by both.
        if (clickDisposable != null && !clickDisposable.isDisposed())
            clickDisposable.dispose();

        clickDisposable = adapter.itemClickEvent.subscribeOn(AndroidSchedulers.mainThread())
                .doAfterNext(scooter -> {
                    adapter.notifyDataSetChanged();
                    hide(true);
                })
                .subscribe(onNext);
    }

    public void notifyChange() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }
}
