/*
 * Holds typed references to the views of the activity_setting_sound layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.activity_setting_sound,
 * and the bind overloads end in the base bind call with the same id. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() on to the overload that takes one. The class
 * is abstract, so a concrete subclass must supply every view instance through the protected
 * constructor, which stores each one in a final field.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.R;
import com.dordefen.kg.view.IconButton;
import com.dordefen.kg.view.hud.HUDContainer;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivitySettingSoundBinding extends ViewDataBinding {
  /**
   * All thirty-one view fields are public, final and marked non-null, and each is written once in
   * the constructor, so callers can reach any view without an id lookup and no field can be
   * swapped later.
   */
  @NonNull
  public final IconButton buttonUpload;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final ConstraintLayout groupCustom;

  @NonNull
  public final LinearLayout groupVolume;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageViewEdit;

  /**
   * The seven volume images from imageViewVolume1 to imageViewVolumeOff are separate fields with
   * no array or order kept between them, so code that steps through them has to list them itself.
   */
  @NonNull
  public final ImageView imageViewVolume1;

  @NonNull
  public final ImageView imageViewVolume2;

  @NonNull
  public final ImageView imageViewVolume3;

  @NonNull
  public final ImageView imageViewVolume4;

  @NonNull
  public final ImageView imageViewVolume5;

  @NonNull
  public final ImageView imageViewVolumeMax;

  @NonNull
  public final ImageView imageViewVolumeOff;

  @NonNull
  public final ImageView imageViewWave;

  @NonNull
  public final TabLayout indicatorDots;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewCustomTime;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewTitleCustom;

  @NonNull
  public final TextView textViewTitleStyle;

  @NonNull
  public final TextView textViewTitleStyleHint;

  @NonNull
  public final TextView textViewTitleVolumeHint;

  @NonNull
  public final TextView textViewTypeTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewShadowDate;

  @NonNull
  public final View viewShadowUpload;

  @NonNull
  public final TextView volumeTitle;

  /**
   * View arguments come in the alphabetical order of the fields and are copied one to one. Many
   * share a type, such as thirteen TextView and ten ImageView, so a position slip in a subclass
   * call still compiles and binds the wrong view. When a view is added or removed, the field, this
   * parameter and its assignment must change together.
   */
  protected ActivitySettingSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconButton buttonUpload, ImageView close, RecyclerView colorList,
      ConstraintLayout groupCustom, LinearLayout groupVolume, HUDContainer hud,
      ImageView imageViewEdit, ImageView imageViewVolume1, ImageView imageViewVolume2,
      ImageView imageViewVolume3, ImageView imageViewVolume4, ImageView imageViewVolume5,
      ImageView imageViewVolumeMax, ImageView imageViewVolumeOff, ImageView imageViewWave,
      TabLayout indicatorDots, TextView kgTitle, SeekBar seekBar, TextView textViewConfirm,
      TextView textViewCustomTime, TextView textViewDate, TextView textViewTitleCustom,
      TextView textViewTitleStyle, TextView textViewTitleStyleHint, TextView textViewTitleVolumeHint,
      TextView textViewTypeTitle, Toolbar toolbar, ViewPager viewPager, View viewShadowDate,
      View viewShadowUpload, TextView volumeTitle) {
    // The base class takes the component, the root view and the count of observed local fields
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUpload = buttonUpload;
    this.close = close;
    this.colorList = colorList;
    this.groupCustom = groupCustom;
    this.groupVolume = groupVolume;
    this.hud = hud;
    this.imageViewEdit = imageViewEdit;
    this.imageViewVolume1 = imageViewVolume1;
    this.imageViewVolume2 = imageViewVolume2;
    this.imageViewVolume3 = imageViewVolume3;
    this.imageViewVolume4 = imageViewVolume4;
    this.imageViewVolume5 = imageViewVolume5;
    this.imageViewVolumeMax = imageViewVolumeMax;
    this.imageViewVolumeOff = imageViewVolumeOff;
    this.imageViewWave = imageViewWave;
    this.indicatorDots = indicatorDots;
    this.kgTitle = kgTitle;
    this.seekBar = seekBar;
    this.textViewConfirm = textViewConfirm;
    this.textViewCustomTime = textViewCustomTime;
    this.textViewDate = textViewDate;
    this.textViewTitleCustom = textViewTitleCustom;
    this.textViewTitleStyle = textViewTitleStyle;
    this.textViewTitleStyleHint = textViewTitleStyleHint;
    this.textViewTitleVolumeHint = textViewTitleVolumeHint;
    this.textViewTypeTitle = textViewTypeTitle;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.viewShadowDate = viewShadowDate;
    this.viewShadowUpload = viewShadowUpload;
    this.volumeTitle = volumeTitle;
  }

  /**
   * Uses the default component. root and attachToRoot keep their LayoutInflater meaning: a parent
   * with attachToRoot false supplies layout params for the new root without adding it.
   */
  @NonNull
  public static ActivitySettingSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal builds the binding registered for this layout id.
    return (ActivitySettingSoundBinding)ViewDataBinding.<ActivitySettingSoundBinding>inflateInternal(inflater, R.layout.activity_setting_sound, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller
    // must place it, for example through setContentView(binding.getRoot()).
    return (ActivitySettingSoundBinding)ViewDataBinding.<ActivitySettingSoundBinding>inflateInternal(inflater, R.layout.activity_setting_sound, null, false, component);
  }

  public static ActivitySettingSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingSoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should be the root of an activity_setting_sound hierarchy, since the base
    // call resolves the binding by this layout id.
    return (ActivitySettingSoundBinding)bind(component, view, R.layout.activity_setting_sound);
  }
}
