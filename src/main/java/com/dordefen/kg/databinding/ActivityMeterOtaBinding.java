/*
 * Gives typed access to the views of the meter-OTA layout and holds a MeterOTAViewModel. The views
 * include a HUDContainer, a download ConstraintLayout, progress background, bar and icon images,
 * progress, timer and version text views, a hint LinearLayout and a toolbar with a close image.
 * Instances come from inflate overloads ending in inflateInternal with
 * R.layout.activity_meter_ota, or from bind. The subclass constructor fills the final view fields,
 * and the view model is supplied afterwards through the abstract setViewModel.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.update.MeterOTAViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityMeterOtaBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout downloadView;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final ImageView progressBackground;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView textviewConfirm;

  @NonNull
  public final TextView textviewMeterVersionCurrent;

  @NonNull
  public final TextView textviewMeterVersionNew;

  @NonNull
  public final TextView textviewProgress;

  @NonNull
  public final TextView textviewProgressHint;

  @NonNull
  public final TextView textviewSubTitle;

  @NonNull
  public final TextView textviewTimer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHintMessage;

  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final ConstraintLayout viewParent;

  @Bindable
  protected MeterOTAViewModel mViewModel;

  /**
   * Twenty views come in alphabetical order of field name. Several TextView parameters sit next to
   * each other, such as textviewMeterVersionCurrent and textviewMeterVersionNew, so a swap by
   * position compiles unnoticed.
   */
  protected ActivityMeterOtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout downloadView, HUDContainer hud, ImageView kgClose, TextView kgTitle,
      LinearLayout llHint, ImageView progressBackground, ImageView progressBar,
      ImageView progressIcon, View shadow, TextView textviewConfirm,
      TextView textviewMeterVersionCurrent, TextView textviewMeterVersionNew,
      TextView textviewProgress, TextView textviewProgressHint, TextView textviewSubTitle,
      TextView textviewTimer, Toolbar toolbar, TextView tvHintMessage, TextView tvHintTitle,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadView = downloadView;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.llHint = llHint;
    this.progressBackground = progressBackground;
    this.progressBar = progressBar;
    this.progressIcon = progressIcon;
    this.shadow = shadow;
    this.textviewConfirm = textviewConfirm;
    this.textviewMeterVersionCurrent = textviewMeterVersionCurrent;
    this.textviewMeterVersionNew = textviewMeterVersionNew;
    this.textviewProgress = textviewProgress;
    this.textviewProgressHint = textviewProgressHint;
    this.textviewSubTitle = textviewSubTitle;
    this.textviewTimer = textviewTimer;
    this.toolbar = toolbar;
    this.tvHintMessage = tvHintMessage;
    this.tvHintTitle = tvHintTitle;
    this.viewParent = viewParent;
  }

  /**
   * The subclass implements this. The constructor takes only views, so the view model is set after
   * inflating.
   */
  public abstract void setViewModel(@Nullable MeterOTAViewModel viewModel);

  @Nullable
  public MeterOTAViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMeterOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeterOtaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeterOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads take an explicit component; the others pass
    // DataBindingUtil.getDefaultComponent() in its place.
    return (ActivityMeterOtaBinding)inflateInternal(inflater, R.layout.activity_meter_ota, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMeterOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMeterOtaBinding)inflateInternal(inflater, R.layout.activity_meter_ota, null, false, component);
  }

  public static ActivityMeterOtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeterOtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMeterOtaBinding)bind(component, view, R.layout.activity_meter_ota);
  }
}
