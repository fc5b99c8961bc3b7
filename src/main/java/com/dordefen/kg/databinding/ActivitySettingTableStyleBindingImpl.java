/*
 * Binds the table-style screen's layout to the fields of its base binding class: a color list, a
 * pager with a tab indicator, and reset, upload and confirm controls. A static id table lets
 * mapBindings fill an 18-slot array. The private constructor casts slots 1 to 17 into the base
 * fields and keeps the root layout from slot 0 in its own field. Nothing is evaluated at bind
 * time: the synchronized dirty-flag word only records a requested rebind, which executeBindings
 * clears.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivitySettingTableStyleBindingImpl extends ActivitySettingTableStyleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The highest slot is 17, so the count of 18 given to mapBindings covers slots 0 through
        // 17. The two IconButton slots, 15 and 16, hold the reset and upload views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.color_list, 4);
        sViewsWithIds.put(R.id.image_view_edit, 5);
        sViewsWithIds.put(R.id.indicator_dots, 6);
        sViewsWithIds.put(R.id.text_view_custom_name, 7);
        sViewsWithIds.put(R.id.text_view_style_title, 8);
        sViewsWithIds.put(R.id.text_view_title_color, 9);
        sViewsWithIds.put(R.id.text_view_title_custom, 10);
        sViewsWithIds.put(R.id.view_pager, 11);
        sViewsWithIds.put(R.id.view_shadow_reset, 12);
        sViewsWithIds.put(R.id.view_shadow_upload, 13);
        sViewsWithIds.put(R.id.text_view_confirm, 14);
        sViewsWithIds.put(R.id.text_view_reset, 15);
        sViewsWithIds.put(R.id.text_view_upload, 16);
        sViewsWithIds.put(R.id.hud, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingTableStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySettingTableStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is the base constructor's. Slot 15 (reset) comes between the custom-name
        // text at slot 7 and the style title at slot 8, so reordering arguments here would
        // silently put views into the wrong fields wherever the types happen to coincide.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (com.dordefen.kg.view.IconButton) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.dordefen.kg.view.IconButton) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0, the only flag this binding has; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the 0 given to the base constructor registers no observable fields
        // that could report a change.
        return false;
    }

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
