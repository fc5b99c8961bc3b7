/*
 * Holds the typed views and the DetailLogViewModel reference for the ride log page.
 * FragmentDetailLogBindingImpl supplies the three views and implements setViewModel.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_detail_log: the ride log page: tilt angle and g value. */
public abstract class FragmentDetailLogBinding extends ViewDataBinding {

    /**
     * Receives the angle observable from the Impl.
     */
    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardAngle;

    /**
     * Receives the g-value observable from the Impl.
     */
    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardGValue;

    /**
     * Shows the drawable whose resource id comes from the model's scooter image.
     */
    @NonNull
    public final android.widget.ImageView imageScooter;

    @Bindable
    protected com.dordefen.kg.ui.detail.log.DetailLogViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots to reserve; the Impl passes 3.
     */
    protected FragmentDetailLogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardAngle
        , com.dordefen.kg.ui.detail.view.DetailCardView cardGValue
        , android.widget.ImageView imageScooter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAngle = cardAngle;
        this.cardGValue = cardGValue;
        this.imageScooter = imageScooter;
    }

    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.log.DetailLogViewModel viewModel);

    /**
     * Null until a model is set.
     */
    @Nullable
    public com.dordefen.kg.ui.detail.log.DetailLogViewModel getViewModel() {
        return mViewModel;
    }
}
