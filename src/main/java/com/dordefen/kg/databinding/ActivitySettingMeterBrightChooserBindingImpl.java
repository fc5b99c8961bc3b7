/*
 * Holds typed references to eleven identified views of one layout and keeps its root
 * ConstraintLayout in a separate field, with no data bound. mapBindings fills a 12-slot array. The
 * private constructor casts slots 1 to 11 for the superclass and keeps slot 0. The dirty flag is
 * set by invalidateAll and reset by executeBindings, which does nothing else.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivitySettingMeterBrightChooserBindingImpl extends ActivitySettingMeterBrightChooserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 11, with slot 0 for the root. R.id.indicator_dots goes to slot 6 and
     * R.id.view_pager to slot 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kg_close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.text_view_sub_title, 4);
        sViewsWithIds.put(R.id.image_bright, 5);
        sViewsWithIds.put(R.id.indicator_dots, 6);
        sViewsWithIds.put(R.id.knob_view, 7);
        sViewsWithIds.put(R.id.tv_hint, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.text_view_confirm, 10);
        sViewsWithIds.put(R.id.hud, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingMeterBrightChooserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: eleven ids plus the root. An id absent from the tree leaves a null slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySettingMeterBrightChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is cast to TabLayout, slot 7 to KnobView and slot 9 to ViewPager. The 0 means no
        // local fields are observed.
        super(bindingComponent, root, 0
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.dordefen.kg.view.knob.KnobView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // Slot 0 is not a superclass argument, so it is kept here. The cast requires a
        // ConstraintLayout root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag mapping used on the root view.
        this.mboundView0.setTag(null);
        // Makes the binding retrievable from its root view.
        setRootTag(root);
        // Placed after mboundView0 is set, so every field is ready for the first pass.
        invalidateAll();
    }

    /**
     * Sets the flag to 1 from its initial all-ones value. hasPendingBindings reports true until
     * the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass, and calls before it runs share it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a requested rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id is reported as set, and the value is not kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, because no field is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
