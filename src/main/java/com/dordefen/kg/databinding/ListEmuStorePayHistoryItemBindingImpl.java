/*
 * Keeps the six texts of a payment-history row in step with the observable fields of an
 * EmuEz2HistoryItemModel. setViewModel stores the model and raises bit 6, while a change in one of
 * the model's fields reaches onFieldChange and raises that field's bit, 0 to 5; both paths request
 * a rebind. executeBindings then takes and clears the flags under the lock, re-reads only the
 * fields whose mask matches, re-registers listeners on them and writes the results to the views.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * One row of the EMU payment history: date, item name, fee, paid state (in its colour) and the
 * payment note of EmuEz2HistoryItemModel.
 */
public class ListEmuStorePayHistoryItemBindingImpl extends ListEmuStorePayHistoryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id; mapBindings finds all six slots by their binding tags, which
        // the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ListEmuStorePayHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListEmuStorePayHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observable slots, one per model field, numbered 0 to 5 in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Slots 2 to 5 are kept here as private fields because the superclass only exposes slot 0
        // (root) and slot 1 (textViewTitle).
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.root.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, the full-rebind bit; every mask below includes it, so the first
                // pass reads and writes all six values.
                mDirtyFlags = 0x80L;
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
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.emu.EmuEz2HistoryItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dordefen.kg.ui.other.emu.EmuEz2HistoryItemModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 6 is in every mask, so a new model makes the next pass re-read all six fields
            // and move the listeners off the old model's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; fieldId 0 (BR._all) is the
        // whole-value change that the observable fields send.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 6) {
            synchronized(this) {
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
            // Copying and zeroing in one locked step means a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.other.emu.EmuEz2HistoryItemModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> titleText = null;
        java.lang.String titleTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> nameText = null;
        java.lang.String nameTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> feeText = null;
        java.lang.String feeTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> payText = null;
        java.lang.String payTextGet = null;
        androidx.databinding.ObservableInt payTextColor = null;
        int payTextColorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> payDescText = null;
        java.lang.String payDescTextGet = null;
        // Each mask is that field's own bit plus bit 6 (model) and bit 7 (all); for example, 0xc1
        // = 0x80 | 0x40 | 0x01.
        if ((dirtyFlags & 0xc1L) != 0) {
            if (viewModel != null) {
                titleText = viewModel.getTitleText();
            }
            // This is called even when titleText is null, because updateRegistration then drops
            // any listener held on slot 0 and a removed field stops sending changes.
            updateRegistration(0, titleText);
            if (titleText != null) {
                titleTextGet = titleText.get();
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            if (viewModel != null) {
                nameText = viewModel.getNameText();
            }
            updateRegistration(1, nameText);
            if (nameText != null) {
                nameTextGet = nameText.get();
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            if (viewModel != null) {
                feeText = viewModel.getFeeText();
            }
            updateRegistration(2, feeText);
            if (feeText != null) {
                feeTextGet = feeText.get();
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            if (viewModel != null) {
                payText = viewModel.getPayText();
            }
            updateRegistration(3, payText);
            if (payText != null) {
                payTextGet = payText.get();
            }
        }
        // When only 0x10 is dirty, this is the single block whose mask matches (0x10 & 0xd0 =
        // 0x10), so no text is re-read.
        if ((dirtyFlags & 0xd0L) != 0) {
            if (viewModel != null) {
                payTextColor = viewModel.getPayTextColor();
            }
            updateRegistration(4, payTextColor);
            if (payTextColor != null) {
                payTextColorGet = payTextColor.get();
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (viewModel != null) {
                payDescText = viewModel.getPayDescText();
            }
            updateRegistration(5, payDescText);
            if (payDescText != null) {
                payDescTextGet = payDescText.get();
            }
        }
        // With a null model each value stays null or 0 and is still passed on, so the views are
        // overwritten rather than keeping their old text.
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, titleTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, nameTextGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, feeTextGet);
        }
        // payText and payTextColor both target mboundView4; when both are dirty, the text is
        // written before the colour.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, payTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The colour goes through the project's Convert.setTextColor with the raw int taken
            // from the ObservableInt.
            com.dordefen.kg.databinding.Convert.setTextColor(this.mboundView4, payTextColorGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, payDescTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.nameText
        flag 2 (0x4L): viewModel.feeText
        flag 3 (0x8L): viewModel.payText
        flag 4 (0x10L): viewModel.payTextColor
        flag 5 (0x20L): viewModel.payDescText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
