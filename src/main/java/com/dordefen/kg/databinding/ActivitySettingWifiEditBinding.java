/*
 * Provides typed access to the views of the activity_setting_wifi_edit layout, where the name and
 * password fields are EditText. The static inflate and bind factories create or wrap that layout,
 * filling in DataBindingUtil.getDefaultComponent() when no component is given.
 * ActivitySettingWifiEditBindingImpl is the concrete subclass: it collects the views by index and
 * passes them to the protected constructor, which stores each in a final field.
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

public abstract class ActivitySettingWifiEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonEdit;

  /**
   * EditText here, unlike the TextView of the same name in ActivitySettingWifiBinding, so
   * getText() and input-related calls are available on both this field and editTextPassword.
   */
  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * ActivitySettingWifiEditBindingImpl calls this with bindings[8], [6], [7], [9], [4], [2], [3],
   * [5], [1] and [0] in that order. Any change to this parameter list must be mirrored in that
   * call.
   */
  protected ActivitySettingWifiEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonEdit, EditText editTextName, EditText editTextPassword,
      HUDContainer hud, ImageView imageView, ImageView kgClose, TextView kgTitle,
      TextView textViewTitle, Toolbar toolbar, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEdit = buttonEdit;
    this.editTextName = editTextName;
    this.editTextPassword = editTextPassword;
    this.hud = hud;
    this.imageView = imageView;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivitySettingWifiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingWifiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_wifi_edit and casts the result to this type.
    return (ActivitySettingWifiEditBinding)ViewDataBinding.<ActivitySettingWifiEditBinding>inflateInternal(inflater, R.layout.activity_setting_wifi_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingWifiEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingWifiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, because the parent is null and attachToRoot is false.
    return (ActivitySettingWifiEditBinding)ViewDataBinding.<ActivitySettingWifiEditBinding>inflateInternal(inflater, R.layout.activity_setting_wifi_edit, null, false, component);
  }

  public static ActivitySettingWifiEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingWifiEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an existing view through the activity_setting_wifi_edit layout id.
    return (ActivitySettingWifiEditBinding)bind(component, view, R.layout.activity_setting_wifi_edit);
  }
}
