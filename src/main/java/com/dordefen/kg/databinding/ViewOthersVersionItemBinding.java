/*
 * Keeps typed handles to the icon and warning image views, the ConstraintLayout root, and the
 * title and value text views of view_others_version_item. It creates such bindings from a
 * LayoutInflater or from a view that already exists. Calls without a component first take
 * DataBindingUtil.getDefaultComponent(), then reach ViewDataBinding.inflateInternal or bind with
 * R.layout.view_others_version_item. Every reference is final and assigned once, so a binding
 * always points at the same five views.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class ViewOthersVersionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewWarning;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewValue;

  /**
   * The view arguments arrive in alphabetical field order and are stored unchanged, while the
   * component, root and field count go to ViewDataBinding.
   */
  protected ViewOthersVersionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewIcon, ImageView imageViewWarning, ConstraintLayout root,
      TextView textViewTitle, TextView textViewValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIcon = imageViewIcon;
    this.imageViewWarning = imageViewWarning;
    this.root = root;
    this.textViewTitle = textViewTitle;
    this.textViewValue = textViewValue;
  }

  @NonNull
  public static ViewOthersVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand for the four-argument overload; root and attachToRoot pass through as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOthersVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false with a non-null root still uses it
    // for layout params.
    return (ViewOthersVersionItemBinding)ViewDataBinding.<ViewOthersVersionItemBinding>inflateInternal(inflater, R.layout.view_others_version_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOthersVersionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOthersVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the root view comes back detached and the caller must place it.
    return (ViewOthersVersionItemBinding)ViewDataBinding.<ViewOthersVersionItemBinding>inflateInternal(inflater, R.layout.view_others_version_item, null, false, component);
  }

  public static ViewOthersVersionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOthersVersionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated view_others_version_item layout.
    return (ViewOthersVersionItemBinding)bind(component, view, R.layout.view_others_version_item);
  }
}
