/*
 * Holds typed references to the views of the lock-setting layout, a pattern view, several text
 * views and a toolbar with a back image, so an activity can reach them without finding each by id.
 * Callers get an instance from an inflate overload, each of which ends in inflateInternal with
 * R.layout.activity_lock_setting, or from bind, which attaches to a view tree already inflated
 * from that layout. The fields are final and set once in the constructor, which a concrete
 * subclass calls with the views it has located.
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

import me.zhanghai.android.patternlock.PatternView;

public abstract class ActivityLockSettingBinding extends ViewDataBinding {

  @NonNull
  public final PatternView patternView;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewForget;

  @NonNull
  public final TextView textViewMain;

  @NonNull
  public final TextView textViewReset;

  @NonNull
  public final TextView textViewSub;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarKgBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass passing views by
   * position must keep that sequence. Java requires super to run first, and _localFieldCount tells
   * the base class how many observable fields it tracks.
   */
  protected ActivityLockSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatternView patternView, TextView textViewConfirm, TextView textViewForget,
      TextView textViewMain, TextView textViewReset, TextView textViewSub, Toolbar toolbar,
      ImageView toolbarKgBack, TextView toolbarTitle, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patternView = patternView;
    this.textViewConfirm = textViewConfirm;
    this.textViewForget = textViewForget;
    this.textViewMain = textViewMain;
    this.textViewReset = textViewReset;
    this.textViewSub = textViewSub;
    this.toolbar = toolbar;
    this.toolbarKgBack = toolbarKgBack;
    this.toolbarTitle = toolbarTitle;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, which inflates with no parent and without
    // attaching, so the caller must add the returned root or set it as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLockSettingBinding)inflateInternal(inflater, R.layout.activity_lock_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityLockSettingBinding)inflateInternal(inflater, R.layout.activity_lock_setting, null, false, component);
  }

  public static ActivityLockSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from activity_lock_setting,
    // because that layout id selects which binding the base method builds.
    return (ActivityLockSettingBinding)bind(component, view, R.layout.activity_lock_setting);
  }
}
