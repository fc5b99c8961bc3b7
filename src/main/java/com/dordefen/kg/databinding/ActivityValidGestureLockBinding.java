/*
 * Exposes the views of the gesture-lock validation layout, including a PatternView, as final
 * fields. It also offers the inflate and bind entry points that create the concrete binding. Each
 * overload without a component argument forwards with DataBindingUtil.getDefaultComponent(). The
 * overloads that take a component call the library directly with
 * R.layout.activity_valid_gesture_lock.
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

/**
 * Abstract with a protected constructor. The concrete binding resolves the seven views and hands
 * them to this class.
 */
public abstract class ActivityValidGestureLockBinding extends ViewDataBinding {
  @NonNull
  public final PatternView patternView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textViewUsePassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarKgBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Arguments arrive already cast by the subclass. They are stored in the order given, with no
   * checks.
   */
  protected ActivityValidGestureLockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PatternView patternView, TextView text, TextView textViewUsePassword,
      Toolbar toolbar, ImageView toolbarKgBack, TextView toolbarTitle,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patternView = patternView;
    this.text = text;
    this.textViewUsePassword = textViewUsePassword;
    this.toolbar = toolbar;
    this.toolbarKgBack = toolbarKgBack;
    this.toolbarTitle = toolbarTitle;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityValidGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. Whether the view joins root depends only on
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityValidGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML file is inflated. A root with attachToRoot false still lends
    // its layout parameters to the new root view.
    return ViewDataBinding.<ActivityValidGestureLockBinding>inflateInternal(inflater, R.layout.activity_valid_gesture_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityValidGestureLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which passes a null root and false. The result is
    // therefore detached until the caller adds it to a window or parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityValidGestureLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityValidGestureLockBinding>inflateInternal(inflater, R.layout.activity_valid_gesture_lock, null, false, component);
  }

  @NonNull
  public static ActivityValidGestureLockBinding bind(@NonNull View view) {
    // Use this when the layout was inflated by other means, such as setContentView, and only the
    // binding is needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityValidGestureLockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result to this binding type. The view must have been inflated from
    // activity_valid_gesture_lock.
    return (ActivityValidGestureLockBinding)bind(component, view, R.layout.activity_valid_gesture_lock);
  }
}
