/*
 * Holds the ImageView logo and the TextViews title, result, textViewYes and textViewNo of the
 * dialog_contract_upload_success layout. The inflate overloads build the tree from
 * R.layout.dialog_contract_upload_success, and the bind overloads wrap a tree that already exists.
 * The overloads that take no component pass DataBindingUtil's default component to the deprecated
 * versions that do.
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

public abstract class DialogContractUploadSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView textViewNo;

  @NonNull
  public final TextView textViewYes;

  @NonNull
  public final TextView title;

  /**
   * Gives the component, root and local field count to ViewDataBinding, then stores the views.
   * Four arguments are TextViews, so only their position tells them apart.
   */
  protected DialogContractUploadSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView logo, TextView result, TextView textViewNo,
      TextView textViewYes, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.result = result;
    this.textViewNo = textViewNo;
    this.textViewYes = textViewYes;
    this.title = title;
  }

  /**
   * When attachToRoot is false, root supplies layout parameters only, and the returned root view
   * is left for the caller to add.
   */
  @NonNull
  public static DialogContractUploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContractUploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogContractUploadSuccessBinding>inflateInternal(inflater, R.layout.dialog_contract_upload_success, root, attachToRoot, component);
  }

  @NonNull
  public static DialogContractUploadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContractUploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root view is returned detached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<DialogContractUploadSuccessBinding>inflateInternal(inflater, R.layout.dialog_contract_upload_success, null, false, component);
  }

  /**
   * Works only on the root of an inflated dialog_contract_upload_success layout, because the
   * lookup keys on that layout id.
   */
  public static DialogContractUploadSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogContractUploadSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogContractUploadSuccessBinding)bind(component, view, R.layout.dialog_contract_upload_success);
  }
}
