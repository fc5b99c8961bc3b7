/*
 * Feeds a RecyclerView with warning items, each showing a title string, an optional sub-title
 * string and an icon taken from the item's resource ids. The adapter's fixed ViewType picks one
 * item layout for every row. getItemViewType returns that layout's resource id and
 * onCreateViewHolder inflates whatever id it is given, so the two stay in step. setUpData replaces
 * the whole list and redraws all rows.
 */
package com.dordefen.kg.ui.detail.warning;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.entity.info.IWarningItem;

import java.util.ArrayList;
import java.util.List;

public class KGErrorStateAdapter<T extends IWarningItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ViewType {
        LONG_ACTION,
        ACTION_WITH_HINT
    }

    ViewType viewType;
    /**
     * Starts as an empty list so getItemCount and isEmpty work before setUpData is first called.
     */
    private List<T> warnings = new ArrayList<>();

    public KGErrorStateAdapter(ViewType viewType) {
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // the view type is the item layout resource id
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder genericHolder, int i) {
        if (genericHolder instanceof ViewHolder) {
            IWarningItem warn = warnings.get(i);
            ViewHolder holder = (ViewHolder) genericHolder;
            holder.bindView(warn);
        }
    }

    public void setUpData(List<T> warns) {
        // Keeps the caller's list reference rather than copying it.
        this.warnings = warns;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return warnings.isEmpty();
    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same value: LONG_ACTION yields adapter_warning_item_2 for all
        // rows, and any other type yields adapter_warning_item.
        switch (viewType) {
            case LONG_ACTION:
                return R.layout.adapter_warning_item_2;
            default:
                return R.layout.adapter_warning_item;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewTitle;
        private TextView textViewSubTitle;
        private ImageView imageViewIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The sub-title view may not exist in the inflated layout; in that case the field
            // stays null and bindView skips it.
            try {
                textViewSubTitle = itemView.findViewById(R.id.textView_sub_title);
            } catch (Exception ignored) {
                textViewSubTitle = null;
            }
            textViewTitle = itemView.findViewById(R.id.textView_title);
            imageViewIcon = itemView.findViewById(R.id.imageView_icon);
        }

        public void bindView(IWarningItem warn) {
            // A resource id of 0 means there is nothing to show, so that view is left unchanged.
            if (warn.getTitle() != 0) {
                textViewTitle.setText(textViewTitle.getContext().getString(warn.getTitle()));
            }
            if (textViewSubTitle != null && warn.getContent() != 0) {
                textViewSubTitle.setText(textViewSubTitle.getContext().getString(warn.getContent()));
            }
            if (warn.getIcon() != 0) {
                imageViewIcon.setImageResource(warn.getIcon());
            }
        }
    }
}
