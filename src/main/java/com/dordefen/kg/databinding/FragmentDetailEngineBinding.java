/*
 * Holds the typed views and the view-model reference for the engine page.
 * FragmentDetailEngineBindingImpl supplies the views through the constructor and implements
 * setViewModel.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_detail_engine: the engine page. */
public abstract class FragmentDetailEngineBinding extends ViewDataBinding {

    /**
     * Set once in the constructor. The Impl binds the max-speed observable into it.
     */
    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardMaxSpeed;

    @NonNull
    public final android.widget.ImageView imageEngine;

    @Bindable
    protected com.dordefen.kg.ui.detail.log.DetailEngineViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots to reserve; the Impl passes 2.
     */
    protected FragmentDetailEngineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardMaxSpeed
        , android.widget.ImageView imageEngine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardMaxSpeed = cardMaxSpeed;
        this.imageEngine = imageEngine;
    }

    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.log.DetailEngineViewModel viewModel);

    /**
     * Null until a model is set.
     */
    @Nullable
    public com.dordefen.kg.ui.detail.log.DetailEngineViewModel getViewModel() {
        return mViewModel;
    }
}
