/*
 * Exposes the views of the overview check page as final fields and holds the
 * OverviewCheckViewModel it is bound to. A subclass finds the views, passes them to the
 * constructor and implements setViewModel. getViewModel returns whatever setViewModel last stored,
 * which is null until then.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_kg_info_overview: the check card of a KG or EZ2 meter. */
public abstract class FragmentKgInfoOverviewBinding extends ViewDataBinding {

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardBatteryAvg;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardMileageRemain;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardMileageTotal;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardVoltage;

    @NonNull
    public final android.widget.ImageView imageScooter;

    @NonNull
    public final android.widget.TextView textKgId;

    @NonNull
    public final android.widget.TextView textViewMotoCheck;

    @Bindable
    protected com.dordefen.kg.ui.detail.overview.OverviewCheckViewModel mViewModel;

    /**
     * Arguments arrive in this parameter order from fixed slots of the mapped view array.
     * Reordering them without changing the subclass casts would put views in the wrong fields or
     * fail a cast.
     */
    protected FragmentKgInfoOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardBatteryAvg
        , com.dordefen.kg.ui.detail.view.DetailCardView cardMileageRemain
        , com.dordefen.kg.ui.detail.view.DetailCardView cardMileageTotal
        , com.dordefen.kg.ui.detail.view.DetailCardView cardVoltage
        , android.widget.ImageView imageScooter
        , android.widget.TextView textKgId
        , android.widget.TextView textViewMotoCheck
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardBatteryAvg = cardBatteryAvg;
        this.cardMileageRemain = cardMileageRemain;
        this.cardMileageTotal = cardMileageTotal;
        this.cardVoltage = cardVoltage;
        this.imageScooter = imageScooter;
        this.textKgId = textKgId;
        this.textViewMotoCheck = textViewMotoCheck;
    }

    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.OverviewCheckViewModel viewModel);

    @Nullable
    public com.dordefen.kg.ui.detail.overview.OverviewCheckViewModel getViewModel() {
        return mViewModel;
    }
}
