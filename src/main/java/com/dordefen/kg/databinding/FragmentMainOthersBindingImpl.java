/*
 * Binds the "others" main-tab layout. The static map gives each id'd view a slot, the public
 * constructor has mapBindings walk the root into a 15-entry array, and the private constructor
 * hands those slots to the superclass fields. The layout has no variables or observables, so the
 * dirty flag is the only state: invalidateAll raises it, requestRebind schedules executeBindings,
 * and executeBindings just clears it.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class FragmentMainOthersBindingImpl extends FragmentMainOthersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 14 and slot 0 is the root, which mapBindings fills itself, so the size 15
        // passed below must stay one more than the largest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.main_button_list, 4);
        sViewsWithIds.put(R.id.others_label, 5);
        sViewsWithIds.put(R.id.others_button_list, 6);
        sViewsWithIds.put(R.id.system_label, 7);
        sViewsWithIds.put(R.id.view_call_service, 8);
        sViewsWithIds.put(R.id.view_member_policy, 9);
        sViewsWithIds.put(R.id.view_privacy_policy, 10);
        sViewsWithIds.put(R.id.view_delete_account, 11);
        sViewsWithIds.put(R.id.button_logout, 12);
        sViewsWithIds.put(R.id.mask, 13);
        sViewsWithIds.put(R.id.hud, 14);
    }

    public FragmentMainOthersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMainOthersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bg (slot 2) comes first
        // and the root ConstraintLayout (slot 0) is ninth; the leading 0 is the count of
        // observable fields to track.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the root's mapping tag, then stores this binding as the root's tag so it can be
        // found from the view.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set so that the next frame runs executeBindings.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
