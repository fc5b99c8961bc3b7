/*
 * Gives typed access to the views of the activity_setting_gesture_lock layout, so screen code can
 * update them directly. The views are two LinearLayouts, a SwitchCompat, a toolbar with title and
 * close icon, a HUDContainer and the outer ConstraintLayout. Instances are created only through
 * the static inflate and bind methods. Each of them hands R.layout.activity_setting_gesture_lock
 * and a component to ViewDataBinding, and the component defaults to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivitySettingGestureLockBinding extends ViewDataBinding {
  /**
   * A LinearLayout separate from switchParent. Showing or hiding it has no effect on the switch
   * row unless the layout nests one inside the other.
   */
  @NonNull
  public final LinearLayout gestureLockParent;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final LinearLayout switchParent;

  /**
   * Calling setChecked on this SwitchCompat fires any OnCheckedChangeListener already attached, so
   * code that restores saved state should set the value before adding the listener.
   */
  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * The superclass gets the root and the local field count first; the eight final views are stored
   * in declaration order after that.
   */
  protected ActivitySettingGestureLockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout gestureLockParent, HUDContainer hud, ImageView kgClose,
      TextView kgTitle, LinearLayout switchParent, SwitchCompat switchView, Toolbar toolbar,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gestureLockParent = gestureLockParent;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.switchParent = switchParent;
    this.switchView = switchView;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivitySettingGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent's layout params are applied, but adding the view to that
    // parent is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_gesture_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingGestureLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root with no container layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_gesture_lock, null, false, component);
  }

  public static ActivitySettingGestureLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingGestureLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_setting_gesture_lock inflation, because the lookup
    // uses that layout id.
    return (ActivitySettingGestureLockBinding)bind(component, view, R.layout.activity_setting_gesture_lock);
  }
}
