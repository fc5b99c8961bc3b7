/*
 * Connects the EZ log page to an EZMileageViewModel: the battery observable goes to a card and the
 * power state's current value goes to a text. Calling setViewModel, or changing either observable,
 * sets one dirty flag under the instance lock and schedules executeBindings. That method
 * re-registers both observables and rewrites both views.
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
 * Finds the views of R.layout.fragment_ez_log by id and binds the view model to them: every
 * observable it reads is registered, and any change to one rebinds them all.
 */
public class FragmentEzLogBindingImpl extends FragmentEzLogBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_battery, 1);
        sViewsWithIds.put(R.id.text_power, 2);
    }

    /**
     * -1 at start makes hasPendingBindings true until the first bind writes 0.
     */
    private long mDirtyFlags = -1;

    public FragmentEzLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentEzLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves registration ids 0 and 1. cardBattery comes from
        // slot 1 and textPower from slot 2.
        super(bindingComponent, root, 2
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[1]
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
        // Only BR.viewModel is handled; any other id returns false.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((com.dordefen.kg.ui.detail.overview.EZMileageViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.EZMileageViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The changed field is not examined; any change to battery or power state marks everything
        // dirty, and returning true requests a rebind.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.detail.overview.EZMileageViewModel viewModel = mViewModel;
        androidx.databinding.Observable viewModel0 = viewModel == null ? null : viewModel.getBattery();
        // Registration happens before the null check, so a null model still drops the listeners of
        // the previous model.
        updateRegistration(0, viewModel0);
        androidx.databinding.Observable viewModel1 = viewModel == null ? null : viewModel.getPowerState();
        updateRegistration(1, viewModel1);
        // A null model stops here, and the card and text keep their last contents.
        if (viewModel == null) {
            return;
        }
        DetailCardView.setModel(this.cardBattery, viewModel.getBattery());
        // The text takes the value read at this moment; when the power state later changes,
        // onFieldChange triggers this pass again and the new value is read.
        TextViewBindingAdapter.setText(this.textPower, viewModel.getPowerState().get());
    }
}
