/*
 * Holds typed references to fourteen identified views of one layout and keeps the root
 * ConstraintLayout in its own field, without binding data. mapBindings fills a 15-slot array from
 * sViewsWithIds. The private constructor casts slots 1 to 14 in the superclass's parameter order
 * and then keeps slot 0. invalidateAll marks a rebind as due and schedules it, and executeBindings
 * only clears that mark.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivitySettingMeterColorBindingImpl extends ActivitySettingMeterColorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids use slots 1 to 14, with slot 0 for the root. R.id.color_list maps to slot 4 and
     * R.id.button_reset to slot 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.color_list, 4);
        sViewsWithIds.put(R.id.indicator_dots, 5);
        sViewsWithIds.put(R.id.switch_theme_toggle, 6);
        sViewsWithIds.put(R.id.text_view_title_style, 7);
        sViewsWithIds.put(R.id.text_view_type_title, 8);
        sViewsWithIds.put(R.id.textview_hint2, 9);
        sViewsWithIds.put(R.id.view_pager, 10);
        sViewsWithIds.put(R.id.view_shadow_date, 11);
        sViewsWithIds.put(R.id.button_reset, 12);
        sViewsWithIds.put(R.id.text_view_confirm, 13);
        sViewsWithIds.put(R.id.hud, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingMeterColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is fourteen ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySettingMeterColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 12 is passed first as IconButton, slot 5 as TabLayout and slot 10 as ViewPager. The
        // 0 means no fields are observed. A view of another class throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.dordefen.kg.view.IconButton) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[14]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            , (android.view.View) bindings[11]
            );
        // The root is not among the superclass arguments, so it is stored here. A
        // non-ConstraintLayout root fails this cast.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tag on the root now that the array is complete.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from there.
        setRootTag(root);
        // Comes after every assignment, so the first pass sees all fields set.
        invalidateAll();
    }

    /**
     * Writes 1 over the initial all-ones value. Either value means hasPendingBindings returns
     * true.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers the pass, and requests before it runs result in one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock, so it never sees a write from invalidateAll or executeBindings
            // half done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and value without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observed fields, so the answer is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag and writes nothing to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
