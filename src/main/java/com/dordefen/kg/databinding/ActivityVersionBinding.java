/*
 * Gives typed access to the version screen's views and carries a bindable VersionViewModel for
 * that layout. Callers obtain an instance through the static inflate or bind overloads. Those
 * overloads substitute DataBindingUtil.getDefaultComponent() when no component is given and then
 * call the library with R.layout.activity_version. The view model is set through the abstract
 * setViewModel and read back through getViewModel.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.update.VersionViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

/**
 * Abstract with a protected constructor. A concrete subclass must supply the views and implement
 * setViewModel.
 */
public abstract class ActivityVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonInfo;

  @NonNull
  public final ImageView close;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llEz2Ota;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected VersionViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class for tracking observable fields. The eleven views are
   * stored as given.
   */
  protected ActivityVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonInfo, ImageView close, HUDContainer hud, ImageView ivWarning, TextView kgTitle,
      TextView label, RecyclerView list, LinearLayout llEz2Ota, ConstraintLayout root,
      TextView textViewInfo, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInfo = buttonInfo;
    this.close = close;
    this.hud = hud;
    this.ivWarning = ivWarning;
    this.kgTitle = kgTitle;
    this.label = label;
    this.list = list;
    this.llEz2Ota = llEz2Ota;
    this.root = root;
    this.textViewInfo = textViewInfo;
    this.toolbar = toolbar;
  }

  /**
   * Declared here and implemented in the concrete subclass.
   */
  public abstract void setViewModel(@Nullable VersionViewModel viewModel);

  @Nullable
  public VersionViewModel getViewModel() {
    // Returns only what is stored in mViewModel. The result is null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters to the inflated view. The view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityVersionBinding>inflateInternal(inflater, R.layout.activity_version, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Traced: inflate(inflater) calls inflate(inflater, defaultComponent), which calls
    // inflateInternal(..., null, false, ...). The view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root means the layout's root view gets no parent-derived layout parameters.
    return ViewDataBinding.<ActivityVersionBinding>inflateInternal(inflater, R.layout.activity_version, null, false, component);
  }

  @NonNull
  public static ActivityVersionBinding bind(@NonNull View view) {
    // Binds to a view already inflated from activity_version, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's ViewDataBinding result to this class.
    return (ActivityVersionBinding)bind(component, view, R.layout.activity_version);
  }
}
