/*
 * Holds the typed views and the OverviewGreenViewModel reference for the eco page.
 * FragmentDetailGreenBindingImpl passes in the five views it finds and implements setViewModel.
 * Fragment code reaches the views through the public fields.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_detail_green: the eco page: CO2 and petrol saved, trees. */
public abstract class FragmentDetailGreenBinding extends ViewDataBinding {

    /**
     * Receives the oil-reduction observable from the Impl.
     */
    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardOil;

    /**
     * Receives the tree observable from the Impl.
     */
    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardTree;

    /**
     * Only looked up; executeBindings does not write to it.
     */
    @NonNull
    public final android.widget.ImageView imageViewCircle;

    /**
     * Receives the reduce-unit text.
     */
    @NonNull
    public final android.widget.TextView textReduceUtil;

    /**
     * Receives the total-reduction text.
     */
    @NonNull
    public final android.widget.TextView textTotalReduce;

    @Bindable
    protected com.dordefen.kg.ui.detail.overview.OverviewGreenViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots reserved; the Impl passes 4.
     */
    protected FragmentDetailGreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardOil
        , com.dordefen.kg.ui.detail.view.DetailCardView cardTree
        , android.widget.ImageView imageViewCircle
        , android.widget.TextView textReduceUtil
        , android.widget.TextView textTotalReduce
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardOil = cardOil;
        this.cardTree = cardTree;
        this.imageViewCircle = imageViewCircle;
        this.textReduceUtil = textReduceUtil;
        this.textTotalReduce = textTotalReduce;
    }

    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.OverviewGreenViewModel viewModel);

    /**
     * Null until a model is assigned.
     */
    @Nullable
    public com.dordefen.kg.ui.detail.overview.OverviewGreenViewModel getViewModel() {
        return mViewModel;
    }
}
