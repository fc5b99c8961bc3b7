/*
 * Holds the views of a contract history detail screen, which has many labelled text rows for
 * charge, pay, promotion, mileage and upload values. The public constructor has mapBindings fill a
 * thirty-six-slot array from the root. The private constructor casts each slot and passes the
 * views to the superclass in that constructor's parameter order, which differs from slot order.
 * One variable, a ContractHistoryDetailViewModel, can be set. The dirty flag has two bits: 0x1 for
 * the view model and 0x2 for invalidateAll. executeBindings only clears them and reads no values.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityContaryDetailBindingImpl extends ActivityContaryDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirty-five ids fill slots 1 to 35, with slot 0 as the root. For example, R.id.hud takes
        // slot 35, the last slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kg_back, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.charge_parent, 4);
        sViewsWithIds.put(R.id.label_charge, 5);
        sViewsWithIds.put(R.id.label_charge_amount, 6);
        sViewsWithIds.put(R.id.label_charge_amount_detail, 7);
        sViewsWithIds.put(R.id.label_charge_point, 8);
        sViewsWithIds.put(R.id.label_charge_time, 9);
        sViewsWithIds.put(R.id.label_name, 10);
        sViewsWithIds.put(R.id.label_promote, 11);
        sViewsWithIds.put(R.id.label_time, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.line2, 14);
        sViewsWithIds.put(R.id.pay_parent, 15);
        sViewsWithIds.put(R.id.text_view_pay_label, 16);
        sViewsWithIds.put(R.id.text_view_pay, 17);
        sViewsWithIds.put(R.id.text_view_charge_amount, 18);
        sViewsWithIds.put(R.id.text_view_charge_delay, 19);
        sViewsWithIds.put(R.id.text_view_charge_point, 20);
        sViewsWithIds.put(R.id.text_view_charge_time, 21);
        sViewsWithIds.put(R.id.text_view_contract_amount, 22);
        sViewsWithIds.put(R.id.text_view_label, 23);
        sViewsWithIds.put(R.id.text_view_last_upload_mileage, 24);
        sViewsWithIds.put(R.id.text_view_last_upload_time, 25);
        sViewsWithIds.put(R.id.text_view_mileage, 26);
        sViewsWithIds.put(R.id.text_view_name, 27);
        sViewsWithIds.put(R.id.text_view_promote, 28);
        sViewsWithIds.put(R.id.text_view_real_pay, 29);
        sViewsWithIds.put(R.id.text_view_time, 30);
        sViewsWithIds.put(R.id.text_view_warn, 31);
        sViewsWithIds.put(R.id.button_charge_detail, 32);
        sViewsWithIds.put(R.id.text_view_upload_mileage, 33);
        sViewsWithIds.put(R.id.text_view_upload_time, 34);
        sViewsWithIds.put(R.id.hud, 35);
    }

    public ActivityContaryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 36 is the root plus thirty-five ids, so slot 35 is the highest valid index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityContaryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[4]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[35]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.viewParent.setTag(null);
        setRootTag(root);
        // Ensures the first pass is scheduled once construction is finished.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, the "null" entry in the flag map, because bit 0x1 belongs to the
                // view model.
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
        // Only variable id 6 is accepted, and the value is cast to ContractHistoryDetailViewModel.
        // Any other id returns false so the caller knows it was not set.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.contract.history.ContractHistoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference in mViewModel. Unlike invalidateAll, it sets no dirty bit and requests
     * no pass, and executeBindings does not read the model.
     */
    public void setViewModel(@Nullable com.dordefen.kg.ui.other.contract.history.ContractHistoryDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing both bits under the lock is the whole pass. hasPendingBindings then returns
            // false until the next invalidateAll.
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
