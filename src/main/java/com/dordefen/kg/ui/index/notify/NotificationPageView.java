/*
 * Shows one kind of notification as a list, first from the local table and then, when online, from
 * the member service after storing its rows. Loading starts on attach, and again whenever the
 * window becomes visible after being hidden. Every subscription goes into one CompositeDisposable,
 * which is cleared on detach. Each result replaces the whole list, redraws it and tells the
 * listener whether any row is unread, so the callback fires once per finished load.
 */
package com.dordefen.kg.ui.index.notify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.database.NotificationDao;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.network.entity.notification.Notification;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * One page of the notification centre: the notifications of one kind (1 event, 2 system), kept in
 * the Notification table and refreshed from the member service whenever the page comes into view.
 * A tap opens the notification's detail; the listener hears whether any is unread.
 */
public class NotificationPageView extends RecyclerView {

    /**
     * Called after every shown load; hasNewData is true when at least one notification of that
     * kind is unread.
     */
    public interface OnDataHasNewData {
        void OnDataState(int kind, boolean hasNewData);
    }

    private final int kind;
    private final String title;
    private final OnDataHasNewData listener;
    private final NotificationDao dao = KGApplication.getDb().getNotificationDao();
    private final SSOApiClient client = new SSOApiClient(KGClientCreator.getNormalClient());
    private final CompositeDisposable tasks = new CompositeDisposable();
    private final List<Notification> items = new ArrayList<>();
    /**
     * Last window visibility seen. It starts as GONE so the first visible report counts as a
     * change, and onAttachedToWindow sets it to VISIBLE so that a visible report right after
     * attaching does not load a second time.
     */
    private int windowVisibility = View.GONE;

    public NotificationPageView(Context context, int kind, String title, OnDataHasNewData listener) {
        super(context);
        this.kind = kind;
        this.title = title;
        this.listener = listener;
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<Holder>() {
            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_notification_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Holder holder, int position) {
                Notification item = items.get(position);
                holder.title.setText(item.title);
                holder.date.setText(item.date);
                holder.unread.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
                // The page's title goes with the item so the detail screen can head itself with
                // it.
                holder.itemView.setOnClickListener(v -> NotifyCollectionDetailActivity.start(getContext(), item, title));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowVisibility = View.VISIBLE;
        load();
    }

    /** Loads again when the page's window shows again (back from a notification's detail). */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a change from not visible to visible reloads; repeated VISIBLE reports leave the
        // list alone.
        if (visibility == View.VISIBLE && windowVisibility != View.VISIBLE) {
            load();
        }
        windowVisibility = visibility;
    }

    /** Shows the stored list, then the member service's. */
    private void load() {
        // Read on the io scheduler and shown on the main thread, since show touches the adapter.
        tasks.add(Single.fromCallable(() -> dao.getByKind(kind))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, Timber::e));
        // Offline, the stored list is all the page shows.
        if (!KGUtils.isNetworkAvailable(getContext())) {
            return;
        }
        // The filter drops failed responses and null data, so in that case this path neither
        // redraws nor calls the listener. Fresh rows are inserted before the table is read again,
        // so what is shown is the stored rows of this kind after the merge.
        tasks.add(client.getNotificationList(SSOUtils.getToken(getContext()), kind)
                .filter(response -> response.isSuccess() && response.data != null)
                .map(response -> {
                    dao.insertAll(response.data);
                    return dao.getByKind(kind);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, Timber::e));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear rather than dispose, so the same container accepts new loads if the view is
        // attached again.
        tasks.clear();
        super.onDetachedFromWindow();
    }

    private void show(List<Notification> list) {
        items.clear();
        items.addAll(list);
        getAdapter().notifyDataSetChanged();
        // For example, three items with one unread give true; an empty list gives false.
        boolean hasNew = false;
        for (Notification item : list) {
            hasNew |= !item.isRead();
        }
        listener.OnDataState(kind, hasNew);
    }

    static class Holder extends ViewHolder {
        final TextView title;
        final TextView date;
        final View unread;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.text_view_title);
            date = view.findViewById(R.id.text_view_date);
            unread = view.findViewById(R.id.image_view_new);
        }
    }
}
