/*
 * Keeps the reminder screen's hour and minute texts and its HUD in step with a
 * MeterOTASetupViewModel. A call to setViewModel or invalidateAll, or a change in one of three
 * observables, sets a bit in mDirtyFlags and schedules executeBindings. That pass re-reads only
 * the sources whose bits are set and writes them to tvHour, tvMinute and hud. The listener ids 0
 * to 2 it registers are the ids onFieldChange maps back to bits 0 to 2. Bit 3 marks a new model
 * and bit 4 a full invalidation.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Shows the update reminder time (hour and minute fields of MeterOTASetupViewModel).
 */
public class ActivityMeterOtaSetupBindingImpl extends ActivityMeterOtaSetupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to array slots 4 to 14. Slots 1 to 3 and the root carry bound values and are
        // found by their layout tags, and the array is sized 15 to hold slot 14.
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.iv_time_dot, 5);
        sViewsWithIds.put(R.id.kg_close, 6);
        sViewsWithIds.put(R.id.kg_title, 7);
        sViewsWithIds.put(R.id.ll_time, 8);
        sViewsWithIds.put(R.id.mask, 9);
        sViewsWithIds.put(R.id.textview_notify_message, 10);
        sViewsWithIds.put(R.id.textview_sub_title, 11);
        sViewsWithIds.put(R.id.time_slide_up_view, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.tv_confirm, 14);
    }

    public ActivityMeterOtaSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMeterOtaSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three registration ids, 0 to 2, that executeBindings uses.
        super(bindingComponent, root, 3
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.dordefen.kg.view.slideup.TimeSlideUpView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.hud.setTag(null);
        this.tvHour.setTag(null);
        this.tvMinute.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is in every mask of executeBindings, so this refreshes hour, minute and
                // HUD together.
                mDirtyFlags = 0x10L;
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
        // Id 6 is the only variable taken, the same one setViewModel announces. A false return
        // tells the caller the variable was not used.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.update.MeterOTASetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 3 is in all three masks, so a new model re-registers every listener and re-reads every
     * value. A null model leaves null text and a null HUD message.
     */
    public void setViewModel(@Nullable com.dordefen.kg.ui.other.update.MeterOTASetupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; fieldId 0 (BR._all) is the
        // whole-value change that the observable fields send.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                // Example: a minute change arrives with localFieldId 1 and sets 0x2.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a change during the pass set new bits for a
            // later pass.
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.other.update.MeterOTASetupViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> notifyHourField = null;
        java.lang.String notifyHourFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> notifyMinuteField = null;
        java.lang.String notifyMinuteFieldGet = null;
        androidx.lifecycle.MutableLiveData<com.dordefen.kg.view.hud.HUDMessage> liveHudMessage = null;
        com.dordefen.kg.view.hud.HUDMessage liveHudMessageGet = null;
        // 0x19 covers bits 0, 3 and 4. With only 0x2 dirty, 0x2 & 0x19 and 0x2 & 0x1c are 0 while
        // 0x2 & 0x1a is 0x2, so just the minute block and tvMinute update.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                notifyHourField = viewModel.getNotifyHourField();
            }
            // Registering even a null field removes the listener held under id 0 from a previous
            // model.
            updateRegistration(0, notifyHourField);
            if (notifyHourField != null) {
                notifyHourFieldGet = notifyHourField.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                notifyMinuteField = viewModel.getNotifyMinuteField();
            }
            updateRegistration(1, notifyMinuteField);
            if (notifyMinuteField != null) {
                notifyMinuteFieldGet = notifyMinuteField.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                liveHudMessage = viewModel.getLiveHudMessage();
            }
            // Following later LiveData posts needs a lifecycle owner on the binding. Without one,
            // only the value read here reaches the HUD.
            updateLiveDataRegistration(2, liveHudMessage);
            if (liveHudMessage != null) {
                liveHudMessageGet = liveHudMessage.getValue();
            }
        }
        // Writes come after all reads and reuse each read's mask.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHour, notifyHourFieldGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinute, notifyMinuteFieldGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            com.dordefen.kg.view.hud.HUDContainer.hudMessageObserver(this.hud, liveHudMessageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notifyHourField
        flag 1 (0x2L): viewModel.notifyMinuteField
        flag 2 (0x4L): viewModel.liveHudMessage
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
