/*
 * Holds the ImageViews doll and logo and the TextViews title, message, textViewAction and
 * textViewCancel of the dialog_edit_contract layout. The inflate overloads build the tree from
 * R.layout.dialog_edit_contract, and the bind overloads wrap a tree that already exists. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones that take
 * it.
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

public abstract class DialogEditContractBinding extends ViewDataBinding {
  @NonNull
  public final ImageView doll;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView title;

  /**
   * Gives the component, root and local field count to ViewDataBinding, then stores the views. The
   * two ImageViews and four TextViews are told apart only by argument position.
   */
  protected DialogEditContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView doll, ImageView logo, TextView message, TextView textViewAction,
      TextView textViewCancel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doll = doll;
    this.logo = logo;
    this.message = message;
    this.textViewAction = textViewAction;
    this.textViewCancel = textViewCancel;
    this.title = title;
  }

  /**
   * When attachToRoot is false, root lends layout parameters only, and the caller attaches the
   * returned view.
   */
  @NonNull
  public static DialogEditContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditContractBinding>inflateInternal(inflater, R.layout.dialog_edit_contract, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root view comes back detached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<DialogEditContractBinding>inflateInternal(inflater, R.layout.dialog_edit_contract, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_edit_contract layout, because the lookup
   * matches that layout id.
   */
  public static DialogEditContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditContractBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEditContractBinding)bind(component, view, R.layout.dialog_edit_contract);
  }
}
