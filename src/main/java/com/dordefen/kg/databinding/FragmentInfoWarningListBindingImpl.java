/*
 * Locates the warning list page's eight views in an inflated tree and keeps a dirty flag under the
 * instance lock. There are no expressions, so executeBindings only clears the flag. Filling the
 * lists and showing or hiding the empty state are left to whoever holds the binding.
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
 * Finds the views of R.layout.fragment_info_warning_list by id.
 */
public class FragmentInfoWarningListBindingImpl extends FragmentInfoWarningListBinding {

    /**
     * Slots follow layout order: title, main list and line, then title, hint list and line, then
     * the empty image and text. With the root in slot 0, 9 slots are needed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title1, 1);
        sViewsWithIds.put(R.id.list_view_main, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.title2, 4);
        sViewsWithIds.put(R.id.list_view_hint, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.empty_image, 7);
        sViewsWithIds.put(R.id.empty_text, 8);
    }

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings sets 0; invalidateAll sets
     * it to 1 again.
     */
    private long mDirtyFlags = -1;

    public FragmentInfoWarningListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentInfoWarningListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means nothing is observed. emptyImage comes first in field
        // order but from slot 7, while listViewMain comes from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is ever registered, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
