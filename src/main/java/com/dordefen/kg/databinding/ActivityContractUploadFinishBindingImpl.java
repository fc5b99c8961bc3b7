/*
 * Binds the upload-finish screen's views into typed fields and keeps an empty dirty-flag cycle.
 * These views are the toolbar and title texts, a LinearLayout for the current contract, text views
 * for last and current upload time and mileage, mileage, pay and finish, and the HUD. mapBindings
 * gathers 13 slots: root at 0 and the sViewsWithIds views at 1 to 12. The private constructor
 * casts them into ActivityContractUploadFinishBinding's fields and invalidates. mDirtyFlags, read
 * and written under the instance lock, is 0x1 while a pass is owed and 0 after it.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityContractUploadFinishBindingImpl extends ActivityContractUploadFinishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, text_view_last_upload_time maps to 5 and text_view_last_upload_mileage to
        // 6. The constructor passes bindings[6] before bindings[5], because the casts follow the
        // superclass parameters, not the slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kg_title, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.current_contract_layout, 4);
        sViewsWithIds.put(R.id.text_view_last_upload_time, 5);
        sViewsWithIds.put(R.id.text_view_last_upload_mileage, 6);
        sViewsWithIds.put(R.id.text_view_upload_time, 7);
        sViewsWithIds.put(R.id.text_view_upload_mileage, 8);
        sViewsWithIds.put(R.id.text_view_mileage, 9);
        sViewsWithIds.put(R.id.text_view_pay, 10);
        sViewsWithIds.put(R.id.textview_finish, 11);
        sViewsWithIds.put(R.id.hud, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityContractUploadFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 = root slot 0 plus the twelve mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityContractUploadFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. bindings[4] (current_contract_layout) is cast to LinearLayout and
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x1 and requests the first pass, replacing the all-ones start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single whole-binding flag here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is pending, so executePendingBindings would still run one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered, so no field change is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags completes the pass because no view is bound to data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
