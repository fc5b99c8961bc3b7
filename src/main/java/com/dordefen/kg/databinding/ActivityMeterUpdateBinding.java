/*
 * Declares the typed view references and the bindable view model for the activity_meter_update
 * layout, so callers can reach each view without calling findViewById. Callers obtain an instance
 * through the static inflate or bind methods, which hand the layout id to ViewDataBinding and cast
 * the result to this type. A concrete subclass supplies setViewModel and writes mViewModel.
 * getViewModel simply reads that field back.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.update.MeterUpdateViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

/**
 * Abstract, so inflate and bind return whatever concrete binding ViewDataBinding creates for this
 * layout. The cast in those methods assumes that binding extends this class.
 */
public abstract class ActivityMeterUpdateBinding extends ViewDataBinding {

    @Bindable
    protected MeterUpdateViewModel mViewModel;

    /**
     * Each public view field is final and non-null. It is assigned exactly once in the
     * constructor, so these references stay fixed for the life of the binding.
     */
    @NonNull
    public final ConstraintLayout downloadView;

    @NonNull
    public final HUDContainer hud;

    @NonNull
    public final ImageView imageViewBk;

    @NonNull
    public final ImageView imageViewChooseResult;

    @NonNull
    public final ImageView imageViewDoll;

    @NonNull
    public final ImageView kgClose;

    @NonNull
    public final TextView kgTitle;

    @NonNull
    public final FrameLayout meterView;

    @NonNull
    public final ScrollView parentUpdateMessage;

    @NonNull
    public final ImageView progressBackground;

    @NonNull
    public final ImageView progressBar;

    @NonNull
    public final ImageView progressBarIndeterminate;

    @NonNull
    public final ImageView progressIcon;

    @NonNull
    public final TextView textviewConfirm;

    @NonNull
    public final TextView textviewMeterVersion;

    @NonNull
    public final TextView textviewProgress;

    @NonNull
    public final TextView textviewProgressHint;

    @NonNull
    public final TextView textviewProgressNote;

    @NonNull
    public final TextView textviewState;

    @NonNull
    public final TextView textviewSubTitle;

    @NonNull
    public final TextView textviewUpdateMessage;

    @NonNull
    public final TextView textviewWifiRemind;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout viewParent;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields this binding watches. The
     * remaining arguments must be the views of this layout, passed in the same order as the fields
     * they fill.
     */
    protected ActivityMeterUpdateBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ConstraintLayout downloadView,
        HUDContainer hud,
        ImageView imageViewBk,
        ImageView imageViewChooseResult,
        ImageView imageViewDoll,
        ImageView kgClose,
        TextView kgTitle,
        FrameLayout meterView,
        ScrollView parentUpdateMessage,
        ImageView progressBackground,
        ImageView progressBar,
        ImageView progressBarIndeterminate,
        ImageView progressIcon,
        TextView textviewConfirm,
        TextView textviewMeterVersion,
        TextView textviewProgress,
        TextView textviewProgressHint,
        TextView textviewProgressNote,
        TextView textviewState,
        TextView textviewSubTitle,
        TextView textviewUpdateMessage,
        TextView textviewWifiRemind,
        Toolbar toolbar,
        ConstraintLayout viewParent
    ) {
        // The super call must come first, so ViewDataBinding sets up the root view and the
        // component before any view field is stored.
        super( _bindingComponent, _root, _localFieldCount );
        this.downloadView = downloadView;
        this.hud = hud;
        this.imageViewBk = imageViewBk;
        this.imageViewChooseResult = imageViewChooseResult;
        this.imageViewDoll = imageViewDoll;
        this.kgClose = kgClose;
        this.kgTitle = kgTitle;
        this.meterView = meterView;
        this.parentUpdateMessage = parentUpdateMessage;
        this.progressBackground = progressBackground;
        this.progressBar = progressBar;
        this.progressBarIndeterminate = progressBarIndeterminate;
        this.progressIcon = progressIcon;
        this.textviewConfirm = textviewConfirm;
        this.textviewMeterVersion = textviewMeterVersion;
        this.textviewProgress = textviewProgress;
        this.textviewProgressHint = textviewProgressHint;
        this.textviewProgressNote = textviewProgressNote;
        this.textviewState = textviewState;
        this.textviewSubTitle = textviewSubTitle;
        this.textviewUpdateMessage = textviewUpdateMessage;
        this.textviewWifiRemind = textviewWifiRemind;
        this.toolbar = toolbar;
        this.viewParent = viewParent;
    }

    /**
     * Subclasses store the value in mViewModel and schedule a rebind. Passing null is allowed by
     * the annotation.
     */
    public abstract void setViewModel( @Nullable MeterUpdateViewModel viewModel );

    @Nullable
    public MeterUpdateViewModel getViewModel() {
        // Returns the last value stored in the field, or null if none has been set yet.
        return mViewModel;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root. When it is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static ActivityMeterUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, so callers need not pass one.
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
    public static ActivityMeterUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The layout id fixes which binding gets created. A binding of another layout would fail
        // this cast.
        return ( ActivityMeterUpdateBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_meter_update, root, attachToRoot, component );
    }

    @NonNull
    public static ActivityMeterUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and no attachment.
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
    public static ActivityMeterUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the layout is inflated on its own and no parent
        // layout parameters apply.
        return ( ActivityMeterUpdateBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.activity_meter_update, null, false, component );
    }

    @NonNull
    public static ActivityMeterUpdateBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated from this layout, instead of inflating a new one.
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
    public static ActivityMeterUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so ViewDataBinding can check the view and build the matching
        // binding before this cast.
        return ( ActivityMeterUpdateBinding ) bind( component, view, R.layout.activity_meter_update );
    }
}
