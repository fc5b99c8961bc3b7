/*
 * Collects sixteen views of an inflated layout by id and passes them, with the root
 * ConstraintLayout, to the base binding class; they include an EditText, a SwitchCompat, an
 * IconButton from the app's view package and a plain View. mapBindings fills a 17-slot array from
 * the static table with the root at slot 0, and the constructor casts each slot in the superclass
 * parameter order. There are no variables or observed fields, so nothing typed or toggled flows
 * back through this class, and a rebind only clears a dirty flag.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class DialogFindNoteBindingImpl extends DialogFindNoteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are slots 1 to 16, one per id, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_view_title, 1);
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.edit_parent, 3);
        sViewsWithIds.put(R.id.edit_text_note, 4);
        sViewsWithIds.put(R.id.image_view_edit, 5);
        sViewsWithIds.put(R.id.image_view_photo, 6);
        sViewsWithIds.put(R.id.kg_close, 7);
        sViewsWithIds.put(R.id.message_label, 8);
        sViewsWithIds.put(R.id.note_switch, 9);
        sViewsWithIds.put(R.id.photo_label, 10);
        sViewsWithIds.put(R.id.shadow_photo_add, 11);
        sViewsWithIds.put(R.id.switch_hint, 12);
        sViewsWithIds.put(R.id.switch_label, 13);
        sViewsWithIds.put(R.id.text_view_time, 14);
        sViewsWithIds.put(R.id.button_confirm, 15);
        sViewsWithIds.put(R.id.button_take_photo, 16);
    }

    public DialogFindNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the highest id slot, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogFindNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 16, R.id.button_take_photo, is cast to IconButton and passed third, and the root
        // from slot 0 is the twelfth view argument. A type mismatch for any id throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (com.dordefen.kg.view.IconButton) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // this.root is a field, not the parameter; clearing its tag comes before setRootTag links
        // this binding to the view.
        this.root.setTag(null);
        setRootTag(root);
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
        // Accepted and ignored for any id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so the rebind just resets the flag.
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
