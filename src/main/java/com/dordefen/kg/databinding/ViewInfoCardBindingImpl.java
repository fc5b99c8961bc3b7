/*
 * Wires view_info_card to its base binding: mapBindings walks the root once and fills a seven-slot
 * array in which slot 0 is the root and slots 1 to 6 come from sViewsWithIds, and the constructor
 * casts those views and passes them up. The card has no variables, so mDirtyFlags only records
 * whether the rebind requested at construction has run yet.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


import com.dordefen.kg.BR;
import com.dordefen.kg.R;

/**
 * Finds the views of R.layout.view_info_card by id.
 */
public class ViewInfoCardBindingImpl extends ViewInfoCardBinding {

    /**
     * Slot numbers start at 1 because mapBindings keeps slot 0 for the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.value, 4);
        sViewsWithIds.put(R.id.unit, 5);
        sViewsWithIds.put(R.id.warn_icon, 6);
    }

    /**
     * All bits are set until invalidateAll in the constructor narrows this to 1; executeBindings
     * then sets it to 0.
     */
    private long mDirtyFlags = -1;

    public ViewInfoCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ViewInfoCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Value sits in slot 4 and unit in slot 5, but the superclass takes unit before value, so
        // the array is read as 5 and then 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
        );
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view after the root's layout tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the scheduled executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable and reports false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
