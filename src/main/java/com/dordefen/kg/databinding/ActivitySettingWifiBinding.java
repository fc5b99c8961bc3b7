/*
 * Wraps the views of the activity_setting_wifi layout in public final fields and provides static
 * factories to inflate that layout or bind an existing view of it. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent() on. All of them reach ViewDataBinding with
 * R.layout.activity_setting_wifi. A concrete subclass supplies the ten views through the protected
 * constructor.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ActivitySettingWifiBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonEdit;

  /**
   * Typed as TextView here, while the field of the same name in ActivitySettingWifiEditBinding is
   * an EditText, so code shared between the two screens must not assume EditText.
   */
  @NonNull
  public final TextView editTextName;

  @NonNull
  public final TextView editTextPassword;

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
   * Every argument is copied to the field of the same name. Five TextView parameters sit side by
   * side, so their order must match the subclass call exactly.
   */
  protected ActivitySettingWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonEdit, TextView editTextName, TextView editTextPassword, HUDContainer hud,
      ImageView imageView, ImageView kgClose, TextView kgTitle, TextView textViewTitle,
      Toolbar toolbar, ConstraintLayout viewParent) {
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
  public static ActivitySettingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_wifi and casts the result. A parent with attachToRoot
    // false lends layout params only.
    return (ActivitySettingWifiBinding)ViewDataBinding.<ActivitySettingWifiBinding>inflateInternal(inflater, R.layout.activity_setting_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller receives an unattached root
    // view.
    return (ActivitySettingWifiBinding)ViewDataBinding.<ActivitySettingWifiBinding>inflateInternal(inflater, R.layout.activity_setting_wifi, null, false, component);
  }

  public static ActivitySettingWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view given should come from activity_setting_wifi, because the base call resolves the
    // binding from this layout id.
    return (ActivitySettingWifiBinding)bind(component, view, R.layout.activity_setting_wifi);
  }
}
