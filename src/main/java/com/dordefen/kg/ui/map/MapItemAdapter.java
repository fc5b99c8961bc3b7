/*
 * Adapts a list of map items for a RecyclerView, replacing the whole list on each setData. Clicks
 * go out through a PublishSubject, so only observers subscribed at the time of a tap receive the
 * item.
 */
package com.dordefen.kg.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/** Rows of map items: title, address and distance (m under 1 km, else km; "--" when unknown). A click emits the item. */
public class MapItemAdapter extends RecyclerView.Adapter<MapItemAdapter.Holder> {
    /**
     * Nothing is replayed: a click made before anyone subscribes is lost.
     */
    public final PublishSubject<KGMapItem> itemClickEvent = PublishSubject.create();
    private final List<KGMapItem> items = new ArrayList<>();

    /**
     * Copies the entries into its own list, so later changes to the caller's list are not seen
     * until the next call.
     */
    public void setData(List<? extends KGMapItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_map_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        KGMapItem item = items.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(item.getTitle());
        holder.address.setText(item.getAddress());
        int distance = item.getDistance();
        // A negative value means the distance is unknown. For example, 850 shows as 850 followed
        // by the metre unit; 2345 becomes 2.345f, formatted by accurate_01 and followed by the
        // kilometre unit.
        if (distance < 0) {
            holder.distance.setText(R.string.empty_value);
        } else if (distance < 1000) {
            holder.distance.setText(distance + context.getString(R.string.util_mileage_m));
        } else {
            holder.distance.setText(context.getString(R.string.accurate_01, distance / 1000f) + context.getString(R.string.util_mileage_km));
        }
        holder.itemView.setOnClickListener(v -> itemClickEvent.onNext(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView address;
        final TextView distance;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.text_view_title);
            address = view.findViewById(R.id.text);
            distance = view.findViewById(R.id.textview);
        }
    }
}
