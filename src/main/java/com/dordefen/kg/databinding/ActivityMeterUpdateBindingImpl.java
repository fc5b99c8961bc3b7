/*
 * Gives the meter update screen typed access to its views and accepts a MeterUpdateViewModel, but
 * binds no values: executeBindings only clears mDirtyFlags. The static table assigns id-found
 * views to array slots 1 to 23. The public constructor collects the inflated views into that
 * array, and the private one casts each slot into a superclass field, with slot 0, the root,
 * becoming viewParent.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityMeterUpdateBindingImpl extends ActivityMeterUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the bindings array. 23 is the highest, so the array needs 24
        // slots, one extra for the root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kg_close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.textview_sub_title, 4);
        sViewsWithIds.put(R.id.download_view, 5);
        sViewsWithIds.put(R.id.progress_background, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.progress_bar_indeterminate, 8);
        sViewsWithIds.put(R.id.progress_icon, 9);
        sViewsWithIds.put(R.id.textview_progress, 10);
        sViewsWithIds.put(R.id.textview_progress_hint, 11);
        sViewsWithIds.put(R.id.textview_progress_note, 12);
        sViewsWithIds.put(R.id.meter_view, 13);
        sViewsWithIds.put(R.id.image_view_bk, 14);
        sViewsWithIds.put(R.id.image_view_doll, 15);
        sViewsWithIds.put(R.id.image_view_choose_result, 16);
        sViewsWithIds.put(R.id.parent_update_message, 17);
        sViewsWithIds.put(R.id.textview_update_message, 18);
        sViewsWithIds.put(R.id.textview_meter_version, 19);
        sViewsWithIds.put(R.id.textview_state, 20);
        sViewsWithIds.put(R.id.textview_wifi_remind, 21);
        sViewsWithIds.put(R.id.textview_confirm, 22);
        sViewsWithIds.put(R.id.hud, 23);
    }

    public ActivityMeterUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated layout and places each view, by its id or tag, into the
        // 24-slot array passed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityMeterUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding keeps no observable registrations, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slot 0, the root, is the only view located by tag here, and its tag is cleared once it
        // is mapped.
        this.viewParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-invalidation bit. The constructor's call overwrites the
                // field's all-ones start value with it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use. It stays true from
        // invalidateAll until the scheduled pass runs.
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
        // Variable id 6 is accepted as the view model, and other ids report false.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.update.MeterUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only. No dirty bit is set, no rebind is requested, and executeBindings
     * reads nothing from it.
     */
    public void setViewModel(@Nullable com.dordefen.kg.ui.other.update.MeterUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags ends the pending state that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
