/*
 * Puts a titled RecyclerView of map items inside the slide-up behaviour of BaseSlideUpView. The
 * adapter is created here and receives its data through setUpData, and notifyData asks it to
 * redraw all rows. Item taps come out as the adapter's itemClickEvent stream. A tap on the title
 * toggles between the shown and hidden states, both animated. The height overrides make the whole
 * view visible when shown and only the title when hidden.
 */
package com.dordefen.kg.view.slideup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.map.KGMapItem;
import com.dordefen.kg.ui.map.MapItemAdapter;

import io.reactivex.Observable;

import java.util.List;

/** The map's list of points: hidden, only its title bar shows; slid up, the list shows. */
public class MapDetailSlideUpView extends BaseSlideUpView {
    private final MapItemAdapter adapter = new MapItemAdapter();
    private final TextView title;

    public MapDetailSlideUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_map_slideup, this);
        title = findViewById(R.id.text_view_title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        title.setOnClickListener(v -> {
            // isShow() checks only for the SHOW state, so any other state counts as hidden and a
            // tap then shows the panel.
            if (isShow()) {
                hide(true);
            } else {
                show(true);
            }
        });
    }

    public Observable<KGMapItem> observerItemClick() {
        return adapter.itemClickEvent;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setUpData(List<? extends KGMapItem> data) {
        adapter.setData(data);
    }

    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
    }

    @Override
    public int getDefaultShowHeight() {
        // The height is read at call time, so it is 0 before layout.
        return getHeight();
    }

    @Override
    public int getHideMomentShowHeight() {
        // When hidden, the panel keeps exactly the title's height visible, which keeps the tap
        // target for this toggle reachable.
        return title.getHeight();
    }

    @Override
    public boolean enableSlideDown() {
        return true;
    }

    @Override
    public boolean enableSlideUp() {
        return true;
    }

    @Override
    public boolean isShow() {
        return currentViewState == ViewState.SHOW;
    }
}
