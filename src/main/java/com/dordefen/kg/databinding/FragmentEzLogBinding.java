/*
 * Declares the EZ log page's battery card and power text along with one bindable
 * EZMileageViewModel. A subclass fills the views through the constructor and implements
 * setViewModel. getViewModel returns the last model stored, or null.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_ez_log: the EZ scooter's log: battery and power state. */
public abstract class FragmentEzLogBinding extends ViewDataBinding {

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardBattery;

    @NonNull
    public final android.widget.TextView textPower;

    @Bindable
    protected com.dordefen.kg.ui.detail.overview.EZMileageViewModel mViewModel;

    protected FragmentEzLogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardBattery
        , android.widget.TextView textPower
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardBattery = cardBattery;
        this.textPower = textPower;
    }

    /**
     * The implementation stores the model, reports the change under BR.viewModel and schedules a
     * rebind of both views.
     */
    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.EZMileageViewModel viewModel);

    @Nullable
    public com.dordefen.kg.ui.detail.overview.EZMileageViewModel getViewModel() {
        return mViewModel;
    }
}
