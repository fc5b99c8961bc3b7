/*
 * Keeps the meter update screen's version texts, confirm button state and HUD in step with a
 * MeterOTAViewModel. A call to setViewModel or a change in one of its four observables sets a bit
 * in mDirtyFlags and schedules executeBindings. That pass re-reads only the values whose bits are
 * set and pushes them to the views. It also re-registers listeners under ids 0 to 3, the same ids
 * onFieldChange turns back into bits 0 to 3. Bit 4 marks a new model and bit 5 a full
 * invalidation, so either one refreshes every bound view.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Shows the meter's current and new firmware versions of MeterOTAViewModel and enables the action
 * button by its actionEnable flag; MeterOTAActivity drives the progress views itself.
 */
public class ActivityMeterOtaBindingImpl extends ActivityMeterOtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views in this table are reached by id. Slots 0 to 4 are absent because those views carry
        // bound values and are found through their layout tags.
        sViewsWithIds.put(R.id.download_view, 5);
        sViewsWithIds.put(R.id.kg_close, 6);
        sViewsWithIds.put(R.id.kg_title, 7);
        sViewsWithIds.put(R.id.ll_hint, 8);
        sViewsWithIds.put(R.id.progress_background, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.progress_icon, 11);
        sViewsWithIds.put(R.id.shadow, 12);
        sViewsWithIds.put(R.id.textview_progress, 13);
        sViewsWithIds.put(R.id.textview_progress_hint, 14);
        sViewsWithIds.put(R.id.textview_sub_title, 15);
        sViewsWithIds.put(R.id.textview_timer, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.tv_hint_message, 18);
        sViewsWithIds.put(R.id.tv_hint_title, 19);
    }

    public ActivityMeterOtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityMeterOtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is how many observables this binding can listen to at once, matching registration
        // ids 0 to 3 in executeBindings.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // These five views, slots 0 to 4, are the ones located by tag, and each tag is cleared
        // once the view is mapped.
        this.hud.setTag(null);
        this.textviewConfirm.setTag(null);
        this.textviewMeterVersionCurrent.setTag(null);
        this.textviewMeterVersionNew.setTag(null);
        this.viewParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 appears in every mask in executeBindings, so a full invalidation rewrites
                // all four bound views.
                mDirtyFlags = 0x20L;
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
        // Only variable id 6 is accepted, the same id setViewModel announces through
        // notifyPropertyChanged. Any other id returns false, so the caller can tell the variable
        // was not taken.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.update.MeterOTAViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 4, which every mask in executeBindings contains. All four
     * values are then re-read from the new model, or reset to null text, a disabled button and a
     * null HUD message when the model is null.
     */
    public void setViewModel(@Nullable com.dordefen.kg.ui.other.update.MeterOTAViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies property callbacks on the binding itself. requestRebind then schedules the pass
        // rather than running it now, so several setter calls fold into one executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; fieldId 0 (BR._all) is the
        // whole-value change that the observable fields send.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                // Maps a registration id to its bit: id 2, the actionEnable flag, becomes 0x4.
                // Returning true makes the base class request a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock and then worked on outside it. A
            // change that lands during this pass sets fresh bits and brings another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.other.update.MeterOTAViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> currentVersionField = null;
        java.lang.String currentVersionFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> newVersionField = null;
        java.lang.String newVersionFieldGet = null;
        androidx.databinding.ObservableBoolean actionEnable = null;
        boolean actionEnableGet = false;
        androidx.lifecycle.MutableLiveData<com.dordefen.kg.view.hud.HUDMessage> liveHudMessage = null;
        com.dordefen.kg.view.hud.HUDMessage liveHudMessageGet = null;
        // 0x31 covers bit 0 (this field changed), bit 4 (new model) and bit 5 (full invalidation).
        // The other blocks follow the same pattern with bits 1, 2 and 3.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                currentVersionField = viewModel.getCurrentVersionField();
            }
            // Registration runs even when the field is null, so switching to a null model drops
            // the listener held under id 0 from the previous model.
            updateRegistration(0, currentVersionField);
            if (currentVersionField != null) {
                currentVersionFieldGet = currentVersionField.get();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                newVersionField = viewModel.getNewVersionField();
            }
            updateRegistration(1, newVersionField);
            if (newVersionField != null) {
                newVersionFieldGet = newVersionField.get();
            }
        }
        // Example: toggling actionEnable sets only 0x4. Both 0x4 & 0x31 and 0x4 & 0x32 are 0, so
        // only this block and the setEnabled call below run.
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                actionEnable = viewModel.getActionEnable();
            }
            updateRegistration(2, actionEnable);
            if (actionEnable != null) {
                actionEnableGet = actionEnable.get();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                liveHudMessage = viewModel.getLiveHudMessage();
            }
            // LiveData is followed through a lifecycle owner, so the HUD tracks later posts only
            // once one has been set on this binding. Without one, only the value read in this pass
            // is shown.
            updateLiveDataRegistration(3, liveHudMessage);
            if (liveHudMessage != null) {
                liveHudMessageGet = liveHudMessage.getValue();
            }
        }
        // Views are written after all reads, each under the same mask as its read, so a view is
        // touched only when its source may have changed.
        if ((dirtyFlags & 0x31L) != 0) {
            // This adapter skips setText when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewMeterVersionCurrent, currentVersionFieldGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewMeterVersionNew, newVersionFieldGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.textviewConfirm.setEnabled(actionEnableGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Passes the current message, which is null when there is no model or no value.
            com.dordefen.kg.view.hud.HUDContainer.hudMessageObserver(this.hud, liveHudMessageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentVersionField
        flag 1 (0x2L): viewModel.newVersionField
        flag 2 (0x4L): viewModel.actionEnable
        flag 3 (0x8L): viewModel.liveHudMessage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
