/*
 * Lists DVR clips in a RecyclerView with advrecyclerview swipe support. Only downloaded clips can
 * be swiped left, and a swiped row rests slid by DELETE_AMOUNT to reveal its delete button. Open
 * rows are remembered in swiped, so rebinding a recycled holder restores each row's slide, and
 * setData and delete trim that set to the clips still listed. Clicks leave through three subjects:
 * the row's clip, the option button's adapter position and the delete button's clip.
 */
package com.dordefen.kg.ui.other.dvr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordefen.kg.R;
import com.dordefen.kg.entity.history.DVRFile;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

/**
 * The DVR clips of a tab: thumbnail, name, NEW / locked badges, the playing one marked, an option
 * button, and for a downloaded clip a delete button revealed by swiping it left.
 */
public class DVRItemAdapter extends RecyclerView.Adapter<DVRItemAdapter.ViewHolder>
        implements SwipeableItemAdapter<DVRItemAdapter.ViewHolder> {
    /**
     * Negative means left. It is used both as the swipe limit and as the resting slide of an open
     * row.
     */
    private static final float DELETE_AMOUNT = -0.3f;

    /**
     * setData keeps the list as passed, so delete removes from the caller's list too.
     */
    List<DVRFile> data = new ArrayList<>();
    final PublishSubject<DVRFile> itemClickEvent = PublishSubject.create();
    /** The adapter index of the clip whose option button was clicked. */
    final PublishSubject<Integer> itemOptionClickEvent = PublishSubject.create();
    final PublishSubject<DVRFile> itemDeleteClickEvent = PublishSubject.create();
    /**
     * Clips whose rows are currently swiped open, matched by DVRFile equality.
     */
    private final Set<DVRFile> swiped = new HashSet<>();

    DVRItemAdapter() {
        // Ids come from getItemId below, built from each clip's file name.
        setHasStableIds(true);
    }

    void setData(List<DVRFile> data) {
        this.data = data;
        // Drops open-row marks for clips that are not in the new list, so a returning clip starts
        // closed.
        swiped.retainAll(data);
        notifyDataSetChanged();
    }

    void delete(DVRFile file) {
        // Found by equality; a clip not in the list is ignored. Only that row's removal is
        // announced, so the others keep their state.
        int index = data.indexOf(file);
        if (index >= 0) {
            data.remove(index);
            swiped.remove(file);
            notifyItemRemoved(index);
        }
    }

    boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public long getItemId(int position) {
        // The id is the file name's hash, so a clip keeps its id when the list is replaced.
        return data.get(position).getFileName().hashCode();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dvr_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DVRFile file = data.get(position);
        holder.name.setText(file.getFileName());
        holder.name.setTextColor(holder.itemView.getResources().getColor(file.isPlaying() ? R.color.textAction : R.color.textPrimary));
        holder.newBadge.setVisibility(file.isNew() ? View.VISIBLE : View.GONE);
        holder.lockBadge.setVisibility(file.isLock() ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(file.isDownload() ? View.VISIBLE : View.GONE);
        // The thumbnail is loaded only if its file exists. Otherwise the view is cleared, so a
        // recycled holder does not keep the previous clip's image.
        if (new File(file.getThumbnailFilePath()).isFile()) {
            Glide.with(holder.thumbnail).load(new File(file.getThumbnailFilePath())).into(holder.thumbnail);
        } else {
            Glide.with(holder.thumbnail).clear(holder.thumbnail);
        }
        // Each listener captures the clip bound now; rebinding replaces them.
        holder.container.setOnClickListener(v -> itemClickEvent.onNext(file));
        // The position is read at click time rather than bind time. It can be -1 (NO_POSITION)
        // while the row is being removed.
        holder.option.setOnClickListener(v -> itemOptionClickEvent.onNext(holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> itemDeleteClickEvent.onNext(file));
        holder.setMaxLeftSwipeAmount(DELETE_AMOUNT);
        // Holders are recycled, so the open or closed slide is reapplied from swiped on every
        // bind.
        holder.setSwipeItemHorizontalSlideAmount(swiped.contains(file) ? DELETE_AMOUNT : 0);
    }

    @Override
    public int onGetSwipeReactionType(@NonNull ViewHolder holder, int position, int x, int y) {
        // Clips that are not downloaded cannot be swiped either way, matching the hidden delete
        // button.
        return data.get(position).isDownload() ? SwipeableItemConstants.REACTION_CAN_SWIPE_LEFT
                : SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_BOTH_H;
    }

    @Override
    public void onSwipeItemStarted(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public void onSetSwipeBackground(@NonNull ViewHolder holder, int position, int type) {
    }

    @Override
    public SwipeResultAction onSwipeItem(@NonNull ViewHolder holder, int position, int result) {
        DVRFile file = data.get(position);
        // A left swipe marks the clip open and leaves the row slid in that direction. Any other
        // result closes the row and forgets the mark.
        if (result == SwipeableItemConstants.RESULT_SWIPED_LEFT) {
            swiped.add(file);
            return new SwipeResultActionMoveToSwipedDirection() {
            };
        }
        swiped.remove(file);
        return new SwipeResultActionDefault();
    }

    static class ViewHolder extends AbstractSwipeableItemViewHolder {
        final View container;
        final ImageView thumbnail;
        final TextView name;
        final TextView newBadge;
        final TextView lockBadge;
        final TextView option;
        final TextView delete;

        ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            thumbnail = view.findViewById(R.id.image_thumbnail);
            name = view.findViewById(R.id.text_name);
            newBadge = view.findViewById(R.id.text_new);
            lockBadge = view.findViewById(R.id.text_lock);
            option = view.findViewById(R.id.button_option);
            delete = view.findViewById(R.id.button_delete);
        }

        @NonNull
        @Override
        public View getSwipeableContainerView() {
            // Only this container view slides during a swipe.
            return container;
        }
    }
}
