/*
 * Gives typed access to the activity_account_edit layout: an editable name field, a read-only
 * phone text, change-password and confirm texts, a close icon, a HUDContainer and title views. The
 * class declares no bindable variables, so it only carries view references set once in the
 * constructor. Callers obtain instances through the inflate or bind factories, which pass
 * R.layout.activity_account_edit to the superclass and use the default component when none is
 * supplied.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityAccountEditBinding extends ViewDataBinding {
  public final TextView buttonChangePassword;

  public final TextView buttonConfirm;

  public final ImageView close;

  public final HUDContainer hud;

  public final TextView kgTitle;

  public final EditText textViewName;

  public final TextView textViewPhone;

  public final TextView title;

  public final Toolbar toolbar;

  public final ConstraintLayout viewParent;

  /**
   * Declares the name field as an EditText and the phone field as a TextView, and stores each
   * argument as given.
   */
  protected ActivityAccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonChangePassword, TextView buttonConfirm, ImageView close, HUDContainer hud,
      TextView kgTitle, EditText textViewName, TextView textViewPhone, TextView title,
      Toolbar toolbar, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChangePassword = buttonChangePassword;
    this.buttonConfirm = buttonConfirm;
    this.close = close;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.textViewName = textViewName;
    this.textViewPhone = textViewPhone;
    this.title = title;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through ViewDataBinding.inflateInternal, whose generic type gives this
    // binding's type without a cast.
    return ViewDataBinding.<ActivityAccountEditBinding>inflateInternal(inflater, R.layout.activity_account_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the caller must insert the returned root view into a
    // container.
    return ViewDataBinding.<ActivityAccountEditBinding>inflateInternal(inflater, R.layout.activity_account_edit, null, false, component);
  }

  public static ActivityAccountEditBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding, so the cast holds only for a view
    // from activity_account_edit.
    return (ActivityAccountEditBinding)bind(component, view, R.layout.activity_account_edit);
  }
}
