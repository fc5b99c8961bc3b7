/*
 * Declares the mileage page's five views and one bindable OverviewMileageViewModel. The five views
 * are two speed cards, a mode area, a mileage text and a mode text. A subclass fills the views
 * once through the constructor and implements setViewModel. getViewModel returns whatever that
 * setter last stored, including null.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_detail_mileage: the mileage page: single value or date range, and the speeds. */
public abstract class FragmentDetailMileageBinding extends ViewDataBinding {

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardAvgSpeed;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardMaxSpeed;

    @NonNull
    public final android.view.View layoutMode;

    @NonNull
    public final android.widget.TextView textMileage;

    @NonNull
    public final android.widget.TextView textMode;

    @Bindable
    protected com.dordefen.kg.ui.detail.overview.OverviewMileageViewModel mViewModel;

    protected FragmentDetailMileageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardAvgSpeed
        , com.dordefen.kg.ui.detail.view.DetailCardView cardMaxSpeed
        , android.view.View layoutMode
        , android.widget.TextView textMileage
        , android.widget.TextView textMode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAvgSpeed = cardAvgSpeed;
        this.cardMaxSpeed = cardMaxSpeed;
        this.layoutMode = layoutMode;
        this.textMileage = textMileage;
        this.textMode = textMode;
    }

    /**
     * The implementation stores the model and schedules a rebind of every view; a null model
     * leaves the views showing their last values.
     */
    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.OverviewMileageViewModel viewModel);

    @Nullable
    public com.dordefen.kg.ui.detail.overview.OverviewMileageViewModel getViewModel() {
        return mViewModel;
    }
}
