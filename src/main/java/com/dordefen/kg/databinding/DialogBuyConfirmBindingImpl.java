/*
 * Collects the views of an inflated layout and passes them, typed, to the base binding class: five
 * CheckBoxes, six LinearLayouts, two ImageViews, a NestedScrollView and nine TextViews. The static
 * table gives each view a slot from 1 to 23, and mapBindings fills a 24-slot array with the root
 * ConstraintLayout at 0. The superclass takes the views in its own parameter order, so each cast
 * picks its slot by index. There are no variables or observed fields, so the dirty-flag cycle
 * changes no view.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class DialogBuyConfirmBindingImpl extends DialogBuyConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 23 with no repeats, and mapBindings needs an array larger
        // than the highest one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.doll, 2);
        sViewsWithIds.put(R.id.ll_cb1, 3);
        sViewsWithIds.put(R.id.cb1, 4);
        sViewsWithIds.put(R.id.ll_cb2, 5);
        sViewsWithIds.put(R.id.cb2, 6);
        sViewsWithIds.put(R.id.ll_cb3, 7);
        sViewsWithIds.put(R.id.cb3, 8);
        sViewsWithIds.put(R.id.ll_cb4, 9);
        sViewsWithIds.put(R.id.cb4, 10);
        sViewsWithIds.put(R.id.ll_cb5, 11);
        sViewsWithIds.put(R.id.cb5, 12);
        sViewsWithIds.put(R.id.ll_check_list, 13);
        sViewsWithIds.put(R.id.logo, 14);
        sViewsWithIds.put(R.id.message, 15);
        sViewsWithIds.put(R.id.scroll, 16);
        sViewsWithIds.put(R.id.tv1, 17);
        sViewsWithIds.put(R.id.tv2, 18);
        sViewsWithIds.put(R.id.tv3, 19);
        sViewsWithIds.put(R.id.tv4, 20);
        sViewsWithIds.put(R.id.tv5, 21);
        sViewsWithIds.put(R.id.text_view_action, 22);
        sViewsWithIds.put(R.id.text_view_cancel, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogBuyConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the highest slot, 23, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DialogBuyConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Views go in superclass parameter order: R.id.cb1
        // is slot 4, so bindings[4] becomes the first view argument, while the title at slot 1
        // comes eighteenth. A view of another type under any of these ids throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, as the flag mapping below lists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind was requested but executeBindings has not yet
            // cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and its value ignored, since executeBindings uses none.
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
            // With no binding expressions, clearing the flag is all a rebind does, and view
            // contents are left alone.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
