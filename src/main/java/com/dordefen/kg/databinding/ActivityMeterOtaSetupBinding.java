/*
 * Gives typed access to the views of the meter-OTA setup layout and holds a
 * MeterOTASetupViewModel. The views include a HUDContainer, the llTime ConstraintLayout, hour and
 * minute text views, a dot image, a TimeSlideUpView, a mask view, a confirm text view and a
 * toolbar with a close image. The subclass constructor fills the final view fields. The view model
 * comes later through the abstract setViewModel, and getViewModel reads back the @Bindable field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.update.MeterOTASetupViewModel;
import com.dordefen.kg.view.hud.HUDContainer;
import com.dordefen.kg.view.slideup.TimeSlideUpView;

public abstract class ActivityMeterOtaSetupBinding extends ViewDataBinding {

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivTimeDot;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final ConstraintLayout llTime;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView textviewNotifyMessage;

  @NonNull
  public final TextView textviewSubTitle;

  /**
   * Only the reference is stored; any showing or hiding is done by code outside this class.
   */
  @NonNull
  public final TimeSlideUpView timeSlideUpView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  /**
   * Nothing in this class assigns it, so getViewModel returns null until a subclass sets it.
   */
  @Bindable
  protected MeterOTASetupViewModel mViewModel;

  /**
   * Fourteen views come in alphabetical order of field name. tvHour and tvMinute are both
   * TextView, so swapping them by position compiles but puts each view in the other's field.
   */
  protected ActivityMeterOtaSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HUDContainer hud, ImageView icon, ImageView ivTimeDot, ImageView kgClose, TextView kgTitle,
      ConstraintLayout llTime, View mask, TextView textviewNotifyMessage,
      TextView textviewSubTitle, TimeSlideUpView timeSlideUpView, Toolbar toolbar,
      TextView tvConfirm, TextView tvHour, TextView tvMinute) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hud = hud;
    this.icon = icon;
    this.ivTimeDot = ivTimeDot;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.llTime = llTime;
    this.mask = mask;
    this.textviewNotifyMessage = textviewNotifyMessage;
    this.textviewSubTitle = textviewSubTitle;
    this.timeSlideUpView = timeSlideUpView;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
  }

  public abstract void setViewModel(@Nullable MeterOTASetupViewModel viewModel);

  @Nullable
  public MeterOTASetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMeterOtaSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeterOtaSetupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeterOtaSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding that matches R.layout.activity_meter_ota_setup, and the
    // cast needs that layout to map to this class.
    return (ActivityMeterOtaSetupBinding)inflateInternal(inflater, R.layout.activity_meter_ota_setup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMeterOtaSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMeterOtaSetupBinding)inflateInternal(inflater, R.layout.activity_meter_ota_setup, null, false, component);
  }

  public static ActivityMeterOtaSetupBinding bind(@NonNull View view) {
    // Binds to a tree that is already inflated, using the default component; view must be that
    // layout's root for the cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeterOtaSetupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMeterOtaSetupBinding)bind(component, view, R.layout.activity_meter_ota_setup);
  }
}
