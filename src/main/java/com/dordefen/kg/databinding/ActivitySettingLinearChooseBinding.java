/*
 * Holds typed references to the views of the activity_setting_linear_choose layout and creates
 * them either by inflating that layout or by binding a view tree that already exists. The one- and
 * three-argument inflate and the one-argument bind fill in DataBindingUtil.getDefaultComponent()
 * and hand off to their deprecated overloads, which all end in ViewDataBinding. Callers then read
 * the public final view fields, which are set once in the constructor and never reassigned.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;
import com.dordefen.kg.view.knob.SeekLine;

public abstract class ActivitySettingLinearChooseBinding extends ViewDataBinding {
  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageViewBanner;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final SeekLine seekLine;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSubTitile;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the fields' alphabetical order, and several are TextView, so swapping two of
   * them would compile yet bind the wrong views.
   */
  protected ActivitySettingLinearChooseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HUDContainer hud, ImageView imageViewBanner, ImageView kgClose,
      TextView kgTitle, SeekLine seekLine, TextView textViewConfirm, TextView textViewMessage,
      TextView textViewSubTitile, Toolbar toolbar) {
    // The root view, component and local field count reach ViewDataBinding before any view field
    // is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.hud = hud;
    this.imageViewBanner = imageViewBanner;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.seekLine = seekLine;
    this.textViewConfirm = textViewConfirm;
    this.textViewMessage = textViewMessage;
    this.textViewSubTitile = textViewSubTitile;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingLinearChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLinearChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_setting_linear_choose and returns it typed by the
    // explicit type argument; with attachToRoot false, a non-null root only lends layout
    // parameters and does not receive the view.
    return ViewDataBinding.<ActivitySettingLinearChooseBinding>inflateInternal(inflater, R.layout.activity_setting_linear_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingLinearChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLinearChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag inflate the layout with no parent, so its top element's
    // layout parameters are not resolved against a container.
    return ViewDataBinding.<ActivitySettingLinearChooseBinding>inflateInternal(inflater, R.layout.activity_setting_linear_choose, null, false, component);
  }

  public static ActivitySettingLinearChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingLinearChooseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view using this layout's id and casts the ViewDataBinding result
    // to this type.
    return (ActivitySettingLinearChooseBinding)bind(component, view, R.layout.activity_setting_linear_choose);
  }
}
