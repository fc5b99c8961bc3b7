/*
 * Binds a list of scooters into RecyclerView rows and reports clicks through a PublishSubject that
 * callers subscribe to. setData swaps in the list and redraws every row. The check mark is worked
 * out when a row is bound. In app-wide mode, the mark therefore follows the saved SSOUtils choice
 * only after the rows are rebound.
 */
package com.dordefen.kg.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.util.SSOUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The scooter rows of a MotoChooseSlideUpView: image, shown ID and a check mark. In page mode the
 * mark follows each scooter's isChooseInPage, and a click moves it to the clicked scooter;
 * otherwise it marks the app-wide chosen scooter. A click emits the scooter on itemClickEvent.
 */
public class MotoChooseAdapter extends RecyclerView.Adapter<MotoChooseAdapter.Holder> {

    public final PublishSubject<Scooter> itemClickEvent = PublishSubject.create();

    private final boolean isChooseInPage;
    /**
     * Holds the caller's list itself, not a copy, so page-mode clicks set isChooseInPage on the
     * caller's own scooters.
     */
    private List<Scooter> data = new ArrayList<>();

    public MotoChooseAdapter(boolean isChooseInPage) {
        this.isChooseInPage = isChooseInPage;
    }

    public void setData(List<Scooter> scooters) {
        data = scooters == null ? new ArrayList<>() : scooters;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_moto_choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Scooter scooter = data.get(position);
        holder.image.setImageResource(scooter.getCarColor().getSmallRes());
        holder.id.setText(scooter.getShownID());
        // In app-wide mode, the mark compares with Scooter.equals against the saved choice, so
        // which row matches depends on how Scooter defines equality.
        boolean checked = isChooseInPage ? scooter.isChooseInPage : scooter.equals(SSOUtils.getChooseScooter());
        holder.check.setImageResource(checked ? R.drawable.ic_choose_checked : R.drawable.ic_choose_empty);
        holder.itemView.setOnClickListener(v -> {
            if (isChooseInPage) {
                // Identity (==) marks exactly the clicked object, even if another scooter is equal
                // to it. Rows are not rebound here, so the marks redraw only on the next notify.
                for (Scooter s : data) s.isChooseInPage = s == scooter;
            }
            // Emits on every click, including a click on a scooter that is already marked.
            itemClickEvent.onNext(scooter);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView id;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageview);
            id = itemView.findViewById(R.id.textview);
            check = itemView.findViewById(R.id.image_view_check);
        }
    }
}
