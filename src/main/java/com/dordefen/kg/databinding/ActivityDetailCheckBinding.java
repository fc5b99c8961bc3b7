/*
 * Holds typed references to the views of the activity_detail_check layout and to the
 * KGSelfCheckViewModel it binds, and offers static factories that either inflate that layout or
 * wrap a view tree that is already inflated. Each factory ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.activity_detail_check. That call builds the concrete
 * ActivityDetailCheckBindingImpl and fills these fields. Callers then pass a view model to
 * setViewModel so the subclass can push its state into the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityDetailCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageViewAnimCircle;

  @NonNull
  public final ImageView imageViewCheckFailedCircle;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageviewBatteryCheck;

  @NonNull
  public final ImageView imageviewEcCheck;

  @NonNull
  public final ImageView imageviewPowerCheck;

  @NonNull
  public final ImageView imageviewTireCheck;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final LinearLayout layoutScanResult;

  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected KGSelfCheckViewModel mViewModel;

  /**
   * Receives views the subclass has already located and stores them in the final fields.
   * _localFieldCount tells the base class how many observable fields the subclass will watch;
   * ActivityDetailCheckBindingImpl passes three.
   */
  protected ActivityDetailCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonConfirm, HUDContainer hud, ImageView imageViewAnimCircle,
      ImageView imageViewCheckFailedCircle, ImageView imageViewLogo, ImageView imageviewBatteryCheck,
      ImageView imageviewEcCheck, ImageView imageviewPowerCheck, ImageView imageviewTireCheck,
      ImageView kgClose, TextView kgTitle, LinearLayout layoutScanResult, TextView textViewAction,
      TextView textViewHint, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirm = buttonConfirm;
    this.hud = hud;
    this.imageViewAnimCircle = imageViewAnimCircle;
    this.imageViewCheckFailedCircle = imageViewCheckFailedCircle;
    this.imageViewLogo = imageViewLogo;
    this.imageviewBatteryCheck = imageviewBatteryCheck;
    this.imageviewEcCheck = imageviewEcCheck;
    this.imageviewPowerCheck = imageviewPowerCheck;
    this.imageviewTireCheck = imageviewTireCheck;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.layoutScanResult = layoutScanResult;
    this.textViewAction = textViewAction;
    this.textViewHint = textViewHint;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable KGSelfCheckViewModel viewModel);

  @Nullable
  public KGSelfCheckViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the inflated tree is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDetailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailCheckBinding>inflateInternal(inflater, R.layout.activity_detail_check, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityDetailCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailCheckBinding>inflateInternal(inflater, R.layout.activity_detail_check, null, false, component);
  }

  /**
   * Wraps views already inflated from activity_detail_check instead of inflating a new tree.
   */
  public static ActivityDetailCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDetailCheckBinding)bind(component, view, R.layout.activity_detail_check);
  }
}
