/*
 * Maps the activity_account_info layout's views to final fields: name, phone and password texts,
 * edit and gesture-lock texts, a SwitchCompat in its container, a constraint Group, a HUDContainer
 * and toolbar items. A constraint Group sets visibility for its referenced views together, so
 * authGroup can show or hide a set of views at once. No view model is declared here. Both inflate
 * paths and both bind paths use R.layout.activity_account_info, and overloads without a component
 * use the default one.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityAccountInfoBinding extends ViewDataBinding {
  /**
   * Changing this Group's visibility also changes the visibility of every view it references in
   * the layout.
   */
  public final Group authGroup;

  public final TextView buttonEdit;

  public final TextView buttonGestureLock;

  public final ImageView close;

  public final HUDContainer hud;

  public final TextView kgTitle;

  public final LinearLayout switchParent;

  public final SwitchCompat switchView;

  public final TextView textViewName;

  public final TextView textViewPassword;

  public final TextView textViewPhone;

  public final TextView title;

  public final TextView title2;

  public final Toolbar toolbar;

  public final ConstraintLayout viewParent;

  /**
   * Takes the fifteen views of the layout in field order and stores each one once.
   */
  protected ActivityAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group authGroup, TextView buttonEdit, TextView buttonGestureLock, ImageView close,
      HUDContainer hud, TextView kgTitle, LinearLayout switchParent, SwitchCompat switchView,
      TextView textViewName, TextView textViewPassword, TextView textViewPhone, TextView title,
      TextView title2, Toolbar toolbar, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authGroup = authGroup;
    this.buttonEdit = buttonEdit;
    this.buttonGestureLock = buttonGestureLock;
    this.close = close;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.switchParent = switchParent;
    this.switchView = switchView;
    this.textViewName = textViewName;
    this.textViewPassword = textViewPassword;
    this.textViewPhone = textViewPhone;
    this.title = title;
    this.title2 = title2;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() so the caller does not supply a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_account_info under root, which is attached only when attachToRoot is true.
    return ViewDataBinding.<ActivityAccountInfoBinding>inflateInternal(inflater, R.layout.activity_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent, so the outer element's layout_ attributes have no
    // effect until the view is added.
    return ViewDataBinding.<ActivityAccountInfoBinding>inflateInternal(inflater, R.layout.activity_account_info, null, false, component);
  }

  public static ActivityAccountInfoBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the superclass result. A view from any layout other than activity_account_info would
    // not match these fields.
    return (ActivityAccountInfoBinding)bind(component, view, R.layout.activity_account_info);
  }
}
