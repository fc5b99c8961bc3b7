/*
 * Holds the views of the contract policy layout in final fields and offers the usual ways to
 * obtain them. The inflate overloads all end in inflateInternal with
 * R.layout.activity_contract_policy, and bind wraps a view tree that already exists. No view model
 * field is declared here, so nothing but the views is carried.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

@SuppressWarnings("unchecked")
public abstract class ActivityContractPolicyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxAgree;

  /**
   * close is an ImageButton here while the payment layout's close is an ImageView, so code shared
   * between screens cannot treat the two fields as one type.
   */
  @NonNull
  public final ImageButton close;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView labelPoint;

  /**
   * line and line2 are typed only as View, so no widget-specific methods are available on them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewContractName;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewPoint;

  @NonNull
  public final TextView textViewPolicy;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Thirteen views follow the base arguments in field-name order; seven share TextView, so
   * swapping two of those would compile yet bind the wrong views.
   */
  protected ActivityContractPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBoxAgree, ImageButton close, HUDContainer hud,
      TextView kgTitle, TextView labelPoint, View line, View line2, TextView textViewConfirm,
      TextView textViewContractName, TextView textViewDesc, TextView textViewPoint,
      TextView textViewPolicy, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxAgree = checkBoxAgree;
    this.close = close;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.labelPoint = labelPoint;
    this.line = line;
    this.line2 = line2;
    this.textViewConfirm = textViewConfirm;
    this.textViewContractName = textViewContractName;
    this.textViewDesc = textViewDesc;
    this.textViewPoint = textViewPoint;
    this.textViewPolicy = textViewPolicy;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContractPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need only give the parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree joins root or root only lends layout parameters.
    return ViewDataBinding.<ActivityContractPolicyBinding>inflateInternal(inflater, R.layout.activity_contract_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent with attachToRoot false yields a detached tree.
    return ViewDataBinding.<ActivityContractPolicyBinding>inflateInternal(inflater, R.layout.activity_contract_policy, null, false, component);
  }

  public static ActivityContractPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view from activity_contract_policy through the base class and casts
    // it to this type.
    return (ActivityContractPolicyBinding)bind(component, view, R.layout.activity_contract_policy);
  }
}
