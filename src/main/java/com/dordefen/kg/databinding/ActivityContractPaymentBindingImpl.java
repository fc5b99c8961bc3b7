/*
 * Holds the views of a contract payment form, which has name, id, personal code, phone and mail
 * inputs, company and personal tabs, a card section and back and confirm buttons. It also shows a
 * view model's LiveData HUD message in the HUD. setViewModel marks bit 0x2 and requests a pass. In
 * executeBindings, the model's LiveData is registered in observable slot 0 and its current value
 * is pushed into the HUD. Each later emission comes back through onFieldChange, which sets bit 0x1
 * so another pass runs. invalidateAll uses bit 0x4, so any of the three bits leads to the same
 * refresh.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/** Binds ContractPaymentViewModel's HUD messages to the HUD. */
public class ActivityContractPaymentBindingImpl extends ActivityContractPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-two ids fill slots 1 to 22. The HUD is not in this table, yet it occupies slot
        // 23, and its marker tag is cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.kg_title, 3);
        sViewsWithIds.put(R.id.sub_title, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.edit_text_id, 6);
        sViewsWithIds.put(R.id.edit_text_mail, 7);
        sViewsWithIds.put(R.id.edit_text_name, 8);
        sViewsWithIds.put(R.id.edit_text_personal_code, 9);
        sViewsWithIds.put(R.id.edit_text_phone, 10);
        sViewsWithIds.put(R.id.hint_text, 11);
        sViewsWithIds.put(R.id.image_view_card, 12);
        sViewsWithIds.put(R.id.image_view_credit_edit, 13);
        sViewsWithIds.put(R.id.invoice_hint, 14);
        sViewsWithIds.put(R.id.invoice_title, 15);
        sViewsWithIds.put(R.id.line, 16);
        sViewsWithIds.put(R.id.tab_company, 17);
        sViewsWithIds.put(R.id.tab_personal, 18);
        sViewsWithIds.put(R.id.text_view_credit, 19);
        sViewsWithIds.put(R.id.button_back, 20);
        sViewsWithIds.put(R.id.button_confirm, 21);
        sViewsWithIds.put(R.id.center, 22);
    }

    public ActivityContractPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 24 covers the root, the twenty-two mapped ids and the tagged HUD in slot 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityContractPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single updateLiveDataRegistration
        // index 0 used in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[23]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The HUD's marker tag is cleared as well as the root's, since it was found by tag rather
        // than through the id table.
        this.hud.setTag(null);
        this.viewParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the "null" entry in the flag map. It still falls inside the 0x7 mask,
                // so a full refresh re-reads the HUD message.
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
        // Only BR.viewModel is handled, and the value is cast to ContractPaymentViewModel. Other
        // ids return false.
        if (com.dordefen.kg.BR.viewModel == variableId) {
            setViewModel((com.dordefen.kg.ui.other.contract.ContractPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dordefen.kg.ui.other.contract.ContractPaymentViewModel ViewModel) {
        // Stores the model, marks bit 0x2 under the lock, notifies listeners of this binding that
        // viewModel changed, and then schedules a pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dordefen.kg.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on observable slot 0 with field id 0, meaning the HUD LiveData, is
        // handled. It marks bit 0x1 and returns true so a rebind follows. Anything else returns
        // false.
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
        // The flags are copied and reset in one locked step. Bits set by another thread during the
        // pass land in mDirtyFlags and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dordefen.kg.ui.other.contract.ContractPaymentViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.dordefen.kg.view.hud.HUDMessage> liveHudMessage = null;
        com.dordefen.kg.view.hud.HUDMessage liveHudMessageGet = null;
        // The mask 0x7 covers all three bits. For example, after setViewModel the bits are 0x2,
        // and 0x2 & 0x7 is 2, which is nonzero, so the block runs.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                liveHudMessage = viewModel.getLiveHudMessage();
            }
            // Re-registering slot 0 on every pass keeps the binding observing whichever LiveData
            // the current model returns. When there is no model, null is passed.
            updateLiveDataRegistration(0, liveHudMessage);
            if (liveHudMessage != null) {
                liveHudMessageGet = liveHudMessage.getValue();
            }
            // The value passed may be null when the model is unset, its LiveData is null or no
            // message has been posted yet.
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
