/*
 * Stores the views of the contract upload finish layout, mostly TextView fields plus a
 * LinearLayout, a HUDContainer and a Toolbar. The protected constructor assigns each field once,
 * and instances come from the inflate overloads, each ending in inflateInternal with
 * R.layout.activity_contract_upload_finish, or from bind on an existing view. No view model field
 * exists, so whatever fills these text views must set them directly.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

@SuppressWarnings("unchecked")
public abstract class ActivityContractUploadFinishBinding extends ViewDataBinding {
  /**
   * currentContractLayout is the only container held here; anything inside it without its own
   * field is reachable only by searching its children.
   */
  @NonNull
  public final LinearLayout currentContractLayout;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView textViewLastUploadMileage;

  @NonNull
  public final TextView textViewLastUploadTime;

  @NonNull
  public final TextView textViewMileage;

  @NonNull
  public final TextView textViewPay;

  @NonNull
  public final TextView textViewUploadMileage;

  @NonNull
  public final TextView textViewUploadTime;

  @NonNull
  public final TextView textviewFinish;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Twelve views follow the base arguments in field-name order; nine of them are TextView, so
   * swapping any two of those compiles yet binds the wrong views.
   */
  protected ActivityContractUploadFinishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout currentContractLayout, HUDContainer hud, TextView kgTitle,
      TextView textViewLastUploadMileage, TextView textViewLastUploadTime, TextView textViewMileage,
      TextView textViewPay, TextView textViewUploadMileage, TextView textViewUploadTime,
      TextView textviewFinish, TextView title, Toolbar toolbar) {
    // Passes the base arguments on before any view field is assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.currentContractLayout = currentContractLayout;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.textViewLastUploadMileage = textViewLastUploadMileage;
    this.textViewLastUploadTime = textViewLastUploadTime;
    this.textViewMileage = textViewMileage;
    this.textViewPay = textViewPay;
    this.textViewUploadMileage = textViewUploadMileage;
    this.textViewUploadTime = textViewUploadTime;
    this.textviewFinish = textviewFinish;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContractUploadFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only lends layout parameters.
    return ViewDataBinding.<ActivityContractUploadFinishBinding>inflateInternal(inflater, R.layout.activity_contract_upload_finish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractUploadFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a tree with no parent and no container layout parameters.
    return ViewDataBinding.<ActivityContractUploadFinishBinding>inflateInternal(inflater, R.layout.activity_contract_upload_finish, null, false, component);
  }

  public static ActivityContractUploadFinishBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractUploadFinishBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class builds the binding for activity_contract_upload_finish and the cast narrows
    // it to this type.
    return (ActivityContractUploadFinishBinding)bind(component, view, R.layout.activity_contract_upload_finish);
  }
}
