/*
 * Binds the activity_setting_rescue_password layout's views to public final fields and also
 * carries a RescuePasswordViewModel binding variable. The static inflate and bind methods create
 * instances; default-component overloads delegate to deprecated ones that call ViewDataBinding
 * with this layout's id. Views are fixed in the constructor. The view model sits in the protected
 * mViewModel field read by getViewModel, next to an abstract setViewModel that each subclass must
 * implement.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.setting.rescue.RescuePasswordViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivitySettingRescuePasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText et;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout llEditPassword;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat speedToggle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvMessage1;

  @NonNull
  public final TextView tvMessage2;

  @NonNull
  public final TextView tvPasswordLabel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected RescuePasswordViewModel mViewModel;

  /**
   * Twenty-three views arrive in alphabetical field order. Fourteen are TextView, thirteen of them
   * consecutive, so a reordered call would compile and bind texts to the wrong fields. mViewModel
   * is not assigned here and is still null after construction.
   */
  protected ActivitySettingRescuePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText et, HUDContainer hud, ImageView kgClose, TextView kgTitle,
      View line, ConstraintLayout llEditPassword, LinearLayout llSwitch, NestedScrollView scrollView,
      SwitchCompat speedToggle, Toolbar toolbar, TextView tv1, TextView tv2, TextView tv3,
      TextView tv4, TextView tvCancel, TextView tvChange, TextView tvLabel1, TextView tvLabel2,
      TextView tvMessage1, TextView tvMessage2, TextView tvPasswordLabel, TextView tvSave,
      TextView tvTitle) {
    // ViewDataBinding is initialised before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.et = et;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.line = line;
    this.llEditPassword = llEditPassword;
    this.llSwitch = llSwitch;
    this.scrollView = scrollView;
    this.speedToggle = speedToggle;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvCancel = tvCancel;
    this.tvChange = tvChange;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvMessage1 = tvMessage1;
    this.tvMessage2 = tvMessage2;
    this.tvPasswordLabel = tvPasswordLabel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  /**
   * Declared abstract, so each subclass decides how the model is stored; the annotation allows a
   * null argument.
   */
  public abstract void setViewModel(@Nullable RescuePasswordViewModel viewModel);

  @Nullable
  public RescuePasswordViewModel getViewModel() {
    // Returns the field directly, so the result is null until something assigns mViewModel.
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingRescuePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingRescuePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_rescue_password under root and attaches it only if
    // attachToRoot is true.
    return ViewDataBinding.<ActivitySettingRescuePasswordBinding>inflateInternal(inflater, R.layout.activity_setting_rescue_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingRescuePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingRescuePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving placement of the returned root view to the caller.
    return ViewDataBinding.<ActivitySettingRescuePasswordBinding>inflateInternal(inflater, R.layout.activity_setting_rescue_password, null, false, component);
  }

  public static ActivitySettingRescuePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingRescuePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view under this layout's id and casts the result to this type.
    return (ActivitySettingRescuePasswordBinding)bind(component, view, R.layout.activity_setting_rescue_password);
  }
}
