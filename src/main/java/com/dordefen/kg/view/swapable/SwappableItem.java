package com.dordefen.kg.view.swapable;

/** A row of a {@link SwappableAdapter} that a left swipe pins. */
public interface SwappableItem {
    boolean isPinned();

    void setPinned(boolean pinned);
}
