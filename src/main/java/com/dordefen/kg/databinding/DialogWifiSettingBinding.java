/*
 * Holds the ten views of the dialog_wifi_setting layout and provides static ways to inflate that
 * layout or bind to an existing view of it. Each inflate overload ends at
 * ViewDataBinding.inflateInternal and each bind overload at ViewDataBinding.bind, always with
 * R.layout.dialog_wifi_setting; those without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class DialogWifiSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView doll;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView logo;

  /**
   * password and textViewWifiPassword are two different TextViews, as are ssid and
   * textViewWifiSsid; writing to one of a pair leaves the other unchanged.
   */
  @NonNull
  public final TextView password;

  @NonNull
  public final TextView ssid;

  @NonNull
  public final TextView step;

  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewWifiPassword;

  @NonNull
  public final TextView textViewWifiSsid;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the field order exactly. Eight of them are TextView, so swapping two in a
   * subclass call still compiles but wires the wrong view to a field.
   */
  protected DialogWifiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView doll, TextView hint, ImageView logo, TextView password, TextView ssid, TextView step,
      TextView textViewAction, TextView textViewWifiPassword, TextView textViewWifiSsid,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doll = doll;
    this.hint = hint;
    this.logo = logo;
    this.password = password;
    this.ssid = ssid;
    this.step = step;
    this.textViewAction = textViewAction;
    this.textViewWifiPassword = textViewWifiPassword;
    this.textViewWifiSsid = textViewWifiSsid;
    this.title = title;
  }

  /**
   * Inflates with the default component; with attachToRoot true, the inflated view is added to
   * root at once.
   */
  @NonNull
  public static DialogWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWifiSettingBinding>inflateInternal(inflater, R.layout.dialog_wifi_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; passes a null parent and false, so the view is returned unattached.
   */
  @NonNull
  @Deprecated
  public static DialogWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWifiSettingBinding>inflateInternal(inflater, R.layout.dialog_wifi_setting, null, false, component);
  }

  /**
   * Binds a view already inflated from dialog_wifi_setting and casts the result to this type.
   */
  public static DialogWifiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWifiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogWifiSettingBinding)bind(component, view, R.layout.dialog_wifi_setting);
  }
}
