/*
 * Keeps the owned and not-owned emu lists in step with EmuStoreEz2ListViewModel through seven
 * dirty bits. setViewModel sets 0x20 and invalidateAll sets 0x40; either makes executeBindings
 * re-read every value. A change in one of the five observed values arrives through onFieldChange
 * as bit 1 << localFieldId and redoes only the views that depend on it. executeBindings snapshots
 * and clears mDirtyFlags under the lock, reads all values in a first phase and writes the views in
 * a second. It registers each observable under the local id that onFieldChange later receives.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Binds the owned ("have") and not-owned ("none") lists of EmuStoreEz2ListViewModel: adapters, label
 * texts and arrows, list visibility and the label clicks that fold a list. The labels keep the tags
 * "have"/"none", by which onShowInvertClick tells them apart.
 */
public class ActivityEmuStoreEz2BindingImpl extends ActivityEmuStoreEz2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the static views in slots 6 to 10 are found by id. Slots 1 to 5 hold the views with
        // bound values, which mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 6);
        sViewsWithIds.put(R.id.iv_credit, 7);
        sViewsWithIds.put(R.id.iv_pay_history, 8);
        sViewsWithIds.put(R.id.kg_title, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;

    public ActivityEmuStoreEz2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root 0, bound views 1 to 5, id-only views 6 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityEmuStoreEz2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the local field count, one per observable registered in executeBindings under ids 0
        // to 4.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags mapBindings has read on the bound views.
        this.hud.setTag(null);
        this.listHas.setTag(null);
        // The not-owned RecyclerView (bindings[4]) has no superclass field, so it is held here and
        // paired with showNoneList.
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.root.setTag(null);
        // Set after the binding tags are read, so these fixed strings replace them.
        this.tvHasLabel.setTag("have");
        this.tvNoneLabel.setTag("none");
        setRootTag(root);
        // Moves mDirtyFlags from all ones to 0x40, which every mask in executeBindings includes,
        // so the first pass writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the whole-binding bit, flag 6 in the mapping below.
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
        // 6 is the same id setViewModel sends through notifyPropertyChanged.
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.emu.EmuStoreEz2ListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dordefen.kg.ui.other.emu.EmuStoreEz2ListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings. A new model therefore re-reads all
            // five observables and re-registers them, replacing the listeners on the old model's
            // fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        // Schedules executeBindings instead of running it now, so several changes can share one
        // pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; fieldId 0 (BR._all) is the
        // whole-value change that the observable fields send.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                // For example, when showNoneList (id 3) changes, bit 1 << 3 = 0x8 is set, and only
                // the blocks masked with 0x68 redo their work.
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes the base class request a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then clearing under the lock means a change during the pass sets a fresh bit for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works with one model even if setViewModel runs meanwhile.
        com.dordefen.kg.ui.other.emu.EmuStoreEz2ListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> hasLabel = null;
        java.lang.String hasLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> noneLabel = null;
        java.lang.String noneLabelGet = null;
        androidx.databinding.ObservableBoolean showHasList = null;
        boolean showHasListGet = false;
        androidx.databinding.ObservableBoolean showNoneList = null;
        boolean showNoneListGet = false;
        androidx.lifecycle.MutableLiveData<com.dordefen.kg.view.hud.HUDMessage> liveHudMessage = null;
        com.dordefen.kg.view.hud.HUDMessage liveHudMessageGet = null;
        com.dordefen.kg.ui.other.emu.EmuEz2ItemAdapter hasAdapter = null;
        com.dordefen.kg.ui.other.emu.EmuEz2ItemAdapter noneAdapter = null;
        android.view.View.OnClickListener onShowInvertClick = null;
        // 0x61 = hasLabel (0x1) + viewModel (0x20) + whole-binding (0x40).
        if ((dirtyFlags & 0x61L) != 0) {
            if (viewModel != null) {
                hasLabel = viewModel.getHasLabel();
            }
            // Called even with a null field, so a null model drops the listener held for id 0.
            updateRegistration(0, hasLabel);
            if (hasLabel != null) {
                hasLabelGet = hasLabel.get();
            }
        }
        // With only noneLabel changed the flags are 0x2: 0x2 & 0x62 is nonzero but 0x2 & 0x61 is
        // 0, so only this label is re-read.
        if ((dirtyFlags & 0x62L) != 0) {
            if (viewModel != null) {
                noneLabel = viewModel.getNoneLabel();
            }
            updateRegistration(1, noneLabel);
            if (noneLabel != null) {
                noneLabelGet = noneLabel.get();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            if (viewModel != null) {
                showHasList = viewModel.getShowHasList();
            }
            updateRegistration(2, showHasList);
            if (showHasList != null) {
                // With a null model showHasListGet stays false, which later hides the list.
                showHasListGet = showHasList.get();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            if (viewModel != null) {
                showNoneList = viewModel.getShowNoneList();
            }
            updateRegistration(3, showNoneList);
            if (showNoneList != null) {
                showNoneListGet = showNoneList.get();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            if (viewModel != null) {
                liveHudMessage = viewModel.getLiveHudMessage();
            }
            // LiveData is watched through the binding's lifecycle owner rather than an observable
            // callback.
            updateLiveDataRegistration(4, liveHudMessage);
            if (liveHudMessage != null) {
                // Can be null before a message is set; it is passed on unchanged.
                liveHudMessageGet = liveHudMessage.getValue();
            }
        }
        // Adapters and the click listener are not observable, so only a new model or a full
        // invalidate (0x60) fetches them; with a null model they stay null.
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
            hasAdapter = viewModel.getHasAdapter();
            noneAdapter = viewModel.getNoneAdapter();
            onShowInvertClick = viewModel.getOnShowInvertClick();
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // A null model leaves the text null, which clears the label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHasLabel, hasLabelGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoneLabel, noneLabelGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            com.dordefen.kg.ui.other.emu.EmuStoreEz2ListViewModel.setListShowIndicator(this.tvHasLabel, showHasListGet);
            // false gives GONE, so the hidden list takes no space; true gives VISIBLE.
            this.listHas.setVisibility((showHasListGet ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            com.dordefen.kg.ui.other.emu.EmuStoreEz2ListViewModel.setListShowIndicator(this.tvNoneLabel, showNoneListGet);
            this.mboundView4.setVisibility((showNoneListGet ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // With a null model the lists get null adapters and the labels null listeners.
            this.listHas.setAdapter(hasAdapter);
            this.mboundView4.setAdapter(noneAdapter);
            this.tvHasLabel.setOnClickListener(onShowInvertClick);
            this.tvNoneLabel.setOnClickListener(onShowInvertClick);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The possibly null message goes to HUDContainer's static handler.
            com.dordefen.kg.view.hud.HUDContainer.hudMessageObserver(this.hud, liveHudMessageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasLabel
        flag 1 (0x2L): viewModel.noneLabel
        flag 2 (0x4L): viewModel.showHasList
        flag 3 (0x8L): viewModel.showNoneList
        flag 4 (0x10L): viewModel.liveHudMessage
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
