/*
 * Declares the manual tab's two views, a status text and an open button, as public final fields
 * that a subclass fills once through the protected constructor. The layout has no variables, so
 * nothing else is bound.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_detail_manual: the owner's manual tab: its state and the button that opens it. */
public abstract class FragmentDetailManualBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView buttonOpen;

    @NonNull
    public final android.widget.TextView textStatus;

    /**
     * _localFieldCount is the number of observables the subclass watches; for this layout it is 0.
     */
    protected FragmentDetailManualBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView buttonOpen
        , android.widget.TextView textStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOpen = buttonOpen;
        this.textStatus = textStatus;
    }
}
