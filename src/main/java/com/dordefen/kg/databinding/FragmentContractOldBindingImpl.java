/*
 * Binds the views of the older contract layout. The root and twenty-six views with ids are looked
 * up in one mapBindings pass and passed to the superclass constructor. These views mix TextViews,
 * LinearLayouts, ImageViews and one plain View. No expression is bound, so executeBindings only
 * clears the dirty flags. No observable is ever registered. The ContractViewModel accepted under
 * variable id 6 is stored but never read here.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class FragmentContractOldBindingImpl extends FragmentContractOldBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a slot in the mapped array, starting at 1 because slot 0 holds the
        // root. Slots must stay unique and must fit under the count given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.circle_bg, 1);
        sViewsWithIds.put(R.id.current_contract_layout, 2);
        sViewsWithIds.put(R.id.current_label, 3);
        sViewsWithIds.put(R.id.text_view_contract_name, 4);
        sViewsWithIds.put(R.id.time_label, 5);
        sViewsWithIds.put(R.id.text_view_time, 6);
        sViewsWithIds.put(R.id.pay_label, 7);
        sViewsWithIds.put(R.id.text_view_pay, 8);
        sViewsWithIds.put(R.id.point_label, 9);
        sViewsWithIds.put(R.id.text_view_point, 10);
        sViewsWithIds.put(R.id.detail_title, 11);
        sViewsWithIds.put(R.id.imageview_unlimited, 12);
        sViewsWithIds.put(R.id.info_label, 13);
        sViewsWithIds.put(R.id.line, 14);
        sViewsWithIds.put(R.id.new_contract_layout, 15);
        sViewsWithIds.put(R.id.text_view_next_contract_hint, 16);
        sViewsWithIds.put(R.id.text_view_has_change, 17);
        sViewsWithIds.put(R.id.progress_bar, 18);
        sViewsWithIds.put(R.id.progress_unlimit, 19);
        sViewsWithIds.put(R.id.text_view_contract_readme, 20);
        sViewsWithIds.put(R.id.text_view_info, 21);
        sViewsWithIds.put(R.id.text_view_left_hint, 22);
        sViewsWithIds.put(R.id.text_view_left_value, 23);
        sViewsWithIds.put(R.id.button_charge_history, 24);
        sViewsWithIds.put(R.id.button_history, 25);
        sViewsWithIds.put(R.id.button_payment, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentContractOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the root plus the twenty-six mapped ids, one more than the highest slot, 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the type of the view at that slot, for example the plain View at slot
     * 14 for line. A mismatch throws ClassCastException while the binding is being built.
     */
    private FragmentContractOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With a local field count of 0, no observable slots are reserved. The arguments follow
        // the alphabetical order of the view ids, not slot order: button_charge_history from slot
        // 24 comes first, circle_bg from slot 1 is fourth, and time_label from slot 5 comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared after mapping, and setRootTag
        // attaches this binding to the root so it can be looked up from the view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a binding pending and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x2, so hasPendingBindings stays true until executeBindings
        // clears it.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, whether the initial all-ones or 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is claimed. Other ids return false so the caller can try elsewhere. A
        // wrong object type under id 6 fails in the cast.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.contract.ContractViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model without marking the binding dirty or scheduling a rebind.
     */
    public void setViewModel(@Nullable com.dordefen.kg.ui.other.contract.ContractViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a bound value, so clearing the flags ends the pass.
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
