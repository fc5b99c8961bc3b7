/*
 * Binds an OverviewGreenViewModel to the eco page. setViewModel stores the model and calls
 * invalidateAll, which sets a one-bit flag and schedules a pass. executeBindings registers four
 * observables in slots 0 to 3 and writes two texts and two cards. For example, a change in the oil
 * observable reaches onFieldChange for slot 2. That sets the flag, and the next pass rewrites all
 * four views, not just cardOil.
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
 * Finds the views of R.layout.fragment_detail_green by id and binds the view model to them: every
 * observable it reads is registered, and any change to one rebinds them all.
 */
public class FragmentDetailGreenBindingImpl extends FragmentDetailGreenBinding {

    /**
     * View id to slot; slot 0 is the root, hence a count of 6 for five ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_view_circle, 1);
        sViewsWithIds.put(R.id.text_total_reduce, 2);
        sViewsWithIds.put(R.id.text_reduce_util, 3);
        sViewsWithIds.put(R.id.card_oil, 4);
        sViewsWithIds.put(R.id.card_tree, 5);
    }

    /**
     * Nonzero means a pass is pending. After the constructor only 1 and 0 are written.
     */
    private long mDirtyFlags = -1;

    public FragmentDetailGreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentDetailGreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 reserves slots 0 to 3 for updateRegistration. Card arguments come from slots 4 and 5,
        // the texts from slots 3 and 2, and each cast must match the view at its slot.
        super(bindingComponent, root, 4
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[4]
            , (com.dordefen.kg.ui.detail.view.DetailCardView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        // Clears the root tag left by mapping; setRootTag attaches this binding to the root.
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
        // Only BR.viewModel is accepted; other ids return false and change nothing.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((com.dordefen.kg.ui.detail.overview.OverviewGreenViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.overview.OverviewGreenViewModel viewModel) {
        // Stores, notifies listeners on this binding, then invalidates so all four views follow
        // the new model.
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind. Which slot changed is not
        // recorded, so every change rebinds everything.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Reset before reading so a change during the pass marks the binding dirty again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.detail.overview.OverviewGreenViewModel viewModel = mViewModel;
        // With a null model each slot gets null, which drops the listener kept from an earlier
        // model.
        androidx.databinding.Observable viewModel0 = viewModel == null ? null : viewModel.getTotalReduce();
        updateRegistration(0, viewModel0);
        androidx.databinding.Observable viewModel1 = viewModel == null ? null : viewModel.getReduceUtil();
        updateRegistration(1, viewModel1);
        androidx.databinding.Observable viewModel2 = viewModel == null ? null : viewModel.getOilReduce();
        updateRegistration(2, viewModel2);
        androidx.databinding.Observable viewModel3 = viewModel == null ? null : viewModel.getSafeTree();
        updateRegistration(3, viewModel3);
        // Without a model the views keep their last values.
        if (viewModel == null) {
            return;
        }
        // TextViewBindingAdapter.setText skips the write when the text is unchanged, which avoids
        // needless relayout.
        TextViewBindingAdapter.setText(this.textTotalReduce, viewModel.getTotalReduce().get());
        TextViewBindingAdapter.setText(this.textReduceUtil, viewModel.getReduceUtil().get());
        // The cards receive the observables themselves, not their current values.
        DetailCardView.setModel(this.cardOil, viewModel.getOilReduce());
        DetailCardView.setModel(this.cardTree, viewModel.getSafeTree());
    }
}
