/*
 * Binds the views of the contract info layout. The root and nineteen views with ids are looked up
 * in one mapBindings pass and passed to the superclass constructor. No expression is bound, so the
 * dirty-flag cycle only sets flags and clears them. A ContractViewModel can be stored through
 * setVariable or setViewModel, but executeBindings never reads it. No observable is registered, so
 * onFieldChange has nothing to react to.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class FragmentContractInfoBindingImpl extends FragmentContractInfoBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so ids start at 1. Adding a view needs a new unique slot here, a count in the
        // constructor that covers it, and a matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.current_contract_layout, 1);
        sViewsWithIds.put(R.id.current_label, 2);
        sViewsWithIds.put(R.id.text_view_contract_name, 3);
        sViewsWithIds.put(R.id.time_label, 4);
        sViewsWithIds.put(R.id.text_view_time, 5);
        sViewsWithIds.put(R.id.pay_label, 6);
        sViewsWithIds.put(R.id.text_view_pay, 7);
        sViewsWithIds.put(R.id.point_label, 8);
        sViewsWithIds.put(R.id.text_view_point, 9);
        sViewsWithIds.put(R.id.detail_title, 10);
        sViewsWithIds.put(R.id.info_label, 11);
        sViewsWithIds.put(R.id.new_contract_layout, 12);
        sViewsWithIds.put(R.id.text_view_next_contract_hint, 13);
        sViewsWithIds.put(R.id.text_view_has_change, 14);
        sViewsWithIds.put(R.id.text_view_new_warn, 15);
        sViewsWithIds.put(R.id.text_view_contract_readme, 16);
        sViewsWithIds.put(R.id.text_view_info, 17);
        sViewsWithIds.put(R.id.button_history, 18);
        sViewsWithIds.put(R.id.button_payment, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentContractInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 is the root plus the nineteen mapped ids. It must be one more than the
        // highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the type of the view found at that slot, or construction throws
     * ClassCastException.
     */
    private FragmentContractInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is tracked. The view arguments follow
        // the alphabetical order of their ids, not slot order: button_history from slot 18 comes
        // first and time_label from slot 4 comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared once mapping is done, and
        // setRootTag stores this binding on the root view so it can be found from the view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites whatever bits were set with the single bit 0x2, so hasPendingBindings reports
        // true until executeBindings runs.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted and returns true. Any other id returns false so the
        // caller knows the variable does not belong here. Null passes the cast; an object of
        // another type throws.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.contract.ContractViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model. It neither marks the binding dirty nor requests a rebind.
     */
    public void setViewModel(@Nullable com.dordefen.kg.ui.other.contract.ContractViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * The local field count is 0, so no observable can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
