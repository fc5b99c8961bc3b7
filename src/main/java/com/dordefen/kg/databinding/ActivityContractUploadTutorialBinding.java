/*
 * Holds the five views of the contract upload tutorial layout in final fields, set once by the
 * protected constructor. The inflate overloads all end in inflateInternal with
 * R.layout.activity_contract_upload_tutorial, and bind wraps an already inflated view. Unlike the
 * other upload screens shown, it declares no HUDContainer field.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

@SuppressWarnings("unchecked")
public abstract class ActivityContractUploadTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView textviewHint;

  @NonNull
  public final TextView textviewStart;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Five views follow the base arguments in field-name order; three share TextView, so swapping
   * those compiles yet binds the wrong views.
   */
  protected ActivityContractUploadTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton close, TextView kgTitle, TextView textviewHint,
      TextView textviewStart, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.kgTitle = kgTitle;
    this.textviewHint = textviewHint;
    this.textviewStart = textviewStart;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContractUploadTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root receives the new tree or only lends layout parameters.
    return ViewDataBinding.<ActivityContractUploadTutorialBinding>inflateInternal(inflater, R.layout.activity_contract_upload_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractUploadTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree for the caller to place.
    return ViewDataBinding.<ActivityContractUploadTutorialBinding>inflateInternal(inflater, R.layout.activity_contract_upload_tutorial, null, false, component);
  }

  public static ActivityContractUploadTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractUploadTutorialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build; the result is cast to this type.
    return (ActivityContractUploadTutorialBinding)bind(component, view, R.layout.activity_contract_upload_tutorial);
  }
}
