/*
 * Wraps the emu-store screen's views and an included store-item layout, kept as the child binding
 * pay. The included layout sits in the root and receives slot 5 from sIncludes. The views found by
 * id take slots 1 to 4 and 6, and the root itself is a superclass field. Each lifecycle step is
 * passed on to pay: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings. As a
 * result, the included views refresh with this binding's passes. mDirtyFlags, under the instance
 * lock, is 0x1 while a pass is owed and 0 afterwards.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityEmuStoreBindingImpl extends ActivityEmuStoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include list has one entry: the layout at slot 0 (the root) contains a
        // view_emu_store_item include whose binding goes to slot 5. 7 is the same array length
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"view_emu_store_item"}, new int[] {5}, new int[] {R.layout.view_emu_store_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.label, 4);
        // Slot 5 is absent here because the include fills it.
        sViewsWithIds.put(R.id.hud, 6);
    }

    public ActivityEmuStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEmuStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1. bindings[0] is passed as the superclass root field, so no separate
        // root view field is kept.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.dordefen.kg.databinding.ViewEmuStoreItemBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.root.setTag(null);
        // Makes pay a child of this binding so its rebinding follows this binding's passes.
        setContainedBinding(this.pay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full refresh reaches the included views.
        pay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // 0.
        if (pay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        pay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs pay's pending bindings within this pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(pay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
