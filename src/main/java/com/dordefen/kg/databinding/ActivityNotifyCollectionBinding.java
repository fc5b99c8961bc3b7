package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.activity_notify_collection. It declares no variables, so it only exposes
 * the views, and there is no view-model getter or setter.
 */
public abstract class ActivityNotifyCollectionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView kgTitle;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ConstraintLayout viewParent;

    /**
     * Every argument must be the view with the matching id from one inflated tree. Nothing here
     * checks for a mismatch.
     */
    protected ActivityNotifyCollectionBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView close,
        TextView kgTitle,
        TabLayout tabs,
        Toolbar toolbar,
        ViewPager viewPager,
        ConstraintLayout viewParent
    ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.close = close;
        this.kgTitle = kgTitle;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.viewParent = viewParent;
    }

    @NonNull
    public static ActivityNotifyCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ActivityNotifyCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The layout id ties the result to this class. With a different id the cast would throw
        // ClassCastException.
        return ( ActivityNotifyCollectionBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_notify_collection, root, attachToRoot,
            component );
    }

    @NonNull
    public static ActivityNotifyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ActivityNotifyCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the tree comes back detached. The caller must
        // attach getRoot() itself.
        return ( ActivityNotifyCollectionBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_notify_collection, null, false,
            component );
    }

    @NonNull
    public static ActivityNotifyCollectionBinding bind(@NonNull View view) {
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
    public static ActivityNotifyCollectionBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_notify_collection tree for the cast to
        // hold.
        return ( ActivityNotifyCollectionBinding ) bind( component, view, R.layout.activity_notify_collection );
    }
}
