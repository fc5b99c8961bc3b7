/*
 * Gives typed access to the upload-confirm screen's views and runs an empty binding pass. These
 * views are the toolbar and close button, the title, the photo ImageView, the retry and upload
 * texts, a Guideline and the HUD. The public constructor fills a 9-slot array through mapBindings
 * with the ids in sViewsWithIds. The private constructor casts each slot into the
 * ActivityContractUploadConfirmBinding fields and then invalidates. The dirty-flag methods share
 * mDirtyFlags under the instance lock: 0x1 after invalidation, 0 after a pass.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityContractUploadConfirmBindingImpl extends ActivityContractUploadConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // R.id.line maps to 7, and bindings[7] is cast to a ConstraintLayout Guideline, not a
        // plain View.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.image_photo, 4);
        sViewsWithIds.put(R.id.textview_retry, 5);
        sViewsWithIds.put(R.id.textview_upload, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.hud, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityContractUploadConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight mapped views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityContractUploadConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered. The order of the casts is the
        // superclass parameter order, so the close button (slot 2) precedes the HUD (slot 8).
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag has served mapBindings and is cleared before setRootTag links the
        // root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 so hasPendingBindings is true until the scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The state stays pending until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without keeping the value.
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
            // Resetting the flags is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
