/*
 * Binds the activity_account_delete_check layout, with a password field, its icon, a HUDContainer
 * and cancel and confirm texts, to final view fields. It also carries a KGSelfCheckViewModel. The
 * abstract setter is implemented elsewhere, while the getter returns the stored field. Creation
 * goes through the inflate and bind factories, all of which pass
 * R.layout.activity_account_delete_check to the superclass.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityAccountDeleteCheckBinding extends ViewDataBinding {
  public final EditText editTextPassword;

  public final HUDContainer hud;

  public final ImageView imageViewPassword;

  public final ImageView kgClose;

  public final View line;

  public final TextView textView1;

  public final TextView textView2;

  public final Toolbar toolbar;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final ConstraintLayout viewParent;

  @Bindable
  protected KGSelfCheckViewModel mViewModel;

  /**
   * Copies each located view into its final field after the superclass has recorded the component,
   * root and local field count.
   */
  protected ActivityAccountDeleteCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editTextPassword, HUDContainer hud, ImageView imageViewPassword,
      ImageView kgClose, View line, TextView textView1, TextView textView2, Toolbar toolbar,
      TextView tvCancel, TextView tvConfirm, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPassword = editTextPassword;
    this.hud = hud;
    this.imageViewPassword = imageViewPassword;
    this.kgClose = kgClose;
    this.line = line;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewParent = viewParent;
  }

  /**
   * Left abstract: the concrete subclass decides how a new view model is stored and applied.
   * Passing null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable KGSelfCheckViewModel viewModel);

  @Nullable
  public KGSelfCheckViewModel getViewModel() {
    // Returns the field directly, so it reflects the last value stored by the subclass and is null
    // before any setViewModel call.
    return mViewModel;
  }

  @NonNull
  public static ActivityAccountDeleteCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeleteCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes R.layout.activity_account_delete_check, which keeps the inflated layout and the
    // binding's fields in step.
    return ViewDataBinding.<ActivityAccountDeleteCheckBinding>inflateInternal(inflater, R.layout.activity_account_delete_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountDeleteCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeleteCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the result is detached and the outer element's layout_
    // attributes are not applied.
    return ViewDataBinding.<ActivityAccountDeleteCheckBinding>inflateInternal(inflater, R.layout.activity_account_delete_check, null, false, component);
  }

  public static ActivityAccountDeleteCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountDeleteCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the superclass result. The view must come from activity_account_delete_check for the
    // binding to match these fields.
    return (ActivityAccountDeleteCheckBinding)bind(component, view, R.layout.activity_account_delete_check);
  }
}
