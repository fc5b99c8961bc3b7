/*
 * Connects the mileage page's views to an OverviewMileageViewModel. Calling setViewModel, or
 * changing any of the five watched observables (mode, mileage, allow-change-mode, max speed,
 * average speed), sets one dirty flag and schedules executeBindings. That method re-registers all
 * five observables and rewrites every view. Each read or write of the flag holds the instance
 * lock.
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
 * Finds the views of R.layout.fragment_detail_mileage by id and binds the view model to them: every
 * observable it reads is registered, and any change to one rebinds them all.
 */
public class FragmentDetailMileageBindingImpl extends FragmentDetailMileageBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_mode, 1);
        sViewsWithIds.put(R.id.text_mode, 2);
        sViewsWithIds.put(R.id.text_mileage, 3);
        sViewsWithIds.put(R.id.card_max_speed, 4);
        sViewsWithIds.put(R.id.card_avg_speed, 5);
    }

    /**
     * One flag covers all five inputs, so any change rebinds everything. The starting value of -1
     * keeps hasPendingBindings true until the first bind.
     */
    private long mDirtyFlags = -1;

    public FragmentDetailMileageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentDetailMileageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 reserves registration ids 0 to 4 for executeBindings. View
        // slots follow the parent's field order, so cardAvgSpeed takes slot 5 and textMode takes
        // slot 2.
        super(bindingComponent, root, 5
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[5]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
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
        // Only the viewModel id is accepted; any other id returns false so the caller knows it was
        // not set. An object of the wrong type for viewModel fails at the cast.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((com.dordefen.kg.ui.detail.overview.OverviewMileageViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.OverviewMileageViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Which observable changed is ignored, and returning true makes ViewDataBinding request a
        // rebind. For example, when allow-change-mode (id 2) turns false, all five views are
        // rewritten and layoutMode becomes disabled.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the model is read, so a change that arrives during this pass
        // sets it again and causes another bind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.detail.overview.OverviewMileageViewModel viewModel = mViewModel;
        // Each observable is registered under a fixed id even when the model is null. Registering
        // null drops the listener held under that id, so a replaced model stops triggering
        // rebinds.
        androidx.databinding.Observable viewModel0 = viewModel == null ? null : viewModel.getMode();
        updateRegistration(0, viewModel0);
        androidx.databinding.Observable viewModel1 = viewModel == null ? null : viewModel.getMileage();
        updateRegistration(1, viewModel1);
        androidx.databinding.Observable viewModel2 = viewModel == null ? null : viewModel.getAllowChangeMode();
        updateRegistration(2, viewModel2);
        androidx.databinding.Observable viewModel3 = viewModel == null ? null : viewModel.getMaxSpeed();
        updateRegistration(3, viewModel3);
        androidx.databinding.Observable viewModel4 = viewModel == null ? null : viewModel.getAvgSpeed();
        updateRegistration(4, viewModel4);
        // Without a model, the views keep whatever they last showed.
        if (viewModel == null) {
            return;
        }
        TextViewBindingAdapter.setText(this.textMode, viewModel.getMode().get());
        TextViewBindingAdapter.setText(this.textMileage, viewModel.getMileage().get());
        this.layoutMode.setEnabled(viewModel.getAllowChangeMode().get());
        // The cards receive the observable itself, not its current value.
        DetailCardView.setModel(this.cardMaxSpeed, viewModel.getMaxSpeed());
        DetailCardView.setModel(this.cardAvgSpeed, viewModel.getAvgSpeed());
    }
}
