/*
 * Locates the ten id-mapped views of activity_login in an eleven-slot array and hands them to the
 * superclass in slot order 1 to 10. Slot 0, the root, only has its tag cleared and then receives
 * the root tag. With no variables and no observed fields, a bind pass just zeroes the dirty flag.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordefen.kg.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids are numbered in the same order as the superclass constructor's view parameters, so
        // bindings[1] through bindings[10] can be passed straight through.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.hud, 3);
        sViewsWithIds.put(R.id.imageview_bg, 4);
        sViewsWithIds.put(R.id.imageview_homepage, 5);
        sViewsWithIds.put(R.id.imageview_question, 6);
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.main_shadow, 8);
        sViewsWithIds.put(R.id.textview_homepage_label, 9);
        sViewsWithIds.put(R.id.textview_question_label, 10);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll lowers it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass; hasPendingBindings stays true until that pass runs.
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
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; there is nothing to write into the views.
            mDirtyFlags = 0;
        }
    }
}
