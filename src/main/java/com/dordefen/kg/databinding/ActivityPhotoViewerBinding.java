package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binding for R.layout.activity_photo_viewer. It declares no variables and only exposes the close
 * button and the PhotoView.
 */
public abstract class ActivityPhotoViewerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView close;

    @NonNull
    public final PhotoView photoView;

    /**
     * Both views must come from the same inflated activity_photo_viewer tree.
     */
    protected ActivityPhotoViewerBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView close,
        PhotoView photoView
    ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.close = close;
        this.photoView = photoView;
    }

    @NonNull
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The layout id fixes the binding class. A different id would make this cast throw
        // ClassCastException.
        return ( ActivityPhotoViewerBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_photo_viewer, root, attachToRoot, component );
    }

    @NonNull
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and attachToRoot false, so the caller must attach getRoot() itself.
        return ( ActivityPhotoViewerBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_photo_viewer, null, false, component );
    }

    @NonNull
    public static ActivityPhotoViewerBinding bind(@NonNull View view) {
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
    public static ActivityPhotoViewerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_photo_viewer tree for the cast to
        // hold.
        return ( ActivityPhotoViewerBinding ) bind( component, view, R.layout.activity_photo_viewer );
    }
}
