/*
 * Locates the views of activity_detail_check, watches three ObservableBoolean fields of
 * KGSelfCheckViewModel (useTpms, isChecking, isShowResult) and maps their values onto view
 * visibilities and texts. Changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, recomputes only the value groups whose bits
 * are set, re-registers listeners on the current observables, and writes the results to the views.
 * Setting a view model or calling invalidateAll marks every group.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public class ActivityDetailCheckBindingImpl extends ActivityDetailCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 8 to 16 of the bindings array for views that no expression writes to.
     * Slots 0 to 7 hold the views the expressions update.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.kg_close, 9);
        sViewsWithIds.put(R.id.kg_title, 10);
        sViewsWithIds.put(R.id.image_view_logo, 11);
        sViewsWithIds.put(R.id.imageview_ec_check, 12);
        sViewsWithIds.put(R.id.imageview_power_check, 13);
        sViewsWithIds.put(R.id.imageview_battery_check, 14);
        sViewsWithIds.put(R.id.imageview_tire_check, 15);
        sViewsWithIds.put(R.id.hud, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 6 is kept only here, not as a public field. Its visibility follows useTpms.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    /**
     * mapBindings walks the view tree once and returns 17 slots, indexed as in sViewsWithIds and
     * the casts below.
     */
    public ActivityDetailCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityDetailCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of watched observables, matching local field ids 0 to 2 in
        // onFieldChange. Each cast slot lines up with one constructor parameter of
        // ActivityDetailCheckBinding.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // Resets the tag of each view in slots 0 to 7. setRootTag runs after these resets, so the
        // tag it gives root is not wiped even if root is one of them.
        this.buttonConfirm.setTag(null);
        this.imageViewAnimCircle.setTag(null);
        this.imageViewCheckFailedCircle.setTag(null);
        this.layoutScanResult.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.textViewAction.setTag(null);
        this.textViewHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10, a bit contained in every group mask (0x19, 0x1a, 0x1c), so the
     * next pass recomputes all three groups. For example, 0x10 & 0x19 = 0x10, which is not zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any change waits for executeBindings. The field starts with all bits set,
     * so this is also true before the first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id. Only id 6 is handled here; any other id leaves state
     * unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the binding id of the viewModel variable
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is part of every group mask, so a new or null view model makes the next pass re-read
     * and re-register all three observables.
     */
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration: 0 for useTpms, 1 for isChecking, 2 for isShowResult. Returning true
     * marks the change as one that dirties this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUseTpms((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsChecking((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowResult((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what an ObservableBoolean reports when its value is set, so only that id sets
     * bit 0x1; other ids are ignored.
     */
    private boolean onChangeViewModelUseTpms(androidx.databinding.ObservableBoolean ViewModelUseTpms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same check, marking bit 0x2 so that only the isChecking group is recomputed.
     */
    private boolean onChangeViewModelIsChecking(androidx.databinding.ObservableBoolean ViewModelIsChecking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowResult(androidx.databinding.ObservableBoolean ViewModelIsShowResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it computes values for each group whose mask matches the dirty
     * bits, then it writes only those groups' views, so a change to one observable leaves the
     * other groups' views untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock the setters use. A change that arrives
        // during this pass therefore sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against a single view model reference.
        com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel viewModel = mViewModel;
        java.lang.String viewModelIsCheckingActionText = null;
        java.lang.String viewModelIsCheckingConfirmText = null;
        int viewModelIsCheckingViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsCheckingViewGONEViewVISIBLE = 0;
        int viewModelIsCheckingViewVISIBLEViewGONE = 0;
        int viewModelUseTpmsViewVISIBLEViewGONE = 0;
        int viewModelIsShowResultViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelUseTpms = null;
        boolean viewModelUseTpmsGet = false;
        androidx.databinding.ObservableBoolean viewModelIsChecking = null;
        boolean viewModelIsCheckingGet = false;
        androidx.databinding.ObservableBoolean viewModelIsShowResult = null;
        boolean viewModelIsShowResultGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 combines the useTpms, viewModel and invalidateAll bits. For example, a useTpms
            // change sets 0x1, and 0x1 & 0x19 is non-zero.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.useTpms
                    viewModelUseTpms = viewModel.getUseTpms();
                }
                // Runs even when the observable is null, so the listener on a previous view
                // model's field is dropped when the view model is replaced or cleared.
                updateRegistration(0, viewModelUseTpms);
                if (viewModelUseTpms != null) {
                    viewModelUseTpmsGet = viewModelUseTpms.get();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelUseTpmsGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read viewModel.useTpms ? View.VISIBLE : View.GONE
                viewModelUseTpmsViewVISIBLEViewGONE = ((viewModelUseTpmsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x1a combines isChecking with the viewModel and invalidateAll bits. With no view
            // model, isChecking reads as false: the anim circle becomes INVISIBLE, the failed
            // circle VISIBLE and the hint GONE, and the texts come from detail_check_done and
            // detail_check_result.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isChecking
                    viewModelIsChecking = viewModel.isChecking();
                }
                updateRegistration(1, viewModelIsChecking);
                if (viewModelIsChecking != null) {
                    viewModelIsCheckingGet = viewModelIsChecking.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsCheckingGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read viewModel.isChecking ? View.VISIBLE : View.INVISIBLE
                viewModelIsCheckingViewVISIBLEViewINVISIBLE = ((viewModelIsCheckingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.isChecking ? @string/detail_check_cancel : @string/detail_check_done
                viewModelIsCheckingConfirmText = ((viewModelIsCheckingGet) ? (buttonConfirm.getResources().getString(R.string.detail_check_cancel)) : (buttonConfirm.getResources().getString(R.string.detail_check_done)));
                // read viewModel.isChecking ? @string/detail_checking : @string/detail_check_result
                viewModelIsCheckingActionText = textViewAction.getResources().getString((viewModelIsCheckingGet) ? (R.string.detail_checking) : (R.string.detail_check_result));
                // read viewModel.isChecking ? View.GONE : View.VISIBLE
                viewModelIsCheckingViewGONEViewVISIBLE = ((viewModelIsCheckingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.isChecking ? View.VISIBLE : View.GONE
                viewModelIsCheckingViewVISIBLEViewGONE = ((viewModelIsCheckingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x1c combines isShowResult with the viewModel and invalidateAll bits. With no view
            // model the result layout ends up GONE.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isShowResult
                    viewModelIsShowResult = viewModel.isShowResult();
                }
                updateRegistration(2, viewModelIsShowResult);
                if (viewModelIsShowResult != null) {
                    viewModelIsShowResultGet = viewModelIsShowResult.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsShowResultGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read viewModel.isShowResult ? View.VISIBLE : View.GONE
                viewModelIsShowResultViewVISIBLEViewGONE = ((viewModelIsShowResultGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write block uses the same mask as its compute group, so the values written here
        // were set earlier in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonConfirm, viewModelIsCheckingConfirmText);
            this.imageViewAnimCircle.setVisibility(viewModelIsCheckingViewVISIBLEViewINVISIBLE);
            this.imageViewCheckFailedCircle.setVisibility(viewModelIsCheckingViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAction, viewModelIsCheckingActionText);
            this.textViewHint.setVisibility(viewModelIsCheckingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.layoutScanResult.setVisibility(viewModelIsShowResultViewVISIBLEViewGONE);
        }
        // mboundView6 is the only view driven by useTpms.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView6.setVisibility(viewModelUseTpmsViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.useTpms
        flag 1 (0x2L): viewModel.isChecking
        flag 2 (0x4L): viewModel.isShowResult
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flags 5-18 (0x20L-0x40000L): branches of the conditional expressions
    flag mapping end*/
}
