/*
 * Gives typed access to the view_setting_unit_item views: icon and more images, the
 * ConstraintLayout root, and text views for title, value and unit. Bindings come either from
 * inflating that layout or from wrapping an already inflated view. The plain overloads add
 * DataBindingUtil.getDefaultComponent() and defer to the component versions, which call
 * ViewDataBinding with R.layout.view_setting_unit_item. Because each field is final and set only
 * in the constructor, the binding never swaps a view out.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class ViewSettingUnitItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewMore;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUnit;

  @NonNull
  public final TextView textViewValue;

  /**
   * Arguments follow alphabetical order (title, unit, value for the texts) and are copied straight
   * into the fields.
   */
  protected ViewSettingUnitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewIcon, ImageView imageViewMore, ConstraintLayout root,
      TextView textViewTitle, TextView textViewUnit, TextView textViewValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIcon = imageViewIcon;
    this.imageViewMore = imageViewMore;
    this.root = root;
    this.textViewTitle = textViewTitle;
    this.textViewUnit = textViewUnit;
    this.textViewValue = textViewValue;
  }

  @NonNull
  public static ViewSettingUnitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSettingUnitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false leaves it detached while root may still set
    // its layout params.
    return (ViewSettingUnitItemBinding)ViewDataBinding.<ViewSettingUnitItemBinding>inflateInternal(inflater, R.layout.view_setting_unit_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSettingUnitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSettingUnitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, producing a root view the caller must add somewhere.
    return (ViewSettingUnitItemBinding)ViewDataBinding.<ViewSettingUnitItemBinding>inflateInternal(inflater, R.layout.view_setting_unit_item, null, false, component);
  }

  public static ViewSettingUnitItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSettingUnitItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from view_setting_unit_item.
    return (ViewSettingUnitItemBinding)bind(component, view, R.layout.view_setting_unit_item);
  }
}
