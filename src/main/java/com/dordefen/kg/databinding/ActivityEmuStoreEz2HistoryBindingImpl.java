/*
 * Keeps three dirty bits and turns them into view updates on the next bind pass. setViewModel sets
 * 0x2, a change in the view model's HUD LiveData sets 0x1 through onFieldChange, and invalidateAll
 * sets 0x4. executeBindings takes and clears the bits under the lock and re-registers the LiveData
 * observer. It sets the adapter only for 0x2 or 0x4 and forwards the current HUD message on any
 * bit.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/** Binds the history list to EmuStoreEz2HistoryViewModel's adapter and its HUD messages to the HUD. */
public class ActivityEmuStoreEz2HistoryBindingImpl extends ActivityEmuStoreEz2HistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only close is located by id, into slot 3; the root, list and hud fill slots 0, 1 and 2
        // through the binding tags that the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEmuStoreEz2HistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEmuStoreEz2HistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the HUD LiveData at local id 0; the slots go to views as 3 close, 2
        // hud, 1 list.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hud.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough for a full pass: 0x4 & 0x7 and 0x4 & 0x6 are both
                // nonzero, so the adapter and the HUD are both bound.
                mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is accepted; any other id returns false without storing anything.
        if (com.dordefen.kg.BR.viewModel == variableId) {
            setViewModel((com.dordefen.kg.ui.other.emu.EmuStoreEz2HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dordefen.kg.ui.other.emu.EmuStoreEz2HistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass refresh both the adapter and the HUD observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dordefen.kg.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the LiveData registered in executeBindings, and fieldId 0 reports a
        // whole-value change. Only 0x1 is set, so a new HUD message leaves the adapter untouched.
        if (fieldId == 0 && localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set while this pass runs remain for a
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.other.emu.EmuStoreEz2HistoryViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.dordefen.kg.view.hud.HUDMessage> liveHudMessage = null;
        com.dordefen.kg.view.hud.HUDMessage liveHudMessageGet = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                liveHudMessage = viewModel.getLiveHudMessage();
            }
            // Runs even with a null LiveData, which drops the observer on whatever was registered
            // at slot 0 before, for example after the view model is cleared.
            updateLiveDataRegistration(0, liveHudMessage);
            if (liveHudMessage != null) {
                liveHudMessageGet = liveHudMessage.getValue();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only for bits 0x2 or 0x4; a null view model leaves the list without an adapter.
            this.list.setAdapter(viewModel != null ? viewModel.getAdapter() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.dordefen.kg.view.hud.HUDContainer.hudMessageObserver(this.hud, liveHudMessageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveHudMessage
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
