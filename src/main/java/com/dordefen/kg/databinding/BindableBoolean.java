package com.dordefen.kg.databinding;

import androidx.databinding.BaseObservable;

/** A boolean value that Convert's "bindSwitchCompat" adapter keeps in step with a SwitchCompat, both ways. */
public class BindableBoolean extends BaseObservable {
    private boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
