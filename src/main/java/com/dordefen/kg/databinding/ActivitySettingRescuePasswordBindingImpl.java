/*
 * Binds a rescue-password settings screen to a RescuePasswordViewModel. It shows pw1 to pw4 in tv1
 * to tv4 and message1 and message2 in two message views, and drives a password EditText, a switch,
 * a warning view and the tvCancel, tvChange and tvSave views. Each observable field or state flow
 * of the view model sets its own bit in a shared dirty mask when it changes. executeBindings later
 * drains that mask and refreshes only the views tied to the set bits. Two inverse listeners write
 * user edits from the EditText and the switch back into passwordState and isSwitchOnState, and
 * those changes then return through the same mask.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.setting.rescue.RescuePasswordViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds the view model, the dirty mask and the two inverse listeners. All view updates happen in
 * executeBindings, which runs after requestRebind, never directly in the change callbacks.
 */
public class ActivitySettingRescuePasswordBindingImpl extends ActivitySettingRescuePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expression to their slots in the bindings
     * array. Those views take slots 14 to 24, after the tagged views in slots 0 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number here must match the index the constructor casts from bindings. Changing
        // one without the other hands the wrong view to the superclass.
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.kg_close, 15);
        sViewsWithIds.put(R.id.kg_title, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.llSwitch, 18);
        sViewsWithIds.put(R.id.tv_title, 19);
        sViewsWithIds.put(R.id.tv_label1, 20);
        sViewsWithIds.put(R.id.tv_label2, 21);
        sViewsWithIds.put(R.id.line, 22);
        sViewsWithIds.put(R.id.tvPasswordLabel, 23);
        sViewsWithIds.put(R.id.hud, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    /**
     * The warning text, kept here because the superclass has no field for it. Its visibility
     * depends on both hasWarnState and isEditState.
     */
    @NonNull
    private final android.widget.TextView warnView;
    // Inverse Binding Event Handlers
    private InverseBindingListener etTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change, because executeBindings installs this listener as the
        // TextWatcher's change callback. If the view model or its passwordState is null, the edit
        // is dropped and nothing is stored.
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.passwordState
            String callbackArg_0 = TextViewBindingAdapter.getTextString(et);
            // localize variables for thread safety
            // viewModel
            RescuePasswordViewModel viewModel = mViewModel;
            // viewModel.passwordState
            MutableStateFlow<String> passwordState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordState != null
            boolean viewModelPasswordStateJavaLangObjectNull = false;



            // The view model is read once into a local, so a concurrent setViewModel cannot swap
            // it between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                passwordState = viewModel.getPasswordState();

                viewModelPasswordStateJavaLangObjectNull = (passwordState) != (null);
                if (viewModelPasswordStateJavaLangObjectNull) {




                    // Setting the flow triggers the registration made under local id 2, which
                    // marks bit 0x4 and rebinds the EditText. TextViewBindingAdapter.setText
                    // compares the new text with the current text, so an unchanged value is not
                    // written back into the view.
                    passwordState.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Mirrors the text listener for the switch. The checked state goes into isSwitchOnState, whose
     * registration under local id 6 marks bit 0x40 and updates the alpha of llEditPassword.
     */
    private InverseBindingListener speedToggleCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the toggle state back to viewModel.isSwitchOnState
            boolean callbackArg_0 = speedToggle.isChecked();
            // localize variables for thread safety
            // viewModel
            RescuePasswordViewModel viewModel = mViewModel;
            // viewModel.isSwitchOnState
            MutableStateFlow<Boolean> isSwitchOnState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isSwitchOnState != null
            boolean viewModelIsSwitchOnStateJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                isSwitchOnState = viewModel.isSwitchOnState();

                viewModelIsSwitchOnStateJavaLangObjectNull = (isSwitchOnState) != (null);
                if (viewModelIsSwitchOnStateJavaLangObjectNull) {




                    isSwitchOnState.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x400 stand for the eleven observed fields, in the same order as their local ids
     * 0 to 10. Bit 0x800 marks a new view model and bit 0x1000 marks a full rebind. Bits above
     * 0x1000 are only set on the local copy inside executeBindings. The starting value of -1 makes
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    public ActivitySettingRescuePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 25-slot array from the view tree. Tagged views go into slots 0 to
        // 13, and the views listed in sViewsWithIds go into the slots given there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySettingRescuePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observed fields. It sizes the listener table that
        // updateRegistration and updateStateFlowRegistration index by local ids 0 to 10.
        super(bindingComponent, root, 11
            , (android.widget.EditText) bindings[9]
            , (com.dordefen.kg.view.hud.HUDContainer) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            );
        // Clearing the tags removes the layout's binding markers so they are not read again as
        // view tags.
        this.et.setTag(null);
        this.llEditPassword.setTag(null);
        // The root and the warning view come from slots 0 and 10, which the superclass constructor
        // does not take.
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.warnView = (android.widget.TextView) bindings[10];
        this.warnView.setTag(null);
        this.speedToggle.setTag(null);
        this.tv1.setTag(null);
        this.tv2.setTag(null);
        this.tv3.setTag(null);
        this.tv4.setTag(null);
        this.tvCancel.setTag(null);
        this.tvChange.setTag(null);
        this.tvMessage1.setTag(null);
        this.tvMessage2.setTag(null);
        this.tvSave.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Sets the dirty mask to the full-rebind bit and schedules the first pass. Until that
        // pass, the views show only their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is used here. 0x1000 is in every block mask tested in
                // executeBindings, so this one bit re-reads and re-applies every field.
                mDirtyFlags = 0x1000L;
        }
        // The rebind is scheduled, not run now. Several invalidations before the next frame merge
        // into one executeBindings pass.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including the -1 start value and bits added after the
     * last pass took its snapshot.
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
     * Only variable id 6 is known here. Any other id leaves the binding unchanged and returns
     * false so the caller can tell it was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.setting.rescue.RescuePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.setting.rescue.RescuePasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 appears in every block mask. A new view model, or null, therefore makes
            // every field get re-read and re-registered on the next pass.
            mDirtyFlags |= 0x800L;
        }
        // Uses the same id 6 that setVariable accepts, so observers of this binding hear that the
        // view model changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called by the registered listeners when an observed value changes. localFieldId is the index
     * passed to the registration calls in executeBindings, so both switches must agree. Returning
     * true asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, a new value in pw3, registered under id 8, lands in case 8 and sets bit
        // 0x100. The next pass then updates only tv3.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage1((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelSaveEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelPasswordState((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPw2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPw4((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelHasWarnState((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsSwitchOnState((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelMessage2((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 8 :
                return onChangeViewModelPw3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelPw1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsEditState((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        // An id outside 0 to 10 sets no bit and triggers no rebind.
        return false;
    }
    private boolean onChangeViewModelMessage1(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelMessage1, int fieldId) {
        // Field id 0 means the whole value changed, which is how these fields and state flows
        // report a new value. Any other field id is ignored and does not cause a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaveEnable(androidx.databinding.ObservableBoolean ViewModelSaveEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordState(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelPasswordState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPw2(androidx.databinding.ObservableField<java.lang.String> ViewModelPw2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPw4(androidx.databinding.ObservableField<java.lang.String> ViewModelPw4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasWarnState(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelHasWarnState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSwitchOnState(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelIsSwitchOnState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage2(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelMessage2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPw3(androidx.databinding.ObservableField<java.lang.String> ViewModelPw3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPw1(androidx.databinding.ObservableField<java.lang.String> ViewModelPw1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEditState(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelIsEditState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads each view model field whose bit is set, re-registers its observer, then pushes values
     * to the views. Reading always happens before writing, so every view update in one pass sees
     * the same snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change that arrives while views are
            // being updated sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelIsSwitchOnStateActiveViewAlphaState = 0f;
        java.lang.CharSequence viewModelMessage1Get = null;
        boolean viewModelSaveEnableGet = false;
        java.lang.String viewModelPasswordStateValue = null;
        java.lang.String viewModelPw2Get = null;
        java.lang.String viewModelPw4Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPw2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPw1 = null;
        androidx.databinding.ObservableBoolean viewModelSaveEnable = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelHasWarnState = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPw4 = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelPasswordState = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsSwitchOnState = null;
        boolean viewModelIsEditStateGetJavaLangObjectNullBooleanFalse = false;
        java.lang.CharSequence viewModelMessage2Get = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsEditState = null;
        java.lang.String viewModelPw3Get = null;
        boolean viewModelHasWarnStateValueJavaLangObjectNullBooleanFalse = false;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelMessage2 = null;
        boolean viewModelHasWarnState1 = false;
        java.lang.Boolean viewModelIsEditStateGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelMessage1 = null;
        java.lang.Boolean viewModelHasWarnStateValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPw3 = null;
        boolean viewModelIsEditState1 = false;
        boolean viewModelIsSwitchOnStateValueJavaLangObjectNullBooleanFalse = false;
        java.lang.Boolean viewModelIsSwitchOnStateValue = null;
        // A null view model leaves every read below at its default: null text, false booleans and
        // alpha from a false switch. Views are then cleared rather than skipped.
        com.dordefen.kg.ui.setting.rescue.RescuePasswordViewModel viewModel = mViewModel;
        java.lang.String viewModelPw1Get = null;

        // 0x1fff covers the eleven field bits plus the view model and full-rebind bits. If none is
        // set, the reads are skipped.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each block mask is its field bit plus 0x1800. Here 0x1801 means message1 changed,
            // the view model changed, or a full rebind was asked for.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message1
                        viewModelMessage1 = viewModel.getMessage1();
                    }
                    // Swaps the observer onto the current ObservableField. With a null field, the
                    // old registration for id 0 is dropped and nothing is observed.
                    updateRegistration(0, viewModelMessage1);


                    if (viewModelMessage1 != null) {
                        // read viewModel.message1.get()
                        viewModelMessage1Get = viewModelMessage1.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveEnable
                        viewModelSaveEnable = viewModel.getSaveEnable();
                    }
                    updateRegistration(1, viewModelSaveEnable);


                    if (viewModelSaveEnable != null) {
                        // read viewModel.saveEnable.get()
                        viewModelSaveEnableGet = viewModelSaveEnable.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordState
                        viewModelPasswordState = viewModel.getPasswordState();
                    }
                    // State flows go through updateStateFlowRegistration instead of
                    // updateRegistration, but they use the same local id table. This block's bit
                    // is 0x4, matching case 2 in onFieldChange.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelPasswordState);


                    if (viewModelPasswordState != null) {
                        // read viewModel.passwordState.getValue()
                        viewModelPasswordStateValue = viewModelPasswordState.getValue();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pw2
                        viewModelPw2 = viewModel.getPw2();
                    }
                    updateRegistration(3, viewModelPw2);


                    if (viewModelPw2 != null) {
                        // read viewModel.pw2.get()
                        viewModelPw2Get = viewModelPw2.get();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pw4
                        viewModelPw4 = viewModel.getPw4();
                    }
                    updateRegistration(4, viewModelPw4);


                    if (viewModelPw4 != null) {
                        // read viewModel.pw4.get()
                        viewModelPw4Get = viewModelPw4.get();
                    }
            }
            // 0x1c20 also includes the isEditState bit 0x400 because the warning's visibility
            // depends on both flows. A change in either one re-reads hasWarnState.
            if ((dirtyFlags & 0x1c20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasWarnState
                        viewModelHasWarnState = viewModel.getHasWarnState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelHasWarnState);


                    if (viewModelHasWarnState != null) {
                        // read viewModel.hasWarnState.getValue()
                        viewModelHasWarnStateValue = viewModelHasWarnState.getValue();
                    }


                    // safeUnbox turns a null Boolean from a missing view model or an empty flow
                    // into false.
                    viewModelHasWarnStateValueJavaLangObjectNullBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasWarnStateValue);

                // Chooses which branch needs work. 0x4000 on the local mask means the warning is
                // on, so isEditState must be known below. The other bit leaves the result fixed at
                // false.
                if((dirtyFlags & 0x1c20L) != 0) {
                    if(viewModelHasWarnStateValueJavaLangObjectNullBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSwitchOnState
                        viewModelIsSwitchOnState = viewModel.isSwitchOnState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelIsSwitchOnState);


                    if (viewModelIsSwitchOnState != null) {
                        // read viewModel.isSwitchOnState.getValue()
                        viewModelIsSwitchOnStateValue = viewModelIsSwitchOnState.getValue();
                    }


                    // A null switch value counts as off. That sets alpha to 0.6 and leaves the
                    // switch unchecked.
                    viewModelIsSwitchOnStateValueJavaLangObjectNullBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSwitchOnStateValue);

                if((dirtyFlags & 0x1840L) != 0) {
                    if(viewModelIsSwitchOnStateValueJavaLangObjectNullBooleanFalse) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // the password row is dimmed while the switch is off
                    viewModelIsSwitchOnStateActiveViewAlphaState = viewModelIsSwitchOnStateValueJavaLangObjectNullBooleanFalse ? 1.0F : 0.6F;
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message2
                        viewModelMessage2 = viewModel.getMessage2();
                    }
                    updateRegistration(7, viewModelMessage2);


                    if (viewModelMessage2 != null) {
                        // read viewModel.message2.get()
                        viewModelMessage2Get = viewModelMessage2.get();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pw3
                        viewModelPw3 = viewModel.getPw3();
                    }
                    updateRegistration(8, viewModelPw3);


                    if (viewModelPw3 != null) {
                        // read viewModel.pw3.get()
                        viewModelPw3Get = viewModelPw3.get();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pw1
                        viewModelPw1 = viewModel.getPw1();
                    }
                    updateRegistration(9, viewModelPw1);


                    if (viewModelPw1 != null) {
                        // read viewModel.pw1.get()
                        viewModelPw1Get = viewModelPw1.get();
                    }
            }
            // The 0x1c00 block reads isEditState once. Both the enabled state of the EditText and
            // the visibility of the four edit views use that value.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEditState
                        viewModelIsEditState = viewModel.isEditState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelIsEditState);


                    if (viewModelIsEditState != null) {
                        // read viewModel.isEditState.getValue()
                        viewModelIsEditStateGet = viewModelIsEditState.getValue();
                    }


                    // The unboxed value feeds setEnabled and the warning logic. The boxed value is
                    // kept for the visibility calls further down, which take a Boolean.
                    viewModelIsEditStateGetJavaLangObjectNullBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEditStateGet);

                    // read !viewModel.isEditState.getValue()
                    viewModelIsEditState1 = !viewModelIsEditStateGetJavaLangObjectNullBooleanFalse;
            }
        }

        // Re-reads isEditState when the warning is on, because a change only in hasWarnState (bit
        // 0x20) skips the 0x1c00 block. For example, with mask 0x20 and a true warning, this block
        // supplies isEditState, and the warning shows only if editing is on.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEditState
                    viewModelIsEditState = viewModel.isEditState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelIsEditState);


                if (viewModelIsEditState != null) {
                    // read viewModel.isEditState.getValue()
                    viewModelIsEditStateGet = viewModelIsEditState.getValue();
                }


                viewModelIsEditStateGetJavaLangObjectNullBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEditStateGet);
        }
        // The warning shows only when hasWarnState and isEditState are both true. With the warning
        // off, the result is false whatever isEditState holds.
        if ((dirtyFlags & 0x1c20L) != 0) {

                // read viewModel.hasWarnState.getValue() ? viewModel.isEditState.getValue() : false
                viewModelHasWarnState1 = viewModelHasWarnStateValueJavaLangObjectNullBooleanFalse ? viewModelIsEditStateGetJavaLangObjectNullBooleanFalse : false;
        }
        // Editing mode enables the EditText and passes the same boxed value for et, tvCancel and
        // tvSave. tvChange gets the negation, so tvChange's value is always opposite to theirs.
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.et.setEnabled(viewModelIsEditStateGetJavaLangObjectNullBooleanFalse);
            // This call gets the boxed isEditState, which can be null, while setEnabled above
            // always gets a plain boolean.
            Convert.setViewShown(this.et, viewModelIsEditStateGet);
            Convert.setViewShown(this.tvCancel, viewModelIsEditStateGet);
            Convert.setViewShown(this.tvChange, viewModelIsEditState1);
            Convert.setViewShown(this.tvSave, viewModelIsEditStateGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // Updates the field only when passwordState or the view model changed. Text typed by
            // the user comes back here after the inverse listener stores it.
            TextViewBindingAdapter.setText(this.et, viewModelPasswordStateValue);
        }
        // Listeners are attached only on a full rebind. Re-attaching them on every pass would
        // replace them over and over for no gain.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Only the after-change hook is null. The inverse listener is passed as the change
            // callback, so every edit reaches onChange in the et listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.et, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.speedToggle, (android.widget.CompoundButton.OnCheckedChangeListener)null, speedToggleCheckedAttrChanged);
        }
        // 0x1840 is the switch bit plus the view model and full-rebind bits. Alpha and checked
        // state always change together.
        if ((dirtyFlags & 0x1840L) != 0) {

            // View.setAlpha exists only from API level 11, so older platforms keep the default
            // opacity.
            if (getBuildSdkInt() >= 11) {
                this.llEditPassword.setAlpha(viewModelIsSwitchOnStateActiveViewAlphaState);
            }
            // Setting checked from the flow can call the inverse listener. That listener writes
            // the same value back, so the flow sees no new value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.speedToggle, viewModelIsSwitchOnStateValueJavaLangObjectNullBooleanFalse);
        }
        if ((dirtyFlags & 0x1c20L) != 0) {

            // Uses the combined result from the 0x1c20 step. On a full rebind with no view model,
            // this gets false.
            Convert.setViewShown(this.warnView, viewModelHasWarnState1);
        }
        // The four pin views each follow only their own field bit, so one changed digit updates
        // one view.
        if ((dirtyFlags & 0x1a00L) != 0) {

            TextViewBindingAdapter.setText(this.tv1, viewModelPw1Get);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            TextViewBindingAdapter.setText(this.tv2, viewModelPw2Get);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            TextViewBindingAdapter.setText(this.tv3, viewModelPw3Get);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            TextViewBindingAdapter.setText(this.tv4, viewModelPw4Get);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.tvMessage1, viewModelMessage1Get);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            TextViewBindingAdapter.setText(this.tvMessage2, viewModelMessage2Get);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

                // The enabled state comes from saveEnable. A missing view model or missing field
                // leaves tvSave disabled.
                this.tvSave.setEnabled(viewModelSaveEnableGet);
        }
    }
}
