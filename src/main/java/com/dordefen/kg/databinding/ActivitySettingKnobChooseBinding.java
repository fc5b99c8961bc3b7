/*
 * Exposes the views of the activity_setting_knob_choose layout as public final fields, so screen
 * code can fill and read them directly. The views include a KnobView, value and unit texts, a
 * message and a sub-title, a banner image, a confirm text and a toolbar with title and close icon.
 * Instances come only from the static inflate and bind methods. Each of them passes
 * R.layout.activity_setting_knob_choose and a component to ViewDataBinding, with
 * DataBindingUtil.getDefaultComponent() used when none is given.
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
import com.dordefen.kg.view.knob.KnobView;

public abstract class ActivitySettingKnobChooseBinding extends ViewDataBinding {
  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageViewBanner;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  /**
   * The custom KnobView type from com.dordefen.kg.view.knob; any setter or listener calls go
   * through that class's own API.
   */
  @NonNull
  public final KnobView knobView;

  /**
   * Declared as a TextView, so the confirm action is wired through View.setOnClickListener.
   */
  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSubTitile;

  @NonNull
  public final TextView textViewUnit;

  @NonNull
  public final TextView textViewValue;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The order of parameters mirrors the order of fields, and most of them are TextViews. Swapping
   * two of them would compile but connect the wrong views.
   */
  protected ActivitySettingKnobChooseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HUDContainer hud, ImageView imageViewBanner, ImageView kgClose,
      TextView kgTitle, KnobView knobView, TextView textViewConfirm, TextView textViewMessage,
      TextView textViewSubTitile, TextView textViewUnit, TextView textViewValue, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hud = hud;
    this.imageViewBanner = imageViewBanner;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.knobView = knobView;
    this.textViewConfirm = textViewConfirm;
    this.textViewMessage = textViewMessage;
    this.textViewSubTitile = textViewSubTitile;
    this.textViewUnit = textViewUnit;
    this.textViewValue = textViewValue;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingKnobChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil's process-wide default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingKnobChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated views to root at once; with false, root only
    // supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_knob_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingKnobChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingKnobChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back without a parent, so the caller attaches it, for example with
    // setContentView(binding.getRoot()).
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_knob_choose, null, false, component);
  }

  public static ActivitySettingKnobChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingKnobChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_setting_knob_choose inflation, because binding is
    // keyed on that layout id.
    return (ActivitySettingKnobChooseBinding)bind(component, view, R.layout.activity_setting_knob_choose);
  }
}
