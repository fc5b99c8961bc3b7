/*
 * Binds the PDF viewer layout to a view model. It routes the two buttons' clicks to the model's
 * onPrev and onNext, and shows each button only while the matching ObservableBoolean is true.
 * Changes to the model or its observables set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits and updates only the views whose bits are
 * set. Bit 0x1 means hasPrev changed, 0x2 means hasNext changed, 0x4 means a new view model was
 * set, and 0x8 means everything was invalidated.
 */
package com.dordefen.kg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityPdfViewerBindingImpl extends ActivityPdfViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only pdf_image is found by id. mapBindings locates the root and both buttons through
        // their binding tags.
        sViewsWithIds.put( R.id.pdf_image, 3 );
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Listener instances are cached across passes and re-pointed at the current view model. This
     * avoids a new allocation on every rebind.
     */
    @Nullable
    private com.dordefen.kg.databinding.ActivityPdfViewerBindingImpl.OnClickListenerImpl mViewModelOnPrevAndroidViewViewOnClickListener;
    @Nullable
    private com.dordefen.kg.databinding.ActivityPdfViewerBindingImpl.OnClickListenerImpl1 mViewModelOnNextAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1;

    public ActivityPdfViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, buttonPreDoc at 1, buttonNextDoc at 2, pdfImage at 3.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 4, sIncludes, sViewsWithIds ) );
    }

    private ActivityPdfViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 for hasPrev and slot 1 for hasNext, matching the
        // onFieldChange cases.
        super( bindingComponent, root, 2, ( FloatingActionButton ) bindings[2], ( FloatingActionButton ) bindings[1], ( ImageView ) bindings[3] );
        // Clears the binding tags that mapBindings used to find these views.
        this.buttonNextDoc.setTag( null );
        this.buttonPreDoc.setTag( null );
        this.mboundView0 = ( RelativeLayout ) bindings[0];
        this.mboundView0.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized ( this ) {
            // 0x8 falls inside every mask tested in executeBindings, so the first pass writes the
            // listeners and both visibilities.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( mDirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false.
        if ( 6 == variableId ) {
            setViewModel( ( com.dordefen.kg.ui.detail.manu.PDFViewModel ) variable );
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dordefen.kg.ui.detail.manu.PDFViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized ( this ) {
            // 0x4 lies in the masks 0xc, 0xd and 0xe, so a new model refreshes both listeners and
            // both visibilities.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged( 6 );
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Unknown slots return false, which
        // requests no rebind.
        switch ( localFieldId ) {
            case 0:
                return onChangeViewModelHasPrev( ( androidx.databinding.ObservableBoolean ) object, fieldId );
            case 1:
                return onChangeViewModelHasNext( ( androidx.databinding.ObservableBoolean ) object, fieldId );
        }
        return false;
    }

    private boolean onChangeViewModelHasPrev(androidx.databinding.ObservableBoolean ViewModelHasPrev, int fieldId) {
        // Only fieldId 0 marks the flag dirty. Any other id returns false and leaves the view as
        // it is.
        switch ( fieldId ) {
            case 0: {
                synchronized ( this ) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelHasNext(androidx.databinding.ObservableBoolean ViewModelHasNext, int fieldId) {
        switch ( fieldId ) {
            case 0: {
                synchronized ( this ) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ( this ) {
            // Snapshotting and clearing under the lock means a change that arrives mid-pass sets
            // fresh bits and triggers another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasPrevViewGONEViewVISIBLE = 0;
        com.dordefen.kg.ui.detail.manu.PDFViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelHasPrev = null;
        androidx.databinding.ObservableBoolean viewModelHasNext = null;
        com.dordefen.kg.databinding.ActivityPdfViewerBindingImpl.OnClickListenerImpl viewModelOnPrevAndroidViewViewOnClickListener = null;
        int viewModelHasNextViewGONEViewVISIBLE = 0;
        com.dordefen.kg.databinding.ActivityPdfViewerBindingImpl.OnClickListenerImpl1 viewModelOnNextAndroidViewViewOnClickListener = null;

        // 0xf covers all four bits. If none is set, nothing is computed or written.
        if ( ( dirtyFlags & 0xfL ) != 0 ) {

            if ( ( dirtyFlags & 0xcL ) != 0 ) {

                // With a null model the listeners stay null, so the buttons lose their click
                // handlers.
                if ( viewModel != null ) {
                    // read viewModel::onPrev
                    viewModelOnPrevAndroidViewViewOnClickListener = ( mViewModelOnPrevAndroidViewViewOnClickListener == null ) ?
                        ( mViewModelOnPrevAndroidViewViewOnClickListener = new OnClickListenerImpl() ) : mViewModelOnPrevAndroidViewViewOnClickListener;
                    // setValue stores the model and returns the same cached listener, because the
                    // model is non-null here.
                    viewModelOnPrevAndroidViewViewOnClickListener = viewModelOnPrevAndroidViewViewOnClickListener.setValue( viewModel );

                    // read viewModel::onNext
                    viewModelOnNextAndroidViewViewOnClickListener =
                        ( mViewModelOnNextAndroidViewViewOnClickListener == null ) ?
                            ( mViewModelOnNextAndroidViewViewOnClickListener = new OnClickListenerImpl1() ) : mViewModelOnNextAndroidViewViewOnClickListener;
                    viewModelOnNextAndroidViewViewOnClickListener = viewModelOnNextAndroidViewViewOnClickListener.setValue( viewModel );
                }
            }
            if ( ( dirtyFlags & 0xdL ) != 0 ) {

                if ( viewModel != null ) {
                    // read viewModel.hasPrev
                    viewModelHasPrev = viewModel.hasPrev;
                }
                // Moves the observer for slot 0 to the current observable. Passing null stops
                // watching the old one.
                updateRegistration( 0, viewModelHasPrev );

                boolean viewModelHasPrevGet = false;
                if ( viewModelHasPrev != null ) {
                    // read viewModel.hasPrev.get()
                    viewModelHasPrevGet = viewModelHasPrev.get();
                }
                // true gives View.VISIBLE (0) and false gives View.GONE (8). A null model or a
                // null observable counts as false, so the button is hidden.
                viewModelHasPrevViewGONEViewVISIBLE = viewModelHasPrevGet ? 0 : 8;
            }
            if ( ( dirtyFlags & 0xeL ) != 0 ) {

                if ( viewModel != null ) {
                    // read viewModel.hasNext
                    viewModelHasNext = viewModel.hasNext;
                }
                // Same registration as slot 0, but for hasNext.
                updateRegistration( 1, viewModelHasNext );

                boolean viewModelHasNextGet = false;
                if ( viewModelHasNext != null ) {
                    // read viewModel.hasNext.get()
                    viewModelHasNextGet = viewModelHasNext.get();
                }
                viewModelHasNextViewGONEViewVISIBLE = viewModelHasNextGet ? 0 : 8;
            }
        }
        // Example: if only hasNext flips to true, dirtyFlags is 0x2. Then 0x2 & 0xc is 0 and 0x2 &
        // 0xd is 0, so the listeners and buttonPreDoc are left alone. Since 0x2 & 0xe is non-zero,
        // buttonNextDoc becomes VISIBLE.
        if ( ( dirtyFlags & 0xcL ) != 0 ) {
            this.buttonNextDoc.setOnClickListener( viewModelOnNextAndroidViewViewOnClickListener );
            this.buttonPreDoc.setOnClickListener( viewModelOnPrevAndroidViewViewOnClickListener );
        }
        if ( ( dirtyFlags & 0xeL ) != 0 ) {
            this.buttonNextDoc.setVisibility( viewModelHasNextViewGONEViewVISIBLE );
        }
        if ( ( dirtyFlags & 0xdL ) != 0 ) {
            this.buttonPreDoc.setVisibility( viewModelHasPrevViewGONEViewVISIBLE );
        }
    }

    /**
     * Forwards a click on buttonPreDoc to the bound model's onPrev, passing the clicked view
     * along.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.dordefen.kg.ui.detail.manu.PDFViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            value.onPrev( arg0 );
        }

        public OnClickListenerImpl setValue(com.dordefen.kg.ui.detail.manu.PDFViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the click listener, instead of
            // attaching one with no target.
            return value == null ? null : this;
        }
    }
    /**
     * Forwards a click on buttonNextDoc to the bound model's onNext.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.dordefen.kg.ui.detail.manu.PDFViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            value.onNext( arg0 );
        }

        public OnClickListenerImpl1 setValue(com.dordefen.kg.ui.detail.manu.PDFViewModel value) {
            this.value = value;
            // Behaves the same as OnClickListenerImpl.setValue: it yields null when no model is
            // given.
            return value == null ? null : this;
        }
    }

}
