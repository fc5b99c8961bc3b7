/*
 * Base RecyclerView adapter that ties rows to the advrecyclerview swipe library and pins or unpins
 * items by swipe. A swipe starts only from a touch on the holder's swipeable container, the behind
 * view shows during the swipe, and onSwipeItem turns a left swipe into a pin action and other
 * results into an unpin action. Both actions flip the pinned flag on the shared items list and
 * refresh that row. Clicks on the container and the holder's button go to mEventListener when set.
 */
package com.dordefen.kg.view.swapable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;

import java.util.ArrayList;
import java.util.List;

public abstract class SwappableAdapter<P extends SwappableItem, T extends SwappableItemViewHolder<P>>
        extends RecyclerView.Adapter<T>
        implements SwipeableItemAdapter<T> {
    protected List<P> items = new ArrayList<>();
    /**
     * May stay null; each click and pin callback checks it when the event happens, so it can be
     * set after rows are bound.
     */
    public SwappableEventListener<P> mEventListener;

    private interface Swipeable extends SwipeableItemConstants {
    }

    public SwappableAdapter() {
        this.setHasStableIds(true);
    }

    /**
     * The list is kept by reference; swipe actions later index into whatever list is held when
     * they run.
     */
    public void wrapItem(List<P> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        final P item = items.get(position);

        holder.getSwipeableContainerView().setOnClickListener(view -> {
            if (mEventListener == null) {
                return;
            }

            mEventListener.onItemViewClicked(item);
        });

        holder.getButton().setOnClickListener(view -> {
            if (mEventListener == null) {
                return;
            }

            mEventListener.onUnderSwappableViewButtonClicked(item);
        });
    }

    public static boolean hitTest(View v, int x, int y) {
        // Adding 0.5 before the int cast rounds non-negative translations to nearest, e.g. 10.6
        // gives 11.
        final int tx = (int) (v.getTranslationX() + 0.5f);
        final int ty = (int) (v.getTranslationY() + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        // Edges are inclusive: with left 0, right 100 and tx 11, any x from 11 to 111 hits.
        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }

    @Override
    public int onGetSwipeReactionType(@NonNull T holder, int position, int x, int y) {
        // Swiping is only allowed when the touch lands on the swipeable container
        int result = 0;
        if (SwappableAdapter.hitTest(holder.getSwipeableContainerView(), x, y))
            result = 8194;

        return result;
    }

    @Override
    public void onSwipeItemStarted(@NonNull T holder, int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onSetSwipeBackground(@NonNull T holder, int position, int type) {
        // The behind view is hidden for the neutral background and shown for every other
        // background type.
        if (type == SwipeableItemConstants.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND) {
            holder.getBehindView().setVisibility(View.GONE);
        } else {
            holder.getBehindView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SwipeResultAction onSwipeItem(T holder, int position, int result) {
        switch (result) {
            // Pin
            case SwipeableItemConstants.RESULT_SWIPED_LEFT:
                return new SwipeLeftResultAction<P>(this, position);
            // Unpin
            default:
                // Every other result, including a cancelled or right swipe, unpins; with no valid
                // adapter position nothing is returned.
                if (position != RecyclerView.NO_POSITION) {
                    return new UnpinResultAction<P>(this, position);
                } else {
                    return null;
                }
        }
    }

    /**
     * Returns the row to its default position and clears the pinned flag if it was set.
     */
    private static class UnpinResultAction<P extends SwappableItem> extends SwipeResultActionDefault {
        private SwappableAdapter<P, ?> mAdapter;
        private final int mPosition;

        UnpinResultAction(SwappableAdapter adapter, int position) {
            super();
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            // mPosition is the adapter position captured at swipe time, used directly as an index
            // into items.
            P item = mAdapter.items.get(mPosition);
            if (item.isPinned()) {
                item.setPinned(false);
                mAdapter.notifyItemChanged(mPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            mAdapter = null;
        }
    }


    /**
     * onItemPinned gets the swiped position, while the two click callbacks get the item captured
     * when the row was bound.
     */
    public interface SwappableEventListener<P> {
        void onItemPinned(int position);

        void onItemViewClicked(P item);

        void onUnderSwappableViewButtonClicked(P item);
    }

    /**
     * Leaves the row slid in the swiped direction and sets the pinned flag.
     */
    private static class SwipeLeftResultAction<P extends SwappableItem> extends SwipeResultActionMoveToSwipedDirection {
        private SwappableAdapter<P, ?> mAdapter;
        private final int mPosition;
        /**
         * Records whether this swipe changed the flag, so onItemPinned fires only for a real pin
         * and not for a row that was already pinned.
         */
        private boolean mSetPinned;

        SwipeLeftResultAction(SwappableAdapter adapter, int position) {
            super();
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            P item = mAdapter.items.get(mPosition);
            if (!item.isPinned()) {
                item.setPinned(true);
                mAdapter.notifyItemChanged(mPosition);
                mSetPinned = true;
            }
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();

            // Runs after the slide animation and reads mAdapter, so it depends on this callback
            // coming before onCleanUp clears that reference.
            if (mSetPinned && mAdapter.mEventListener != null) {
                mAdapter.mEventListener.onItemPinned(mPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            mAdapter = null;
        }
    }
}
