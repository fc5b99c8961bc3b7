/*
 * Exposes the six views of the dialog_ota_update layout as final fields, alongside static methods
 * that either inflate that layout or bind to a view already inflated from it. All paths reach
 * ViewDataBinding with R.layout.dialog_ota_update; those without a component argument fill in
 * DataBindingUtil.getDefaultComponent() first.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class DialogOtaUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView doll;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView logo;

  /**
   * textViewAction and textViewCancel are separate TextViews with their own references, so a
   * listener set on one does not reach the other.
   */
  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView title;

  /**
   * Assigns each view in declaration order. A subclass supplies the views, and none can be
   * replaced afterwards because every field is final.
   */
  protected DialogOtaUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView doll, TextView hint, ImageView logo, TextView textViewAction,
      TextView textViewCancel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doll = doll;
    this.hint = hint;
    this.logo = logo;
    this.textViewAction = textViewAction;
    this.textViewCancel = textViewCancel;
    this.title = title;
  }

  /**
   * Forwards to the deprecated four-argument form with the default component; attachToRoot follows
   * LayoutInflater rules.
   */
  @NonNull
  public static DialogOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOtaUpdateBinding>inflateInternal(inflater, R.layout.dialog_ota_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOtaUpdateBinding>inflateInternal(inflater, R.layout.dialog_ota_update, null, false, component);
  }

  /**
   * The returned binding is cast from the result of ViewDataBinding.bind, so the view should come
   * from dialog_ota_update.
   */
  public static DialogOtaUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOtaUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogOtaUpdateBinding)bind(component, view, R.layout.dialog_ota_update);
  }
}
