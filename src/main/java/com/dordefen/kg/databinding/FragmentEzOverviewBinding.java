/*
 * Declares the EZ overview page's six views and one bindable EZMileageViewModel, the same model
 * type the EZ log page binds. The views are four cards (total mileage, remaining mileage, oil,
 * tree), an image and a total-reduction text. A subclass fills the views through the constructor
 * and implements setViewModel, and getViewModel returns the stored model or null.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_ez_overview: the EZ scooter's overview: mileage and what it saved. */
public abstract class FragmentEzOverviewBinding extends ViewDataBinding {

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardMileageRemain;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardMileageTotal;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardOil;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardTree;

    @NonNull
    public final android.widget.ImageView imageViewCircle;

    @NonNull
    public final android.widget.TextView textTotalReduce;

    /**
     * Set only through setViewModel; null until then.
     */
    @Bindable
    protected com.dordefen.kg.ui.detail.overview.EZMileageViewModel mViewModel;

    protected FragmentEzOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardMileageRemain
        , com.dordefen.kg.ui.detail.view.DetailCardView cardMileageTotal
        , com.dordefen.kg.ui.detail.view.DetailCardView cardOil
        , com.dordefen.kg.ui.detail.view.DetailCardView cardTree
        , android.widget.ImageView imageViewCircle
        , android.widget.TextView textTotalReduce
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardMileageRemain = cardMileageRemain;
        this.cardMileageTotal = cardMileageTotal;
        this.cardOil = cardOil;
        this.cardTree = cardTree;
        this.imageViewCircle = imageViewCircle;
        this.textTotalReduce = textTotalReduce;
    }

    /**
     * The implementation stores the model, reports the change under BR.viewModel and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.EZMileageViewModel viewModel);

    @Nullable
    public com.dordefen.kg.ui.detail.overview.EZMileageViewModel getViewModel() {
        return mViewModel;
    }
}
