/*
 * Binds a DetailEngineViewModel to the engine page. setViewModel stores the model and calls
 * invalidateAll, which sets the one-bit dirty flag and schedules a pass. executeBindings then
 * reads the model, refreshes the listeners in slots 0 and 1, and writes both views. A later change
 * in either observable reaches onFieldChange, which sets the flag again so the next pass rewrites
 * everything.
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
 * Finds the views of R.layout.fragment_detail_engine by id and binds the view model to them: every
 * observable it reads is registered, and any change to one rebinds them all.
 */
public class FragmentDetailEngineBindingImpl extends FragmentDetailEngineBinding {

    /**
     * View id to array slot; slot 0 is the root, so mapBindings gets a count of 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_engine, 1);
        sViewsWithIds.put(R.id.card_max_speed, 2);
    }

    /**
     * Nonzero means a pass is pending. After construction only 1 and 0 are written, so it works as
     * a single flag.
     */
    private long mDirtyFlags = -1;

    public FragmentDetailEngineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDetailEngineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves registration slots 0 and 1 for executeBindings; using a higher slot would
        // need a larger count.
        super(bindingComponent, root, 2
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[2]
            , (android.widget.ImageView) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        // Clears the root's tag from mapping, and setRootTag links this binding to the root.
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
        // Any variable id but BR.viewModel is refused with false.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((com.dordefen.kg.ui.detail.log.DetailEngineViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.log.DetailEngineViewModel viewModel) {
        // Stores the model, tells listeners on this binding, then invalidates so the views follow
        // the new model.
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes ViewDataBinding request a rebind. The ids are ignored, so a change
        // in either observable redraws both views.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before reading, so a change that arrives during the pass sets the flag again and
        // is not lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.detail.log.DetailEngineViewModel viewModel = mViewModel;
        androidx.databinding.Observable viewModel0 = viewModel == null ? null : viewModel.getBigImage();
        // A null here removes the listener left by an earlier model, so the old model stops
        // triggering rebinds.
        updateRegistration(0, viewModel0);
        androidx.databinding.Observable viewModel1 = viewModel == null ? null : viewModel.getMaxSpeed();
        updateRegistration(1, viewModel1);
        // With no model the views keep whatever they last showed.
        if (viewModel == null) {
            return;
        }
        // The observable's value is used as a drawable resource id.
        this.imageEngine.setImageResource(viewModel.getBigImage().get());
        DetailCardView.setModel(this.cardMaxSpeed, viewModel.getMaxSpeed());
    }
}
