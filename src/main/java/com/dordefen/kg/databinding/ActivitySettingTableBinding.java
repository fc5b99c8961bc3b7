/*
 * Gives typed access to the views of the activity_setting_table layout, including a
 * MyCropImageLayout and three ImageView fields. Static inflate and bind factories either create
 * that layout or wrap an existing view of it, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() before delegating. A concrete subclass hands the view
 * instances to the protected constructor, which keeps each in a final non-null field.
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
import com.dordefen.kg.ui.setting.table.MyCropImageLayout;

public abstract class ActivitySettingTableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  /**
   * Typed as the app's MyCropImageLayout, so callers get its own methods without a cast.
   */
  @NonNull
  public final MyCropImageLayout cropImageLayout;

  @NonNull
  public final ImageView imageViewBackground;

  @NonNull
  public final ImageView imageViewMask;

  @NonNull
  public final ImageView imageViewResult;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewCropUploadRemind;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Parameters follow the field order. The five ImageView and TextView arguments can swap
   * positions without a compile error, so edit the list and the assignments together.
   */
  protected ActivitySettingTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, MyCropImageLayout cropImageLayout, ImageView imageViewBackground,
      ImageView imageViewMask, ImageView imageViewResult, TextView kgTitle,
      TextView textViewConfirm, TextView textViewCropUploadRemind, Toolbar toolbar,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.cropImageLayout = cropImageLayout;
    this.imageViewBackground = imageViewBackground;
    this.imageViewMask = imageViewMask;
    this.imageViewResult = imageViewResult;
    this.kgTitle = kgTitle;
    this.textViewConfirm = textViewConfirm;
    this.textViewCropUploadRemind = textViewCropUploadRemind;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivitySettingTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_table and casts the result to this type. A parent with
    // attachToRoot false lends layout params without attaching the view.
    return (ActivitySettingTableBinding)ViewDataBinding.<ActivitySettingTableBinding>inflateInternal(inflater, R.layout.activity_setting_table, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached hierarchy because the parent is null and attachToRoot is false.
    return (ActivitySettingTableBinding)ViewDataBinding.<ActivitySettingTableBinding>inflateInternal(inflater, R.layout.activity_setting_table, null, false, component);
  }

  public static ActivitySettingTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingTableBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from activity_setting_table instead of inflating a new
    // one.
    return (ActivitySettingTableBinding)bind(component, view, R.layout.activity_setting_table);
  }
}
