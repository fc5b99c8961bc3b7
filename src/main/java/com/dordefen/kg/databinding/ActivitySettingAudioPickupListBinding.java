/*
 * Wraps the views of the activity_setting_audio_pickup_list layout in public final fields: a
 * RecyclerView, an empty-state text, a toolbar title and close icon, and the screen parent.
 * Instances come only from the static inflate and bind methods. Each of them reaches
 * ViewDataBinding with R.layout.activity_setting_audio_pickup_list and a component, which defaults
 * to DataBindingUtil.getDefaultComponent().
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;

public abstract class ActivitySettingAudioPickupListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  /**
   * Typed as a plain FrameLayout, so only FrameLayout and ViewGroup methods apply to it here.
   */
  @NonNull
  public final FrameLayout hud;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final RecyclerView listView;

  /**
   * Not the same accessor as getRoot(), which returns the View given to the constructor as _root.
   */
  @NonNull
  public final ConstraintLayout parent;

  /**
   * A separate view from listView, so showing one and hiding the other when the list is empty is
   * up to the caller.
   */
  @NonNull
  public final TextView textviewEmpty;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The superclass call must come first, and the seven views are assigned in field order right
   * after it.
   */
  protected ActivitySettingAudioPickupListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, FrameLayout hud, TextView kgTitle,
      RecyclerView listView, ConstraintLayout parent, TextView textviewEmpty, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.listView = listView;
    this.parent = parent;
    this.textviewEmpty = textviewEmpty;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingAudioPickupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false lets a parent's layout params be applied without adding
    // the view to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAudioPickupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_audio_pickup_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingAudioPickupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAudioPickupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root gets no container layout params and stays detached
    // until the caller adds it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_audio_pickup_list, null, false, component);
  }

  public static ActivitySettingAudioPickupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingAudioPickupListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_setting_audio_pickup_list inflation, since the
    // lookup is keyed on that layout id.
    return (ActivitySettingAudioPickupListBinding)bind(component, view, R.layout.activity_setting_audio_pickup_list);
  }
}
