/*
 * Holds final references to the six views of one info card, set once by a subclass that has
 * already found them. Being abstract, the class is never created directly, and it offers no
 * inflate or bind helpers of its own.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.view_info_card: one DetailCardView: background, icon, label, value, unit and warning icon. */
public abstract class ViewInfoCardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView bg;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView label;

    @NonNull
    public final android.widget.TextView unit;

    @NonNull
    public final android.widget.TextView value;

    @NonNull
    public final android.widget.ImageView warnIcon;

    /**
     * A subclass must pass the views in exactly this order, unit before value; swapping two
     * arguments of the same type would still compile and would put the wrong view in a field.
     */
    protected ViewInfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bg
        , android.widget.ImageView icon
        , android.widget.TextView label
        , android.widget.TextView unit
        , android.widget.TextView value
        , android.widget.ImageView warnIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.icon = icon;
        this.label = label;
        this.unit = unit;
        this.value = value;
        this.warnIcon = warnIcon;
    }
}
