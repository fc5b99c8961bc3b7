/*
 * Maps the views of the activity_setting_meter_color layout onto public final fields, among them a
 * RecyclerView, a ViewPager with a TabLayout, a SwitchCompat and an IconButton. Instances come
 * from the static inflate and bind methods. The variants without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, and those call
 * ViewDataBinding with this layout's id. Fields are assigned once in the constructor, so a holder
 * can keep the binding and read views without further lookups.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.R;
import com.dordefen.kg.view.IconButton;
import com.dordefen.kg.view.hud.HUDContainer;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivitySettingMeterColorBinding extends ViewDataBinding {
  @NonNull
  public final IconButton buttonReset;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final TabLayout indicatorDots;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final SwitchCompat switchThemeToggle;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewTitleStyle;

  @NonNull
  public final TextView textViewTypeTitle;

  @NonNull
  public final TextView textviewHint2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewShadowDate;

  /**
   * Fourteen views come in alphabetical field order, where textviewHint2 sorts after
   * textViewTypeTitle because lower-case v follows upper-case V. Keeping this order matters
   * because five TextView arguments could be swapped without a compile error.
   */
  protected ActivitySettingMeterColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconButton buttonReset, ImageView close, RecyclerView colorList,
      HUDContainer hud, TabLayout indicatorDots, TextView kgTitle, SwitchCompat switchThemeToggle,
      TextView textViewConfirm, TextView textViewTitleStyle, TextView textViewTypeTitle,
      TextView textviewHint2, Toolbar toolbar, ViewPager viewPager, View viewShadowDate) {
    // The base class is set up before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonReset = buttonReset;
    this.close = close;
    this.colorList = colorList;
    this.hud = hud;
    this.indicatorDots = indicatorDots;
    this.kgTitle = kgTitle;
    this.switchThemeToggle = switchThemeToggle;
    this.textViewConfirm = textViewConfirm;
    this.textViewTitleStyle = textViewTitleStyle;
    this.textViewTypeTitle = textViewTypeTitle;
    this.textviewHint2 = textviewHint2;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.viewShadowDate = viewShadowDate;
  }

  @NonNull
  public static ActivitySettingMeterColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and leaves the parent and attach behaviour to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingMeterColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_meter_color under root and attaches it there only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivitySettingMeterColorBinding>inflateInternal(inflater, R.layout.activity_setting_meter_color, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingMeterColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingMeterColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is unattached, and the caller has to add it to
    // a container if one is needed.
    return ViewDataBinding.<ActivitySettingMeterColorBinding>inflateInternal(inflater, R.layout.activity_setting_meter_color, null, false, component);
  }

  public static ActivitySettingMeterColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingMeterColorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds view under this layout's id and narrows the result to this type.
    return (ActivitySettingMeterColorBinding)bind(component, view, R.layout.activity_setting_meter_color);
  }
}
