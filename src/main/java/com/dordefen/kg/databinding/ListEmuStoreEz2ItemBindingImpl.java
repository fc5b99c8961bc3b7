/*
 * Binds an EmuEz2ItemModel to a list-item view tree, keeping each view in step with the model's
 * observable fields through a bitmask of pending work. The constructor collects sixteen views from
 * the inflated root, clears their tags and calls invalidateAll so that the first pass writes every
 * view. Afterwards, setViewModel, invalidateAll and the per-field change handlers only set bits in
 * mDirtyFlags under synchronized(this) and request a rebind. executeBindings then takes and clears
 * those bits and re-reads only the model properties whose bits are set. It re-registers the
 * observed fields and writes the new values into the views guarded by the same bits.
 */
package com.dordefen.kg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordefen.kg.R;

/**
 * Local field ids 0 to 11 used with updateRegistration and onFieldChange are the twelve
 * observables listed as flags 0 to 11 in the flag mapping at the end of the class.
 */
public class ListEmuStoreEz2ItemBindingImpl extends ListEmuStoreEz2ItemBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get a slot in the bindings array here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13, 14 and 15 must match the casts of bindings[13], bindings[14] and bindings[15]
        // in the private constructor; a mismatch gives a ClassCastException at construction.
        sViewsWithIds.put(R.id.layout_top, 13);
        sViewsWithIds.put(R.id.line, 14);
        sViewsWithIds.put(R.id.ll_content, 15);
    }
    /**
     * Slot 1; receives the model's background resource and the root click listener.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Slot 11; its click listener comes from onReadMoreClick, and it is hidden when readMore is
     * true.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Slot 4; only its click listener (onIconClick) is bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Slot 8; shows the model's endText.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the root and fills an array of 16 slots (0 to 15), which the private
     * constructor then unpacks by index.
     */
    public ListEmuStoreEz2ItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ListEmuStoreEz2ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the local field count and must cover every id (0 to 11) passed to
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Each bound view's tag is cleared once its view has been taken from the bindings array.
        this.imageViewIcon.setTag(null);
        this.ivStatus.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.root.setTag(null);
        this.textViewContentFull.setTag(null);
        this.textViewContentShort.setTag(null);
        this.textViewTitle.setTag(null);
        this.tvAction.setTag(null);
        this.tvPrice.setTag(null);
        this.tvStatus.setTag(null);
        // Links this binding to the root view so later lookups of the root's binding find this
        // instance.
        setRootTag(root);
        // Without this, no view would be written until some field changed, and views not tied to a
        // changed field would keep their layout defaults.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2000 alone; every mask tested in executeBindings includes
     * 0x2000, so the next pass re-reads every property and rewrites every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is pending, from a field change, a new model or invalidateAll, until
     * executeBindings clears mDirtyFlags.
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
     * Only variable id 6 is accepted; any other id returns false and changes nothing. A value of
     * the wrong type for id 6 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((com.dordefen.kg.ui.other.emu.EmuEz2ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x1000 is set, so the pass that follows reads the new model.
     * Every mask in executeBindings includes 0x1000, so replacing the model refreshes all twelve
     * observed fields and the four click listeners. A null model is allowed: every value then
     * falls back to null, 0 or false.
     */
    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.other.emu.EmuEz2ItemModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Id 6 is the same variable id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration, which selects the handler and its
     * dirty bit; a true result signals that a rebind is needed, while an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPriceText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelStateTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelEndText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelStateDrawable((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelBackgroundRes((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelContentText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelActionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelIsReadMore((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelIconDrawable((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeViewModelActionVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers reacts only to fieldId 0, a change to the whole observable value; any
     * other fieldId is ignored and returns false. Each one sets the single bit whose number
     * matches its local field id.
     */
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateText(androidx.databinding.ObservableField<java.lang.String> ViewModelStateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceText(androidx.databinding.ObservableField<java.lang.String> ViewModelPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateTextColor(androidx.databinding.ObservableInt ViewModelStateTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndText(androidx.databinding.ObservableField<java.lang.String> ViewModelEndText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateDrawable(androidx.databinding.ObservableInt ViewModelStateDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundRes(androidx.databinding.ObservableInt ViewModelBackgroundRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentText(androidx.databinding.ObservableField<java.lang.String> ViewModelContentText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionText(androidx.databinding.ObservableField<java.lang.String> ViewModelActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives three visibility outputs at once: the read-more view, the short content and
     * the full content.
     */
    private boolean onChangeViewModelIsReadMore(androidx.databinding.ObservableBoolean ViewModelIsReadMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconDrawable(androidx.databinding.ObservableInt ViewModelIconDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionVisibility(androidx.databinding.ObservableInt ViewModelActionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. The read phase fetches the properties whose bits are set and re-points
     * observer slots. The write phase pushes those values into views under the same masks, so a
     * change to one field touches only its own views.
     */
    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change arriving during this pass
        // sets fresh bits in mDirtyFlags and is handled by a later pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views whenever the model, or one of its observables,
        // is null.
        java.lang.String viewModelTitleTextGet = null;
        com.dordefen.kg.ui.other.emu.EmuEz2ItemModel viewModel = mViewModel;
        int viewModelStateTextColorGet = 0;
        java.lang.String viewModelStateTextGet = null;
        android.view.View.OnClickListener viewModelOnReadMoreClick = null;
        java.lang.String viewModelPriceTextGet = null;
        int viewModelIconDrawableGet = 0;
        int viewModelActionVisibilityGet = 0;
        android.view.View.OnClickListener viewModelOnRootClick = null;
        android.view.View.OnClickListener viewModelOnIconClick = null;
        android.view.View.OnClickListener viewModelOnActionClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStateText = null;
        java.lang.String viewModelEndTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPriceText = null;
        androidx.databinding.ObservableInt viewModelStateTextColor = null;
        int viewModelStateDrawableGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndText = null;
        androidx.databinding.ObservableInt viewModelStateDrawable = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelActionText = null;
        int viewModelBackgroundResGet = 0;
        java.lang.String viewModelContentTextGet = null;
        androidx.databinding.ObservableInt viewModelIconDrawable = null;
        androidx.databinding.ObservableInt viewModelBackgroundRes = null;
        int viewModelReadMoreGetViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelContentText = null;
        int viewModelReadMoreGetViewGONEViewVISIBLE2ViewGONEViewVISIBLE = 0;
        boolean viewModelReadMoreGet = false;
        java.lang.String viewModelActionTextGet = null;
        androidx.databinding.ObservableBoolean viewModelReadMore = null;
        androidx.databinding.ObservableInt viewModelActionVisibility = null;
        boolean viewModelReadMoreGetViewGONEViewVISIBLEInt0ViewGONEViewVISIBLE2 = false;

        // 0x3fff covers bits 0 to 13; bits 14 to 17 are only added to the local copy within this
        // pass.
        if ((dirtyFlags & 0x3fffL) != 0) {



                // 0x3001 is the titleText bit plus the model bit 0x1000 and the invalidate bit
                // 0x2000. For example, a titleText change alone leaves dirtyFlags at 0x1, so only
                // this block and the textViewTitle write run.
                if ((dirtyFlags & 0x3001L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.titleText
                            viewModelTitleText = viewModel.getTitleText();
                        }
                        // Moves observer slot 0 to whatever observable the current model holds. A
                        // replaced model's old field stops being watched, and a null observable
                        // leaves the slot empty.
                        updateRegistration(0, viewModelTitleText);


                        if (viewModelTitleText != null) {
                            // read viewModel.titleText.get()
                            viewModelTitleTextGet = viewModelTitleText.get();
                        }
                }
                if ((dirtyFlags & 0x3002L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.stateText
                            viewModelStateText = viewModel.getStateText();
                        }
                        updateRegistration(1, viewModelStateText);


                        if (viewModelStateText != null) {
                            // read viewModel.stateText.get()
                            viewModelStateTextGet = viewModelStateText.get();
                        }
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.priceText
                            viewModelPriceText = viewModel.getPriceText();
                        }
                        updateRegistration(2, viewModelPriceText);


                        if (viewModelPriceText != null) {
                            // read viewModel.priceText.get()
                            viewModelPriceTextGet = viewModelPriceText.get();
                        }
                }
                if ((dirtyFlags & 0x3008L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.stateTextColor
                            viewModelStateTextColor = viewModel.getStateTextColor();
                        }
                        updateRegistration(3, viewModelStateTextColor);


                        if (viewModelStateTextColor != null) {
                            // read viewModel.stateTextColor.get()
                            viewModelStateTextColorGet = viewModelStateTextColor.get();
                        }
                }
                // The click listeners are read through plain getters and are not observed, so they
                // refresh only when the model is replaced or everything is invalidated (bits
                // 0x1000 or 0x2000).
                if ((dirtyFlags & 0x3000L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.onReadMoreClick
                            viewModelOnReadMoreClick = viewModel.getOnReadMoreClick();
                            // read viewModel.onRootClick
                            viewModelOnRootClick = viewModel.getOnRootClick();
                            // read viewModel.onIconClick
                            viewModelOnIconClick = viewModel.getOnIconClick();
                            // read viewModel.onActionClick
                            viewModelOnActionClick = viewModel.getOnActionClick();
                        }
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.endText
                            viewModelEndText = viewModel.getEndText();
                        }
                        updateRegistration(4, viewModelEndText);


                        if (viewModelEndText != null) {
                            // read viewModel.endText.get()
                            viewModelEndTextGet = viewModelEndText.get();
                        }
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.stateDrawable
                            viewModelStateDrawable = viewModel.getStateDrawable();
                        }
                        updateRegistration(5, viewModelStateDrawable);


                        if (viewModelStateDrawable != null) {
                            // read viewModel.stateDrawable.get()
                            viewModelStateDrawableGet = viewModelStateDrawable.get();
                        }
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backgroundRes
                            viewModelBackgroundRes = viewModel.getBackgroundRes();
                        }
                        updateRegistration(6, viewModelBackgroundRes);


                        if (viewModelBackgroundRes != null) {
                            // read viewModel.backgroundRes.get()
                            viewModelBackgroundResGet = viewModelBackgroundRes.get();
                        }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.contentText
                            viewModelContentText = viewModel.getContentText();
                        }
                        updateRegistration(7, viewModelContentText);


                        if (viewModelContentText != null) {
                            // read viewModel.contentText.get()
                            viewModelContentTextGet = viewModelContentText.get();
                        }
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.actionText
                            viewModelActionText = viewModel.getActionText();
                        }
                        updateRegistration(8, viewModelActionText);


                        if (viewModelActionText != null) {
                            // read viewModel.actionText.get()
                            viewModelActionTextGet = viewModelActionText.get();
                        }
                }
                // A null readMore observable leaves viewModelReadMoreGet false, so the collapsed
                // layout is shown.
                if ((dirtyFlags & 0x3200L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.readMore
                            viewModelReadMore = viewModel.isReadMore();
                        }
                        updateRegistration(9, viewModelReadMore);


                        if (viewModelReadMore != null) {
                            // read viewModel.readMore.get()
                            viewModelReadMoreGet = viewModelReadMore.get();
                        }
                    // Branch bits are added to the local copy only; mDirtyFlags is not touched
                    // here.
                    if((dirtyFlags & 0x3200L) != 0) {
                        if(viewModelReadMoreGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read viewModel.readMore.get() ? View.GONE : View.VISIBLE
                        viewModelReadMoreGetViewGONEViewVISIBLE = ((viewModelReadMoreGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read viewModel.readMore.get() == false
                        viewModelReadMoreGetViewGONEViewVISIBLEInt0ViewGONEViewVISIBLE2 = (viewModelReadMoreGet == false);
                    // Worked case: readMore true gives GONE for the read-more view and the short
                    // text and VISIBLE for the full text. readMore false gives the reverse, so
                    // exactly one of the short and full content views is visible.
                    if((dirtyFlags & 0x3200L) != 0) {
                        if(viewModelReadMoreGetViewGONEViewVISIBLEInt0ViewGONEViewVISIBLE2) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                    // read viewModel.readMore.get() == false ? View.GONE : View.VISIBLE
                    viewModelReadMoreGetViewGONEViewVISIBLE2ViewGONEViewVISIBLE = ((viewModelReadMoreGetViewGONEViewVISIBLEInt0ViewGONEViewVISIBLE2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // Without a model, viewModelIconDrawableGet stays 0 and 0 is what the image write
                // receives.
                if ((dirtyFlags & 0x3400L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.iconDrawable
                            viewModelIconDrawable = viewModel.getIconDrawable();
                        }
                        updateRegistration(10, viewModelIconDrawable);


                        if (viewModelIconDrawable != null) {
                            // read viewModel.iconDrawable.get()
                            viewModelIconDrawableGet = viewModelIconDrawable.get();
                        }
                }
                // The value is passed straight to setVisibility, so the model must hold one of the
                // View visibility constants; the default 0 equals View.VISIBLE.
                if ((dirtyFlags & 0x3800L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.actionVisibility
                            viewModelActionVisibility = viewModel.getActionVisibility();
                        }
                        updateRegistration(11, viewModelActionVisibility);


                        if (viewModelActionVisibility != null) {
                            // read viewModel.actionVisibility.get()
                            viewModelActionVisibilityGet = viewModelActionVisibility.get();
                        }
                }
        }
        // From here on, each view is written only if one of its bits is set in the snapshot; the
        // writes touch different view properties, so their order does not matter.
        if ((dirtyFlags & 0x3400L) != 0) {

            Convert.setImageResource(this.imageViewIcon, viewModelIconDrawableGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            Convert.setImageResource(this.ivStatus, viewModelStateDrawableGet);
        }
        // The background resource goes to the outer ConstraintLayout in slot 1, not to the root
        // FrameLayout.
        if ((dirtyFlags & 0x3040L) != 0) {

            Convert.setImageBackgroundResource(this.mboundView1, viewModelBackgroundResGet);
        }
        // All four listeners are replaced together; with a null model each is set to null.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnRootClick);
            this.mboundView11.setOnClickListener(viewModelOnReadMoreClick);
            this.mboundView4.setOnClickListener(viewModelOnIconClick);
            this.tvAction.setOnClickListener(viewModelOnActionClick);
        }
        // The read-more view and the short content share one computed value; the full content uses
        // the opposite one.
        if ((dirtyFlags & 0x3200L) != 0) {

            this.mboundView11.setVisibility(viewModelReadMoreGetViewGONEViewVISIBLE);
            this.textViewContentFull.setVisibility(viewModelReadMoreGetViewGONEViewVISIBLE2ViewGONEViewVISIBLE);
            this.textViewContentShort.setVisibility(viewModelReadMoreGetViewGONEViewVISIBLE);
        }
        // A null endText observable or value passes null to setText.
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelEndTextGet);
        }
        // The same content string goes to both the full and the short content views; the
        // visibility block decides which of them is shown.
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContentFull, viewModelContentTextGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContentShort, viewModelContentTextGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, viewModelActionTextGet);
        }
        // tvAction gets its text (bit 0x100), visibility (bit 0x800) and click listener (bit
        // 0x1000) under separate masks, so each can change alone.
        if ((dirtyFlags & 0x3800L) != 0) {

            this.tvAction.setVisibility(viewModelActionVisibilityGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, viewModelPriceTextGet);
        }
        // tvStatus gets its color (bit 0x8) and text (bit 0x2) under separate masks, so a color
        // change does not rewrite the text.
        if ((dirtyFlags & 0x3008L) != 0) {

            Convert.setTextColor(this.tvStatus, viewModelStateTextColorGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelStateTextGet);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x2000
     * before any pass. Every later read and write of this field shown here happens inside
     * synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.stateText
        flag 2 (0x4L): viewModel.priceText
        flag 3 (0x8L): viewModel.stateTextColor
        flag 4 (0x10L): viewModel.endText
        flag 5 (0x20L): viewModel.stateDrawable
        flag 6 (0x40L): viewModel.backgroundRes
        flag 7 (0x80L): viewModel.contentText
        flag 8 (0x100L): viewModel.actionText
        flag 9 (0x200L): viewModel.readMore
        flag 10 (0x400L): viewModel.iconDrawable
        flag 11 (0x800L): viewModel.actionVisibility
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
        flag 14 (0x4000L): viewModel.readMore.get() is false
        flag 15 (0x8000L): viewModel.readMore.get() is true
        flag 16 (0x10000L): viewModel.readMore.get() == false is false
        flag 17 (0x20000L): viewModel.readMore.get() == false is true
    flag mapping end*/
}
