/*
 * Provides typed handles to the views of the activity_setting_dvr layout, so screen code can read
 * and update them without searching the hierarchy. The views include a SwitchCompat inside a
 * LinearLayout, a time text with its label, a confirm text, a toolbar with title and close icon,
 * and the outer ConstraintLayout. Instances are built only through the static inflate and bind
 * methods. Each of them funnels into ViewDataBinding with R.layout.activity_setting_dvr and either
 * a given component or DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivitySettingDvrBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  /**
   * A separate LinearLayout from switchView. A listener placed here fires for taps on the
   * container, and toggling the switch from such a listener needs an explicit call such as
   * switchView.toggle().
   */
  @NonNull
  public final LinearLayout switchParent;

  /**
   * As a SwitchCompat, it reports user toggles through setOnCheckedChangeListener. Calling
   * setChecked in code also triggers that listener unless it is removed first.
   */
  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Parameters follow the field order, and several are TextViews. Swapping two same-typed
   * arguments would compile but bind the wrong view.
   */
  protected ActivitySettingDvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonConfirm, HUDContainer hud, ImageView kgClose, TextView kgTitle,
      LinearLayout switchParent, SwitchCompat switchView, TextView textViewTime, TextView timeLabel,
      Toolbar toolbar, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirm = buttonConfirm;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.switchParent = switchParent;
    this.switchView = switchView;
    this.textViewTime = textViewTime;
    this.timeLabel = timeLabel;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivitySettingDvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the process-wide value on DataBindingUtil, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_dvr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingDvrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so its root must be attached by the caller before it is shown.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_dvr, null, false, component);
  }

  public static ActivitySettingDvrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingDvrBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_setting_dvr inflation, because binding is keyed on
    // that layout id.
    return (ActivitySettingDvrBinding)bind(component, view, R.layout.activity_setting_dvr);
  }
}
