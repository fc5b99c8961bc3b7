/*
 * Keeps typed references to the camera-capture screen's views and runs an empty binding pass.
 * These views are the close button, mask and hint views, the CameraX PreviewView, the target
 * image, the start text and the HUD. mapBindings fills a 10-slot array from the tree, with slot 0
 * for the root and slots 1 to 9 from sViewsWithIds. The private constructor passes the cast slots
 * to ActivityContractUploadCameraBinding. mDirtyFlags is set to 0x1 on invalidation and back to 0
 * on execution, each time under the instance lock, and hasPendingBindings reports whether that
 * reset is still owed.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityContractUploadCameraBindingImpl extends ActivityContractUploadCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, R.id.preview_view maps to 6 and bindings[6] is cast to PreviewView, while
        // R.id.close maps to 1 and is cast to ImageButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.image_odo_mask, 2);
        sViewsWithIds.put(R.id.layout_hint, 3);
        sViewsWithIds.put(R.id.textview_hint_title, 4);
        sViewsWithIds.put(R.id.textview_hint, 5);
        sViewsWithIds.put(R.id.preview_view, 6);
        sViewsWithIds.put(R.id.target, 7);
        sViewsWithIds.put(R.id.textview_start, 8);
        sViewsWithIds.put(R.id.hud, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityContractUploadCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, which is the highest mapped slot (9) plus the root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityContractUploadCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched (0). The casts follow the superclass parameter order,
        // so bindings[9], the HUD, is the second view passed.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.camera.view.PreviewView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the plain tag on the root that mapBindings has already read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with the single 0x1 flag and requests the first
        // pass.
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
            // A nonzero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, and nothing is stored.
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
            // Clearing the flags is the whole pass; no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
