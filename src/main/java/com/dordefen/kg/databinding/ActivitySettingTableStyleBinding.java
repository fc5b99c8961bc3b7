/*
 * Exposes the views of the activity_setting_table_style layout, among them a ViewPager with a
 * TabLayout, a RecyclerView and a HUDContainer, as public final fields. The static factories
 * either inflate R.layout.activity_setting_table_style or bind an existing view of it. Each one
 * without a component argument supplies DataBindingUtil.getDefaultComponent() and delegates to the
 * overload that takes it. A concrete subclass must pass all seventeen views to the protected
 * constructor, which stores them unchanged.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.R;
import com.dordefen.kg.view.IconButton;
import com.dordefen.kg.view.hud.HUDContainer;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivitySettingTableStyleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final TabLayout indicatorDots;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewCustomName;

  /**
   * Declared as IconButton, not TextView, despite its prefix, and the same holds for
   * textViewUpload, so TextView-only calls depend on what IconButton itself offers.
   */
  @NonNull
  public final IconButton textViewReset;

  @NonNull
  public final TextView textViewStyleTitle;

  @NonNull
  public final TextView textViewTitleColor;

  @NonNull
  public final TextView textViewTitleCustom;

  @NonNull
  public final IconButton textViewUpload;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Plain View fields, with no narrower type, so only View methods such as visibility or
   * background changes are reachable on them.
   */
  @NonNull
  public final View viewShadowReset;

  @NonNull
  public final View viewShadowUpload;

  /**
   * Arguments after _localFieldCount match the fields in order. Several share a type, for example
   * six TextView and two IconButton, so a misplaced argument compiles but wires the wrong view.
   */
  protected ActivitySettingTableStyleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, RecyclerView colorList, HUDContainer hud,
      ImageView imageViewEdit, TabLayout indicatorDots, TextView kgTitle, TextView textViewConfirm,
      TextView textViewCustomName, IconButton textViewReset, TextView textViewStyleTitle,
      TextView textViewTitleColor, TextView textViewTitleCustom, IconButton textViewUpload,
      Toolbar toolbar, ViewPager viewPager, View viewShadowReset, View viewShadowUpload) {
    // The base class gets the component, root and observed-field count first, and the view fields
    // are filled after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.colorList = colorList;
    this.hud = hud;
    this.imageViewEdit = imageViewEdit;
    this.indicatorDots = indicatorDots;
    this.kgTitle = kgTitle;
    this.textViewConfirm = textViewConfirm;
    this.textViewCustomName = textViewCustomName;
    this.textViewReset = textViewReset;
    this.textViewStyleTitle = textViewStyleTitle;
    this.textViewTitleColor = textViewTitleColor;
    this.textViewTitleCustom = textViewTitleCustom;
    this.textViewUpload = textViewUpload;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.viewShadowReset = viewShadowReset;
    this.viewShadowUpload = viewShadowUpload;
  }

  @NonNull
  public static ActivitySettingTableStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingTableStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_table_style and casts to this type. root and attachToRoot
    // follow LayoutInflater rules.
    return (ActivitySettingTableStyleBinding)ViewDataBinding.<ActivitySettingTableStyleBinding>inflateInternal(inflater, R.layout.activity_setting_table_style, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingTableStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingTableStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false gives a detached root that the caller must add to a
    // container or window.
    return (ActivitySettingTableStyleBinding)ViewDataBinding.<ActivitySettingTableStyleBinding>inflateInternal(inflater, R.layout.activity_setting_table_style, null, false, component);
  }

  public static ActivitySettingTableStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingTableStyleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing hierarchy of activity_setting_table_style, looked up by that layout id.
    return (ActivitySettingTableStyleBinding)bind(component, view, R.layout.activity_setting_table_style);
  }
}
