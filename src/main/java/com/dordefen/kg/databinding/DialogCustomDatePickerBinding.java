/*
 * Holds the views of the dialog_custom_date_picker layout. These are a LinearLayout named parent,
 * the NumberPickers pickerMonth and pickerDay, and the TextViews textviewConfirm and
 * textviewCancel. The inflate overloads create the tree from R.layout.dialog_custom_date_picker,
 * and the bind overloads wrap a tree that is already inflated. Each overload without a component
 * forwards DataBindingUtil's default component to its deprecated counterpart.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class DialogCustomDatePickerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final NumberPicker pickerDay;

  @NonNull
  public final NumberPicker pickerMonth;

  @NonNull
  public final TextView textviewCancel;

  @NonNull
  public final TextView textviewConfirm;

  /**
   * Forwards the component, root and local field count to ViewDataBinding before storing the
   * views. The two NumberPickers share a type, so passing day and month in swapped order would
   * compile unnoticed.
   */
  protected DialogCustomDatePickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout parent, NumberPicker pickerDay, NumberPicker pickerMonth,
      TextView textviewCancel, TextView textviewConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.pickerDay = pickerDay;
    this.pickerMonth = pickerMonth;
    this.textviewCancel = textviewCancel;
    this.textviewConfirm = textviewConfirm;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters, and the caller adds the
   * view.
   */
  @NonNull
  public static DialogCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomDatePickerBinding>inflateInternal(inflater, R.layout.dialog_custom_date_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root view has no parent and no
    // parent-derived layout parameters.
    return ViewDataBinding.<DialogCustomDatePickerBinding>inflateInternal(inflater, R.layout.dialog_custom_date_picker, null, false, component);
  }

  /**
   * Expects the root of an inflated dialog_custom_date_picker layout, which the lookup identifies
   * by its layout id.
   */
  public static DialogCustomDatePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomDatePickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogCustomDatePickerBinding)bind(component, view, R.layout.dialog_custom_date_picker);
  }
}
