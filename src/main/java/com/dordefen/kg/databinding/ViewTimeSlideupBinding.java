/*
 * Holds references to the view_time_slideup views: two LinearLayouts named ConstraintLayout and
 * parent, NumberPicker widgets for hour and minute, and text views tvClose and tvConfirm. Inflate
 * overloads create the layout and bind overloads wrap an existing view. Each form without a
 * component looks up DataBindingUtil.getDefaultComponent() and hands R.layout.view_time_slideup to
 * ViewDataBinding through the component version. Reading a chosen time or reacting to the two text
 * views is done by callers through these fixed fields.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.shawnlin.numberpicker.NumberPicker;

public abstract class ViewTimeSlideupBinding extends ViewDataBinding {
  /**
   * Despite its name this field is a LinearLayout, and it is the first constructor argument after
   * the base three.
   */
  @NonNull
  public final LinearLayout ConstraintLayout;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final NumberPicker pickerHour;

  @NonNull
  public final NumberPicker pickerMinute;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Arguments follow ASCII name order, so the capitalised ConstraintLayout precedes parent; each
   * is stored unchanged.
   */
  protected ViewTimeSlideupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ConstraintLayout, LinearLayout parent, NumberPicker pickerHour,
      NumberPicker pickerMinute, TextView tvClose, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ConstraintLayout = ConstraintLayout;
    this.parent = parent;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static ViewTimeSlideupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTimeSlideupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false with a non-null root only applies its layout
    // params.
    return (ViewTimeSlideupBinding)ViewDataBinding.<ViewTimeSlideupBinding>inflateInternal(inflater, R.layout.view_time_slideup, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTimeSlideupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTimeSlideupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent returns a detached view the caller must attach.
    return (ViewTimeSlideupBinding)ViewDataBinding.<ViewTimeSlideupBinding>inflateInternal(inflater, R.layout.view_time_slideup, null, false, component);
  }

  public static ViewTimeSlideupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTimeSlideupBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result, so view must be a view_time_slideup root.
    return (ViewTimeSlideupBinding)bind(component, view, R.layout.view_time_slideup);
  }
}
