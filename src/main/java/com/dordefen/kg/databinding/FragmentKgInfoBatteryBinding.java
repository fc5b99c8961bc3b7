/*
 * Exposes the views of the battery detail page as final fields and holds the
 * DetailBatteryViewModel the page is bound to. A subclass finds the views by id, passes them to
 * the constructor and implements setViewModel. getViewModel only reads the field that setViewModel
 * writes, so it returns null until a model is set.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_kg_info_battery: the battery page: gauge, cycles, temperature, voltage and the last charge. */
public abstract class FragmentKgInfoBatteryBinding extends ViewDataBinding {

    /**
     * The five cards each show one value taken from the view model; being final, they are fixed
     * for the life of this binding and its view tree.
     */
    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardCycle;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardEndCharge;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardStartCharge;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardTemperature;

    @NonNull
    public final com.dordefen.kg.ui.detail.view.DetailCardView cardVoltage;

    /**
     * imagePowerWarn, textCharging and textPowerLow are only switched between visible and gone by
     * the subclass, each from one boolean value of the view model.
     */
    @NonNull
    public final android.widget.ImageView imagePowerWarn;

    @NonNull
    public final android.widget.ImageView imageviewBatteryProgress;

    @NonNull
    public final android.widget.TextView textCharging;

    @NonNull
    public final android.widget.TextView textPowerLow;

    @Bindable
    protected com.dordefen.kg.ui.detail.log.DetailBatteryViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register. The view
     * arguments come from fixed slots of the mapped view array, so this parameter order and the
     * subclass casts must stay in step.
     */
    protected FragmentKgInfoBatteryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dordefen.kg.ui.detail.view.DetailCardView cardCycle
        , com.dordefen.kg.ui.detail.view.DetailCardView cardEndCharge
        , com.dordefen.kg.ui.detail.view.DetailCardView cardStartCharge
        , com.dordefen.kg.ui.detail.view.DetailCardView cardTemperature
        , com.dordefen.kg.ui.detail.view.DetailCardView cardVoltage
        , android.widget.ImageView imagePowerWarn
        , android.widget.ImageView imageviewBatteryProgress
        , android.widget.TextView textCharging
        , android.widget.TextView textPowerLow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardCycle = cardCycle;
        this.cardEndCharge = cardEndCharge;
        this.cardStartCharge = cardStartCharge;
        this.cardTemperature = cardTemperature;
        this.cardVoltage = cardVoltage;
        this.imagePowerWarn = imagePowerWarn;
        this.imageviewBatteryProgress = imageviewBatteryProgress;
        this.textCharging = textCharging;
        this.textPowerLow = textPowerLow;
    }

    public abstract void setViewModel(@Nullable com.dordefen.kg.ui.detail.log.DetailBatteryViewModel viewModel);

    @Nullable
    public com.dordefen.kg.ui.detail.log.DetailBatteryViewModel getViewModel() {
        return mViewModel;
    }
}
