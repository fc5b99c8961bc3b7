/*
 * Keeps the views of the contract upload confirm layout in final fields set once by the protected
 * constructor. Callers obtain it through inflate, whose overloads all reach inflateInternal with
 * R.layout.activity_contract_upload_confirm, or through bind for an existing view tree. The
 * shorter overloads differ only in filling in the default component or a null, unattached parent.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

@SuppressWarnings("unchecked")
public abstract class ActivityContractUploadConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final TextView kgTitle;

  /**
   * Though named line, this field is a Guideline, which takes no space on screen and only serves
   * as a constraint anchor for other views.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView textviewRetry;

  @NonNull
  public final TextView textviewUpload;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Eight views follow the base arguments in field-name order; three share TextView, so swapping
   * those compiles yet binds the wrong views.
   */
  protected ActivityContractUploadConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton close, HUDContainer hud, ImageView imagePhoto,
      TextView kgTitle, Guideline line, TextView textviewRetry, TextView textviewUpload,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hud = hud;
    this.imagePhoto = imagePhoto;
    this.kgTitle = kgTitle;
    this.line = line;
    this.textviewRetry = textviewRetry;
    this.textviewUpload = textviewUpload;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityContractUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the new tree to root and using root only for layout
    // parameters.
    return ViewDataBinding.<ActivityContractUploadConfirmBinding>inflateInternal(inflater, R.layout.activity_contract_upload_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractUploadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree the caller must place.
    return ViewDataBinding.<ActivityContractUploadConfirmBinding>inflateInternal(inflater, R.layout.activity_contract_upload_confirm, null, false, component);
  }

  public static ActivityContractUploadConfirmBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractUploadConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding the base class builds; the cast narrows it to this type.
    return (ActivityContractUploadConfirmBinding)bind(component, view, R.layout.activity_contract_upload_confirm);
  }
}
