/*
 * Gives typed access to the loading indicator and text view of the dialog_long_text_progress
 * layout, with static inflate and bind entry points that all pass
 * R.layout.dialog_long_text_progress to ViewDataBinding. Overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent() and forward to the deprecated overload of the same
 * shape.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class DialogLongTextProgressBinding extends ViewDataBinding {
  /**
   * An AVLoadingIndicatorView from the com.wang.avi library, not a framework widget.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final TextView text;

  /**
   * Stores both views once; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected DialogLongTextProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView avi, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avi = avi;
    this.text = text;
  }

  @NonNull
  public static DialogLongTextProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLongTextProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLongTextProgressBinding>inflateInternal(inflater, R.layout.dialog_long_text_progress, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the returned view has no parent and the caller must add it
   * somewhere before it can show.
   */
  @NonNull
  public static DialogLongTextProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLongTextProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLongTextProgressBinding>inflateInternal(inflater, R.layout.dialog_long_text_progress, null, false, component);
  }

  /**
   * Expects a view inflated from dialog_long_text_progress; the result is cast to this type.
   */
  public static DialogLongTextProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLongTextProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLongTextProgressBinding)bind(component, view, R.layout.dialog_long_text_progress);
  }
}
