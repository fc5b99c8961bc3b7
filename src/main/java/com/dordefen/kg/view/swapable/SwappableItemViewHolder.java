package com.dordefen.kg.view.swapable;

import android.view.View;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

/**
 * Holder of a {@link SwappableAdapter} row: the swiped container (from the library), the button
 * revealed under it, and the view behind it shown while swiping.
 */
public abstract class SwappableItemViewHolder<P extends SwappableItem> extends AbstractSwipeableItemViewHolder {

    public SwappableItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract View getButton();

    public abstract View getBehindView();
}
