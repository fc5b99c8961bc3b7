/*
 * Keeps typed references to the twenty views of one inflated layout and binds no data to them. The
 * public constructor has mapBindings fill a 21-slot array, and the private constructor casts each
 * slot and passes it to the superclass. The dirty-flag methods only record whether a rebind was
 * requested: invalidateAll sets the flag and schedules a pass, and executeBindings clears it
 * without writing to any view.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityScooterDetailBindingImpl extends ActivityScooterDetailBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root view, so these
     * twenty ids use slots 1 to 20.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kg_close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.label_color, 5);
        sViewsWithIds.put(R.id.label_contract, 6);
        sViewsWithIds.put(R.id.label_scale, 7);
        sViewsWithIds.put(R.id.label_type, 8);
        sViewsWithIds.put(R.id.label_vin, 9);
        sViewsWithIds.put(R.id.text_view_color, 10);
        sViewsWithIds.put(R.id.text_view_contract, 11);
        sViewsWithIds.put(R.id.text_view_scale, 12);
        sViewsWithIds.put(R.id.text_view_type, 13);
        sViewsWithIds.put(R.id.text_view_vin, 14);
        sViewsWithIds.put(R.id.view_detail_bg, 15);
        sViewsWithIds.put(R.id.image_view_scooter, 16);
        sViewsWithIds.put(R.id.button_contract_detail, 17);
        sViewsWithIds.put(R.id.text_view_choose_scooter, 18);
        sViewsWithIds.put(R.id.mask, 19);
        sViewsWithIds.put(R.id.scooter_slideup_view, 20);
    }

    public ActivityScooterDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is the twenty mapped ids plus slot 0 for the root. If an id is missing from
        // the tree, its slot stays null, and the casts below pass that null on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityScooterDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange has nothing to react to.
        // The arguments follow the superclass's parameter order, not slot order. For example,
        // bindings[17], the button_contract_detail view, goes first, and bindings[19], mask, is
        // cast only to View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[19]
            , (com.dordefen.kg.view.slideup.MotoChooseSlideUpView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag on this view that mapBindings read, now that mapping is finished.
        this.viewParent.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Runs last, so the first scheduled pass sees every view field already assigned.
        invalidateAll();
    }

    /**
     * mDirtyFlags starts as all ones and is set to 1 here. Either value is nonzero, so
     * hasPendingBindings reports true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from interleaving with the read in hasPendingBindings
                // and the clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules a binding pass instead of running it now, so several calls before the next
        // frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction the flag is only ever 1 or 0, so this is true exactly between an
            // invalidation and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored. Any variableId, with any value including null, is reported as handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are observed, so the result is always false and no change requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag. No expression is evaluated and no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
