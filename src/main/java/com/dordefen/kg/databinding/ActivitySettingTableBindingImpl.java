/*
 * Binds the table-setting screen's layout to the fields of its base binding class; the layout
 * centres on a custom crop layout with background, mask and result images. mapBindings places the
 * nine views that carry ids, plus the root, into a ten-slot array. The private constructor casts
 * each slot and passes the root on, where it is reached as viewParent. The binding holds no
 * variables, and its dirty flag only marks a pending rebind that executeBindings clears.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivitySettingTableBindingImpl extends ActivitySettingTableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.crop_image_layout, 4);
        sViewsWithIds.put(R.id.image_view_background, 5);
        sViewsWithIds.put(R.id.image_view_mask, 6);
        sViewsWithIds.put(R.id.image_view_result, 7);
        sViewsWithIds.put(R.id.text_view_crop_upload_remind, 8);
        sViewsWithIds.put(R.id.text_view_confirm, 9);
    }

    public ActivitySettingTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 must hold the custom crop layout type. If any cast does not match the inflated
        // view, building the binding throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.dordefen.kg.ui.setting.table.MyCropImageLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.viewParent.setTag(null);
        setRootTag(root);
        // Called last, after the root tag is set, so the first rebind request sees a fully built
        // binding. The flags drop from all ones to 0x1.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
