/*
 * Fills the thirteen typed view fields of FragmentBindFailedEz2Binding, three of them nested
 * ConstraintLayouts, from a ConstraintLayout root. mapBindings walks the root into a fourteen-slot
 * array, with slot 0 for the root and slots 1 to 13 assigned by sViewsWithIds. The private
 * constructor casts the slots into the base class before attaching the binding to the root. With
 * no variables or observed fields, the dirty flags go from 0x1 after construction to 0 after
 * executeBindings, and no view is changed.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class FragmentBindFailedEz2BindingImpl extends FragmentBindFailedEz2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen ids fill slots 1 to 13, so the array size passed to mapBindings is 14; a new id
        // needs the next slot and a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cl_card1, 2);
        sViewsWithIds.put(R.id.cl_card2, 3);
        sViewsWithIds.put(R.id.cl_card3, 4);
        sViewsWithIds.put(R.id.hint, 5);
        sViewsWithIds.put(R.id.iv_icon1, 6);
        sViewsWithIds.put(R.id.iv_icon2, 7);
        sViewsWithIds.put(R.id.iv_icon3, 8);
        sViewsWithIds.put(R.id.tv_content1, 9);
        sViewsWithIds.put(R.id.tv_content2, 10);
        sViewsWithIds.put(R.id.tv_content31, 11);
        sViewsWithIds.put(R.id.tv_content32, 12);
        sViewsWithIds.put(R.id.text_view_retry, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBindFailedEz2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentBindFailedEz2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 8 are passed first, then text_view_retry from slot 13, title from slot 1 and
        // the four content texts from slots 9 to 12, matching the base constructor's parameter
        // order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and schedules a rebind, so hasPendingBindings is true as soon as construction
        // ends.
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
