/*
 * Exposes the views of the activity_setting_meter_bright_chooser layout, including a KnobView, a
 * ViewPager and a TabLayout, as public final fields, and builds them by inflating the layout or
 * binding an existing tree. Each public factory without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload that calls into
 * ViewDataBinding with this layout's id. The fields are fixed in the constructor and never
 * reassigned.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;
import com.dordefen.kg.view.knob.KnobView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivitySettingMeterBrightChooserBinding extends ViewDataBinding {
  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageBright;

  @NonNull
  public final TabLayout indicatorDots;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final KnobView knobView;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Eleven view arguments arrive in the fields' alphabetical order, and four of them are TextView,
   * so a reordered call still compiles but wires the texts to the wrong fields.
   */
  protected ActivitySettingMeterBrightChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HUDContainer hud, ImageView imageBright, TabLayout indicatorDots,
      ImageView kgClose, TextView kgTitle, KnobView knobView, TextView textViewConfirm,
      TextView textViewSubTitle, Toolbar toolbar, TextView tvHint, ViewPager viewPager) {
    // ViewDataBinding receives the component, root and local field count first, so the base state
    // exists before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.hud = hud;
    this.imageBright = imageBright;
    this.indicatorDots = indicatorDots;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.knobView = knobView;
    this.textViewConfirm = textViewConfirm;
    this.textViewSubTitle = textViewSubTitle;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySettingMeterBrightChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingMeterBrightChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_meter_bright_chooser; a non-null root with attachToRoot
    // false supplies layout parameters without adding the view to it.
    return ViewDataBinding.<ActivitySettingMeterBrightChooserBinding>inflateInternal(inflater, R.layout.activity_setting_meter_bright_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingMeterBrightChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingMeterBrightChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Here root is null and attach is false, so the result is a detached view whose top-level
    // layout parameters are not resolved against any parent.
    return ViewDataBinding.<ActivitySettingMeterBrightChooserBinding>inflateInternal(inflater, R.layout.activity_setting_meter_bright_chooser, null, false, component);
  }

  public static ActivitySettingMeterBrightChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingMeterBrightChooserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds view under this layout's id and narrows the ViewDataBinding result to this type.
    return (ActivitySettingMeterBrightChooserBinding)bind(component, view, R.layout.activity_setting_meter_bright_chooser);
  }
}
