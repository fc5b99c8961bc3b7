package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.manu.PDFViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for R.layout.activity_pdf_viewer. It exposes the two navigation buttons and the page
 * image, and binds a PDFViewModel.
 */
public abstract class ActivityPdfViewerBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton buttonNextDoc;

    @NonNull
    public final FloatingActionButton buttonPreDoc;

    @NonNull
    public final ImageView pdfImage;

    /**
     * Only the subclass's setViewModel writes this field. getViewModel returns null until then.
     */
    @Bindable
    protected PDFViewModel mViewModel;

    /**
     * Each view argument must come from the same inflated activity_pdf_viewer tree.
     */
    protected ActivityPdfViewerBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FloatingActionButton buttonNextDoc,
        FloatingActionButton buttonPreDoc,
        ImageView pdfImage
    ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.buttonNextDoc = buttonNextDoc;
        this.buttonPreDoc = buttonPreDoc;
        this.pdfImage = pdfImage;
    }

    /**
     * Null is accepted. The implementation then clears the button listeners and hides both
     * buttons.
     */
    public abstract void setViewModel( @Nullable PDFViewModel viewModel );

    @Nullable
    public PDFViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     *
     * @param component    The DataBindingComponent instance to use recursively while inflating.
     */
    @Deprecated
    @SuppressWarnings( "deprecation" )
    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The layout id fixes the binding class. A different id would make this cast throw
        // ClassCastException.
        return ( ActivityPdfViewerBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_pdf_viewer, root, attachToRoot, component );
    }

    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     * Use {@link #inflate(LayoutInflater)} instead.
     *
     * @param component The DataBindingComponent instance to use recursively while inflating.
     */
    @Deprecated
    @SuppressWarnings( "deprecation" )
    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and attachToRoot false, so the tree is returned detached.
        return ( ActivityPdfViewerBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_pdf_viewer, null, false, component );
    }

    @NonNull
    public static ActivityPdfViewerBinding bind(@NonNull View view) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     * Use {@link #bind(View)} instead.
     *
     * @param view      The view corresponding to this binding.
     * @param component The DataBindingComponent instance to use recursively while inflating.
     */
    @Deprecated
    @SuppressWarnings( "deprecation" )
    @NonNull
    public static ActivityPdfViewerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_pdf_viewer tree.
        return ( ActivityPdfViewerBinding ) bind( component, view, R.layout.activity_pdf_viewer );
    }
}
