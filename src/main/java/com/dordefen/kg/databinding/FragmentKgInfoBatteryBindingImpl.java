/*
 * Builds the battery page binding from an inflated view tree and keeps its views in step with a
 * DetailBatteryViewModel. The constructor, setViewModel and any change to a watched observable all
 * set the one dirty bit and ask for a rebind. executeBindings, run later by the binding library,
 * then re-registers the ten observables of the current model and writes each value into the views,
 * so every pass rebinds every view.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


import com.dordefen.kg.BR;
import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.view.DetailCardView;

/**
 * Finds the views of R.layout.fragment_kg_info_battery by id and binds the view model to them: every
 * observable it reads is registered, and any change to one rebinds them all.
 */
public class FragmentKgInfoBatteryBindingImpl extends FragmentKgInfoBatteryBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 holds the root, so
     * the slots here run from 1 to 9 and the array needs 10 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageview_battery_progress, 1);
        sViewsWithIds.put(R.id.text_charging, 2);
        sViewsWithIds.put(R.id.text_power_low, 3);
        sViewsWithIds.put(R.id.image_power_warn, 4);
        sViewsWithIds.put(R.id.card_cycle, 5);
        sViewsWithIds.put(R.id.card_temperature, 6);
        sViewsWithIds.put(R.id.card_voltage, 7);
        sViewsWithIds.put(R.id.card_start_charge, 8);
        sViewsWithIds.put(R.id.card_end_charge, 9);
    }

    /**
     * Starts with every bit set, so the binding reads as pending from the start. After
     * invalidateAll only bit 0x1 is used, and 0 means nothing is left to rebind.
     */
    private long mDirtyFlags = -1;

    public FragmentKgInfoBatteryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentKgInfoBatteryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 10 is the observable slot count and matches registration ids 0 to 9 in
        // executeBindings. Registering one more getter there needs this count raised.
        super(bindingComponent, root, 10
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[5]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[9]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[8]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[6]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just above. setRootTag now stores this binding on the
        // root, so the library can find the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and stores nothing, so a generic caller can tell this layout
        // lacks that variable. A value of another type fails the cast below with a
        // ClassCastException.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((com.dordefen.kg.ui.detail.log.DetailBatteryViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.log.DetailBatteryViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ignores which of the ten observables changed and sets the single dirty bit. Returning
        // true makes the library request a rebind.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before anything is read, so a change that lands during this pass
            // sets it again and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.detail.log.DetailBatteryViewModel viewModel = mViewModel;
        // Each observable is registered under a fixed id even when the model is null. A null
        // registration drops the listener on the previous model's observable, so a replaced model
        // stops causing rebinds.
        androidx.databinding.Observable viewModel0 = viewModel == null ? null : viewModel.getCharging();
        updateRegistration(0, viewModel0);
        androidx.databinding.Observable viewModel1 = viewModel == null ? null : viewModel.getPowerLow();
        updateRegistration(1, viewModel1);
        androidx.databinding.Observable viewModel2 = viewModel == null ? null : viewModel.getPowerWan();
        updateRegistration(2, viewModel2);
        androidx.databinding.Observable viewModel3 = viewModel == null ? null : viewModel.getCycleTimes();
        updateRegistration(3, viewModel3);
        androidx.databinding.Observable viewModel4 = viewModel == null ? null : viewModel.getTemperature();
        updateRegistration(4, viewModel4);
        androidx.databinding.Observable viewModel5 = viewModel == null ? null : viewModel.getVoltage();
        updateRegistration(5, viewModel5);
        androidx.databinding.Observable viewModel6 = viewModel == null ? null : viewModel.getStartChargeTime();
        updateRegistration(6, viewModel6);
        androidx.databinding.Observable viewModel7 = viewModel == null ? null : viewModel.getStartChargeTimeSize();
        updateRegistration(7, viewModel7);
        androidx.databinding.Observable viewModel8 = viewModel == null ? null : viewModel.getEndChargeTime();
        updateRegistration(8, viewModel8);
        androidx.databinding.Observable viewModel9 = viewModel == null ? null : viewModel.getEndChargeTimeSize();
        updateRegistration(9, viewModel9);
        // With no view model the views keep whatever they last showed; nothing is cleared.
        if (viewModel == null) {
            return;
        }
        // True shows the view; false uses GONE, which takes the view out of the layout rather than
        // leaving an empty gap.
        this.textCharging.setVisibility(viewModel.getCharging().get() ? View.VISIBLE : View.GONE);
        this.textPowerLow.setVisibility(viewModel.getPowerLow().get() ? View.VISIBLE : View.GONE);
        this.imagePowerWarn.setVisibility(viewModel.getPowerWan().get() ? View.VISIBLE : View.GONE);
        DetailCardView.setModel(this.cardCycle, viewModel.getCycleTimes());
        DetailCardView.setModel(this.cardTemperature, viewModel.getTemperature());
        DetailCardView.setModel(this.cardVoltage, viewModel.getVoltage());
        DetailCardView.setModel(this.cardStartCharge, viewModel.getStartChargeTime());
        DetailCardView.setTextSize(this.cardStartCharge, viewModel.getStartChargeTimeSize().get());
        DetailCardView.setModel(this.cardEndCharge, viewModel.getEndChargeTime());
        DetailCardView.setTextSize(this.cardEndCharge, viewModel.getEndChargeTimeSize().get());
    }
}
