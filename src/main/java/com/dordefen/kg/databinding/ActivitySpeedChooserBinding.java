/*
 * Holds typed references to every view in the speed-chooser layout and provides the static ways to
 * obtain them. Callers either inflate R.layout.activity_speed_chooser or bind a view already
 * inflated from it. The short overloads supply DataBindingUtil.getDefaultComponent() and forward
 * to the longer ones, which end in the library's inflateInternal or bind. Each view field is set
 * once in the constructor and is final afterwards.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;
import com.dordefen.kg.view.knob.KnobView;

/**
 * The constructor is protected, so instances come only from a concrete subclass that resolves the
 * views and passes them in.
 */
public abstract class ActivitySpeedChooserBinding extends ViewDataBinding {
  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final KnobView knobView;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final SwitchCompat speedToggle;

  @NonNull
  public final LinearLayout switchParent;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewMessageEz2;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUnit;

  @NonNull
  public final TextView textViewValue;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount tells the base class how many observable local fields to track. Each view
   * argument is stored unchanged in the field of the same name.
   */
  protected ActivitySpeedChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HUDContainer hud, ImageView kgClose, TextView kgTitle, KnobView knobView, LinearLayout llMessage,
      SwitchCompat speedToggle, LinearLayout switchParent, TextView textViewConfirm, TextView textViewHint,
      TextView textViewMessage, TextView textViewMessageEz2, TextView textViewTitle, TextView textViewUnit,
      TextView textViewValue, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.knobView = knobView;
    this.llMessage = llMessage;
    this.speedToggle = speedToggle;
    this.switchParent = switchParent;
    this.textViewConfirm = textViewConfirm;
    this.textViewHint = textViewHint;
    this.textViewMessage = textViewMessage;
    this.textViewMessageEz2 = textViewMessageEz2;
    this.textViewTitle = textViewTitle;
    this.textViewUnit = textViewUnit;
    this.textViewValue = textViewValue;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySpeedChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component. For example, inflate(inflater, parent, false) gives the
    // same result as the four-argument form with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpeedChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules. root supplies layout parameters, and it also becomes the
    // parent only when attachToRoot is true.
    return ViewDataBinding.<ActivitySpeedChooserBinding>inflateInternal(inflater, R.layout.activity_speed_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpeedChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Traced: inflate(inflater) calls inflate(inflater, defaultComponent), which calls
    // inflateInternal(..., null, false, ...). The returned tree has no parent, so the caller must
    // attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpeedChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeedChooserBinding>inflateInternal(inflater, R.layout.activity_speed_chooser, null, false, component);
  }

  @NonNull
  public static ActivitySpeedChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpeedChooserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_speed_chooser. The library's ViewDataBinding result is
    // narrowed to this type by the cast.
    return (ActivitySpeedChooserBinding)bind(component, view, R.layout.activity_speed_chooser);
  }
}
