/*
 * Pushes a VersionViewModel's observable fields, LiveData and adapter into the version screen's
 * views. setViewModel and invalidateAll set bits in a shared dirty-flag word and request a rebind.
 * executeBindings takes and clears that word under the instance lock, re-reads and re-registers
 * only the members whose bits are set, and then updates the views that depend on them. Each later
 * change of a watched member arrives through onFieldChange, which sets just that member's bit.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Binds VersionViewModel: the version list adapter, the meter hint (shown only with a meter) and the
 * EZ2 OTA row with its update text (shown only when an update is offered).
 */
public class ActivityVersionBindingImpl extends ActivityVersionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views without binding expressions appear here, at slots 6 to 11. Slots 1 to 5 hold
        // textViewInfo, list, llEz2Ota, mboundView4 and hud, and slot 0 holds the root, giving the
        // 12 slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_info, 6);
        sViewsWithIds.put(R.id.close, 7);
        sViewsWithIds.put(R.id.iv_warning, 8);
        sViewsWithIds.put(R.id.kg_title, 9);
        sViewsWithIds.put(R.id.label, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed members; it matches local ids 0 to 4 used by the
        // registrations in executeBindings and the bound checked in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        this.hud.setTag(null);
        this.list.setTag(null);
        this.llEz2Ota.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.root.setTag(null);
        this.textViewInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the highest flag, and every mask tested in executeBindings includes it.
                // A full invalidation therefore re-evaluates every member and refreshes every
                // view.
                mDirtyFlags = 0x40L;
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
        // 6 is the variable id for the view model; any other id leaves the binding unchanged and
        // returns false.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.update.VersionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dordefen.kg.ui.other.update.VersionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every mask in executeBindings, so a new view model makes each
            // member be re-read and re-registered. This replaces the listeners held on the
            // previous model's members.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; fieldId 0 (BR._all) is the
        // whole-value change that the observable fields send.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            // Example: a hasMeter change reports local id 1, so 1L << 1 sets 0x2. The next pass
            // runs only the 0x62 blocks, re-reading hasMeter and resetting textViewInfo's
            // visibility.
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Other field ids, or local ids outside 0 to 4, are ignored, and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change flagged while this pass runs stays in
        // mDirtyFlags for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.other.update.VersionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.CharSequence> versionHintField = null;
        java.lang.CharSequence versionHintFieldGet = null;
        androidx.databinding.ObservableBoolean hasMeter = null;
        boolean hasMeterGet = false;
        androidx.databinding.ObservableBoolean hasOtaUpdate = null;
        boolean hasOtaUpdateGet = false;
        androidx.databinding.ObservableField<java.lang.String> otaUpdateField = null;
        java.lang.String otaUpdateFieldGet = null;
        androidx.lifecycle.MutableLiveData<com.dordefen.kg.view.hud.HUDMessage> liveHudMessage = null;
        com.dordefen.kg.view.hud.HUDMessage liveHudMessageGet = null;
        com.dordefen.kg.ui.other.update.VersionAdapter adapter = null;
        // Mask 0x61 is this member's bit 0x1 plus the view-model bit 0x20 and the invalidate bit
        // 0x40. The blocks below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x61L) != 0) {
            if (viewModel != null) {
                versionHintField = viewModel.getVersionHintField();
            }
            // Called even when the field is null, so a missing view model also removes the
            // listener held under local id 0.
            updateRegistration(0, versionHintField);
            if (versionHintField != null) {
                versionHintFieldGet = versionHintField.get();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            if (viewModel != null) {
                hasMeter = viewModel.getHasMeter();
            }
            updateRegistration(1, hasMeter);
            if (hasMeter != null) {
                hasMeterGet = hasMeter.get();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            if (viewModel != null) {
                hasOtaUpdate = viewModel.getHasOtaUpdate();
            }
            updateRegistration(2, hasOtaUpdate);
            if (hasOtaUpdate != null) {
                hasOtaUpdateGet = hasOtaUpdate.get();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            if (viewModel != null) {
                otaUpdateField = viewModel.getOtaUpdateField();
            }
            updateRegistration(3, otaUpdateField);
            if (otaUpdateField != null) {
                otaUpdateFieldGet = otaUpdateField.get();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            if (viewModel != null) {
                liveHudMessage = viewModel.getLiveHudMessage();
            }
            updateLiveDataRegistration(4, liveHudMessage);
            if (liveHudMessage != null) {
                liveHudMessageGet = liveHudMessage.getValue();
            }
        }
        // The adapter is not observed, so it is refreshed only when the view model is set or
        // everything is invalidated (mask 0x60).
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
            adapter = viewModel.getAdapter();
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewInfo, versionHintFieldGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // With a null view model or a null hasMeter, hasMeterGet stays false and the text view
            // becomes GONE. The same default hides llEz2Ota below.
            this.textViewInfo.setVisibility((hasMeterGet ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.llEz2Ota.setVisibility((hasOtaUpdateGet ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, otaUpdateFieldGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.list.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            com.dordefen.kg.view.hud.HUDContainer.hudMessageObserver(this.hud, liveHudMessageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.versionHintField
        flag 1 (0x2L): viewModel.hasMeter
        flag 2 (0x4L): viewModel.hasOtaUpdate
        flag 3 (0x8L): viewModel.otaUpdateField
        flag 4 (0x10L): viewModel.liveHudMessage
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
