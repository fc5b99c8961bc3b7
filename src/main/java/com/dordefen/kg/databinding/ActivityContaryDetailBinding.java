/*
 * Binds the activity_contary_detail layout to a ContractHistoryDetailViewModel and exposes its
 * views, mostly paired label and value TextViews plus a HUDContainer, toolbar and grouping views.
 * The view model is held in the bindable mViewModel field: setViewModel is left abstract for a
 * subclass to implement, and getViewModel reads the field back. Inflation and binding follow the
 * usual chain, where overloads lacking a component fill in DataBindingUtil's default and the
 * deprecated ones pass the layout id to ViewDataBinding.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.dordefen.kg.ui.other.contract.history.ContractHistoryDetailViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

/**
 * Abstract because setViewModel has no body here; outside code reaches an instance only through
 * the static factories.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityContaryDetailBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so a click listener is set through the ordinary View API rather than a
   * Button one.
   */
  @NonNull
  public final TextView buttonChargeDetail;

  /**
   * Declared as a plain View; only View methods are available on it without a cast.
   */
  @NonNull
  public final View chargeParent;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageButton kgBack;

  @NonNull
  public final TextView kgTitle;

  /**
   * The label* fields and the textView* fields are distinct TextViews; setting text on one never
   * changes its partner.
   */
  @NonNull
  public final TextView labelCharge;

  @NonNull
  public final TextView labelChargeAmount;

  @NonNull
  public final TextView labelChargeAmountDetail;

  @NonNull
  public final TextView labelChargePoint;

  @NonNull
  public final TextView labelChargeTime;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelPromote;

  @NonNull
  public final TextView labelTime;

  /**
   * line1 and line2 are plain View fields, like chargeParent.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Typed as LinearLayout, so orientation and child ordering calls need no cast.
   */
  @NonNull
  public final LinearLayout payParent;

  @NonNull
  public final TextView textViewChargeAmount;

  @NonNull
  public final TextView textViewChargeDelay;

  @NonNull
  public final TextView textViewChargePoint;

  @NonNull
  public final TextView textViewChargeTime;

  @NonNull
  public final TextView textViewContractAmount;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewLastUploadMileage;

  @NonNull
  public final TextView textViewLastUploadTime;

  @NonNull
  public final TextView textViewMileage;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPay;

  @NonNull
  public final TextView textViewPayLabel;

  @NonNull
  public final TextView textViewPromote;

  @NonNull
  public final TextView textViewRealPay;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewUploadMileage;

  @NonNull
  public final TextView textViewUploadTime;

  @NonNull
  public final TextView textViewWarn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  @Bindable
  protected ContractHistoryDetailViewModel mViewModel;

  /**
   * Thirty-six positional view arguments, most of them TextViews: two swapped TextViews would
   * still compile, so keep the parameter order and the assignments below in step.
   */
  protected ActivityContaryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonChargeDetail, View chargeParent, HUDContainer hud,
      ImageButton kgBack, TextView kgTitle, TextView labelCharge, TextView labelChargeAmount,
      TextView labelChargeAmountDetail, TextView labelChargePoint, TextView labelChargeTime,
      TextView labelName, TextView labelPromote, TextView labelTime, View line1, View line2,
      LinearLayout payParent, TextView textViewChargeAmount, TextView textViewChargeDelay,
      TextView textViewChargePoint, TextView textViewChargeTime, TextView textViewContractAmount,
      TextView textViewLabel, TextView textViewLastUploadMileage, TextView textViewLastUploadTime,
      TextView textViewMileage, TextView textViewName, TextView textViewPay,
      TextView textViewPayLabel, TextView textViewPromote, TextView textViewRealPay,
      TextView textViewTime, TextView textViewUploadMileage, TextView textViewUploadTime,
      TextView textViewWarn, Toolbar toolbar, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChargeDetail = buttonChargeDetail;
    this.chargeParent = chargeParent;
    this.hud = hud;
    this.kgBack = kgBack;
    this.kgTitle = kgTitle;
    this.labelCharge = labelCharge;
    this.labelChargeAmount = labelChargeAmount;
    this.labelChargeAmountDetail = labelChargeAmountDetail;
    this.labelChargePoint = labelChargePoint;
    this.labelChargeTime = labelChargeTime;
    this.labelName = labelName;
    this.labelPromote = labelPromote;
    this.labelTime = labelTime;
    this.line1 = line1;
    this.line2 = line2;
    this.payParent = payParent;
    this.textViewChargeAmount = textViewChargeAmount;
    this.textViewChargeDelay = textViewChargeDelay;
    this.textViewChargePoint = textViewChargePoint;
    this.textViewChargeTime = textViewChargeTime;
    this.textViewContractAmount = textViewContractAmount;
    this.textViewLabel = textViewLabel;
    this.textViewLastUploadMileage = textViewLastUploadMileage;
    this.textViewLastUploadTime = textViewLastUploadTime;
    this.textViewMileage = textViewMileage;
    this.textViewName = textViewName;
    this.textViewPay = textViewPay;
    this.textViewPayLabel = textViewPayLabel;
    this.textViewPromote = textViewPromote;
    this.textViewRealPay = textViewRealPay;
    this.textViewTime = textViewTime;
    this.textViewUploadMileage = textViewUploadMileage;
    this.textViewUploadTime = textViewUploadTime;
    this.textViewWarn = textViewWarn;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  /**
   * Abstract, so what happens on a call, including any store into mViewModel, is supplied by the
   * subclass; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable ContractHistoryDetailViewModel viewModel);

  /**
   * Returns the stored reference itself, so callers must handle null before a view model has been
   * set.
   */
  @Nullable
  public ContractHistoryDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityContaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_contary_detail; root supplies layout parameters and receives the view only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityContaryDetailBinding>inflateInternal(inflater, R.layout.activity_contary_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving attachment and layout parameters to the caller.
    return ViewDataBinding.<ActivityContaryDetailBinding>inflateInternal(inflater, R.layout.activity_contary_detail, null, false, component);
  }

  public static ActivityContaryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityContaryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_contary_detail hierarchy.
    return (ActivityContaryDetailBinding)bind(component, view, R.layout.activity_contary_detail);
  }
}
