/*
 * Holds final references to the image view, the frame-layout root and the text view of the
 * view_others_button layout, and offers static factories that make a binding either by inflating
 * that layout or by wrapping a view that already shows it. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its component-taking twin. That twin
 * hands R.layout.view_others_button to the inflate or bind machinery of ViewDataBinding.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class ViewOthersButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView textView;

  /**
   * Each view is stored once and never reassigned; a subclass supplies them from its mapped view
   * array, and the first three arguments go unchanged to ViewDataBinding.
   */
  protected ViewOthersButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, FrameLayout root, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.root = root;
    this.textView = textView;
  }

  @NonNull
  public static ViewOthersButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot untouched, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOthersButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root; with false a non-null root only
    // supplies layout params and the result stays detached.
    return (ViewOthersButtonBinding)ViewDataBinding.<ViewOthersButtonBinding>inflateInternal(inflater, R.layout.view_others_button, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOthersButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOthersButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view belongs to no container until the
    // caller adds it.
    return (ViewOthersButtonBinding)ViewDataBinding.<ViewOthersButtonBinding>inflateInternal(inflater, R.layout.view_others_button, null, false, component);
  }

  public static ViewOthersButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOthersButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the three-argument bind inherited from ViewDataBinding and casts the result, so view is
    // expected to be the root of a view_others_button layout.
    return (ViewOthersButtonBinding)bind(component, view, R.layout.view_others_button);
  }
}
