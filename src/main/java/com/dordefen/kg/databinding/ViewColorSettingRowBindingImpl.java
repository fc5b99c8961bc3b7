/*
 * Builds a colour-row binding from an inflated root. mapBindings fills a four-slot array with the
 * root and the three id'd views, and the constructor casts slots 1 to 3 into the superclass fields
 * and clears the root's mapping tag. No flags or variables exist, so setVariable rejects every id
 * and executeBindings does nothing.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dordefen.kg.R;

public class ViewColorSettingRowBindingImpl extends ViewColorSettingRowBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.image_view_selected, 2);
        sViewsWithIds.put(R.id.shadow_view_selected, 3);
    }

    public ViewColorSettingRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewColorSettingRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.ImageView) bindings[1],
            (android.widget.ImageView) bindings[2],
            (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so that it can later be looked up from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
