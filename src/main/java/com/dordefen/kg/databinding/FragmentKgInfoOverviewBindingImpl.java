/*
 * Builds the overview check binding from an inflated view tree and keeps its views in step with an
 * OverviewCheckViewModel. The constructor, setViewModel and a change in any of the seven watched
 * observables all set one dirty bit and ask for a rebind. The library later runs executeBindings,
 * which re-registers the observables and writes every value into the views.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dordefen.kg.BR;
import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.view.DetailCardView;

/**
 * Finds the views of R.layout.fragment_kg_info_overview by id and binds the view model to them: every
 * observable it reads is registered, and any change to one rebinds them all.
 */
public class FragmentKgInfoOverviewBindingImpl extends FragmentKgInfoOverviewBinding {

    /**
     * The seven views take slots 1 to 7 and the root takes slot 0, so mapBindings is asked for 8
     * entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_scooter, 1);
        sViewsWithIds.put(R.id.text_kg_id, 2);
        sViewsWithIds.put(R.id.card_mileage_total, 3);
        sViewsWithIds.put(R.id.card_mileage_remain, 4);
        sViewsWithIds.put(R.id.card_battery_avg, 5);
        sViewsWithIds.put(R.id.card_voltage, 6);
        sViewsWithIds.put(R.id.text_view_moto_check, 7);
    }

    private long mDirtyFlags = -1;

    public FragmentKgInfoOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentKgInfoOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 7 is the observable slot count, one slot for each registration id 0 to 6 below. It
        // differs from the 8 view slots passed to mapBindings.
        super(bindingComponent, root, 7
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[5]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[4]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[3]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
        );
        ((View) bindings[0]).setTag(null);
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
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((com.dordefen.kg.ui.detail.overview.OverviewCheckViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.OverviewCheckViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sets the one dirty bit no matter which observable changed. Returning true makes the
        // library schedule the rebind.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag first means a change that arrives mid-pass marks the binding dirty
            // again instead of being dropped.
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.detail.overview.OverviewCheckViewModel viewModel = mViewModel;
        // Registration runs even when the model is null, so listeners left on a previous model's
        // observables are removed.
        androidx.databinding.Observable viewModel0 = viewModel == null ? null : viewModel.getScooterImage();
        updateRegistration(0, viewModel0);
        androidx.databinding.Observable viewModel1 = viewModel == null ? null : viewModel.getKgID();
        updateRegistration(1, viewModel1);
        androidx.databinding.Observable viewModel2 = viewModel == null ? null : viewModel.getMileageTotal();
        updateRegistration(2, viewModel2);
        androidx.databinding.Observable viewModel3 = viewModel == null ? null : viewModel.getMileageRemain();
        updateRegistration(3, viewModel3);
        androidx.databinding.Observable viewModel4 = viewModel == null ? null : viewModel.getBatteryAvgUsage();
        updateRegistration(4, viewModel4);
        androidx.databinding.Observable viewModel5 = viewModel == null ? null : viewModel.getEngineVoltage();
        updateRegistration(5, viewModel5);
        androidx.databinding.Observable viewModel6 = viewModel == null ? null : viewModel.getEnable();
        updateRegistration(6, viewModel6);
        if (viewModel == null) {
            return;
        }
        // get() here yields a drawable resource id, which is passed straight to setImageResource.
        this.imageScooter.setImageResource(viewModel.getScooterImage().get());
        // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
        // current text.
        TextViewBindingAdapter.setText(this.textKgId, viewModel.getKgID().get());
        DetailCardView.setModel(this.cardMileageTotal, viewModel.getMileageTotal());
        DetailCardView.setModel(this.cardMileageRemain, viewModel.getMileageRemain());
        DetailCardView.setModel(this.cardBatteryAvg, viewModel.getBatteryAvgUsage());
        DetailCardView.setModel(this.cardVoltage, viewModel.getEngineVoltage());
        // Enables or disables the check text from a boolean observable; its visibility is never
        // touched.
        this.textViewMotoCheck.setEnabled(viewModel.getEnable().get());
    }
}
