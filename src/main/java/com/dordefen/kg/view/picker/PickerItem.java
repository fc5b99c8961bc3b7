package com.dordefen.kg.view.picker;

import androidx.annotation.StringRes;

/** One row of a {@link PickerDialog}: a text (or its resource) and what a tap on it does. */
public class PickerItem {

    public interface OnPickListener {
        /** index: the row's position in the dialog. */
        void onPick(int index);
    }

    @StringRes
    final int textRes;
    final String text;
    final OnPickListener listener;

    public PickerItem(@StringRes int textRes, OnPickListener listener) {
        this.textRes = textRes;
        this.text = null;
        this.listener = listener;
    }

    public PickerItem(String text, OnPickListener listener) {
        this.textRes = 0;
        this.text = text;
        this.listener = listener;
    }
}
