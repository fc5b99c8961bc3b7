/*
 * Declares the tire page's front and back pressure cards and one bindable DetailTireViewModel. A
 * subclass fills the cards through the constructor and implements setViewModel. getViewModel
 * returns the last model stored, or null.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_detail_tire: the tire pressure page. */
public abstract class FragmentDetailTireBinding extends ViewDataBinding {

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardBack;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardFront;

    @Bindable
    protected com.dordefen.kg.ui.detail.log.DetailTireViewModel mViewModel;

    protected FragmentDetailTireBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardBack
        , com.dordefen.kg.ui.detail.view.DetailCardView cardFront
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardBack = cardBack;
        this.cardFront = cardFront;
    }

    /**
     * The implementation stores the model and schedules a rebind of both cards; with null the
     * cards keep their last state.
     */
    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.log.DetailTireViewModel viewModel);

    @Nullable
    public com.dordefen.kg.ui.detail.log.DetailTireViewModel getViewModel() {
        return mViewModel;
    }
}
