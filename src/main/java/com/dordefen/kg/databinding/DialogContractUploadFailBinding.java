/*
 * Holds the ImageView logo and the TextViews title, message, textViewYes and textViewNo of the
 * dialog_contract_upload_fail layout. The inflate overloads create that tree from
 * R.layout.dialog_contract_upload_fail, and the bind overloads wrap a tree that is already
 * inflated. Each overload without a component forwards DataBindingUtil's default component to the
 * deprecated one that takes it.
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

public abstract class DialogContractUploadFailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView textViewNo;

  @NonNull
  public final TextView textViewYes;

  @NonNull
  public final TextView title;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then keeps each view.
   * Four of the arguments are TextViews, so their order must follow the parameter list.
   */
  protected DialogContractUploadFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView logo, TextView message, TextView textViewNo,
      TextView textViewYes, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.message = message;
    this.textViewNo = textViewNo;
    this.textViewYes = textViewYes;
    this.title = title;
  }

  /**
   * When attachToRoot is false, root only lends layout parameters, and the caller attaches the
   * view.
   */
  @NonNull
  public static DialogContractUploadFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContractUploadFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogContractUploadFailBinding>inflateInternal(inflater, R.layout.dialog_contract_upload_fail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogContractUploadFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContractUploadFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching leaves the root view free and without parent-derived layout
    // parameters.
    return ViewDataBinding.<DialogContractUploadFailBinding>inflateInternal(inflater, R.layout.dialog_contract_upload_fail, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_contract_upload_fail layout, because the
   * lookup uses that layout id.
   */
  public static DialogContractUploadFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogContractUploadFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogContractUploadFailBinding)bind(component, view, R.layout.dialog_contract_upload_fail);
  }
}
