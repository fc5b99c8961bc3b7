/*
 * Holds typed references to the seventeen identified views of one layout, plus its root, and binds
 * no data to them. mapBindings fills an 18-slot array from sViewsWithIds. The private constructor
 * casts each slot in the superclass's parameter order. invalidateAll then starts the dirty-flag
 * cycle: it sets the flag and schedules a pass, and executeBindings only clears the flag.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivitySettingAudioCutBindingImpl extends ActivitySettingAudioCutBinding  {

    /**
     * A null include table means mapBindings treats every view as part of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 1 to 17; slot 0 is the root. For example, R.id.audio_view lands
     * in slot 6 and R.id.hud in slot 17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.textview_sub_title, 4);
        sViewsWithIds.put(R.id.textview_title, 5);
        sViewsWithIds.put(R.id.audio_view, 6);
        sViewsWithIds.put(R.id.image_thumb_end, 7);
        sViewsWithIds.put(R.id.image_thumb_start, 8);
        sViewsWithIds.put(R.id.image_view_play, 9);
        sViewsWithIds.put(R.id.line_playing_timestamp, 10);
        sViewsWithIds.put(R.id.shadow_audio_play, 11);
        sViewsWithIds.put(R.id.textview_time_end, 12);
        sViewsWithIds.put(R.id.textview_time_start, 13);
        sViewsWithIds.put(R.id.text_view_save, 14);
        sViewsWithIds.put(R.id.guideline_end, 15);
        sViewsWithIds.put(R.id.guideline_start, 16);
        sViewsWithIds.put(R.id.hud, 17);
    }

    public ActivitySettingAudioCutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is seventeen ids plus the root slot. A view that has one of these ids but is absent
        // from the tree leaves a null slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySettingAudioCutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. Slot 6 is cast to RecyclerView and passed
        // first, and slot 17 becomes the HUDContainer argument. A view of a different class than
        // its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Removes the tag mapBindings used on this view once the array is built.
        this.root.setTag(null);
        // Attaches this binding to the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Called after all assignments, so the scheduled pass finds the views in place.
        invalidateAll();
    }

    /**
     * Overwrites the initial all-ones flag value with 1. Both values are nonzero and count as a
     * pending rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The actual pass is deferred, and repeated requests before it runs share a single
        // executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is inside the lock so it cannot observe a half-finished update from
            // invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id without keeping the value, so callers always get true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With zero observed fields, nothing ever triggers a rebind through here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
