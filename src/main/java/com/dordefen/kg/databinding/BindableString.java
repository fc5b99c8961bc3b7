package com.dordefen.kg.databinding;

import androidx.databinding.BaseObservable;

import java.util.Objects;

/** A string value that Convert's "editText" adapter keeps in step with a TextView, both ways. */
public class BindableString extends BaseObservable {
    private String value;

    public String get() {
        return value != null ? value : "";
    }

    public void set(String value) {
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            notifyChange();
        }
    }
}
