/*
 * Connects twenty-three id-mapped views and the root ConstraintLayout to the superclass.
 * mapBindings fills a 24-slot array from the id table. The constructor passes slots 1 to 23 in the
 * superclass's parameter order, keeps slot 0 as mboundView0, clears its tag and tags the root with
 * this binding. There are no expressions or observed fields, so each bind pass only clears the
 * single dirty bit set by invalidateAll.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityMapDetailBindingImpl extends ActivityMapDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers come from the order of these puts: toolbar is 1, kg_close 2, and so on up
        // to button_find at 23; the map view is slot 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kg_close, 2);
        sViewsWithIds.put(R.id.text_view_title, 3);
        sViewsWithIds.put(R.id.address_label, 4);
        sViewsWithIds.put(R.id.charge_layout, 5);
        sViewsWithIds.put(R.id.charge_label, 6);
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.line3, 9);
        sViewsWithIds.put(R.id.map, 10);
        sViewsWithIds.put(R.id.phone_layout, 11);
        sViewsWithIds.put(R.id.phone_label, 12);
        sViewsWithIds.put(R.id.text_view_address, 13);
        sViewsWithIds.put(R.id.text_view_charge_empty, 14);
        sViewsWithIds.put(R.id.text_view_charge_total, 15);
        sViewsWithIds.put(R.id.text_view_phone, 16);
        sViewsWithIds.put(R.id.text_view_status, 17);
        sViewsWithIds.put(R.id.text_view_time, 18);
        sViewsWithIds.put(R.id.time_label, 19);
        sViewsWithIds.put(R.id.button_call, 20);
        sViewsWithIds.put(R.id.button_charge_app, 21);
        sViewsWithIds.put(R.id.button_charge_hint, 22);
        sViewsWithIds.put(R.id.button_find, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMapDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root at 0 plus the 23 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityMapDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to fit the superclass constructor: address_label (slot 4) comes
        // first, the button_ ids (slots 20 to 23) come next, and toolbar (slot 1) comes last.
        // Adding an id means updating both the table and this argument list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.dordefen.kg.view.IconButton) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (com.google.android.gms.maps.MapView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag left by mapBindings before setRootTag stores this binding
        // on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field's all-ones initializer has already run after super(...), so
        // invalidateAll's 0x1 replaces it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to these views, so the pass only clears the flag.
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
