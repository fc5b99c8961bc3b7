/*
 * Binds the fragment_contract_info layout to a ContractViewModel and exposes its views as typed
 * final fields. These include labels and values for contract name, info, pay, point and time, two
 * linear layouts, and history and payment texts. Callers create the binding with inflate or bind,
 * then hand it a model through setViewModel. getViewModel reads back the stored model. The same
 * ContractViewModel type is also the model of the old, point and upload contract bindings in this
 * package, so one model instance can serve several of these layouts.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.contract.ContractViewModel;

/**
 * Abstract: setViewModel has no body here, so the concrete subclass returned by inflate or bind
 * supplies it.
 */
public abstract class FragmentContractInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonHistory;

  @NonNull
  public final TextView buttonPayment;

  @NonNull
  public final LinearLayout currentContractLayout;

  @NonNull
  public final TextView currentLabel;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final LinearLayout newContractLayout;

  @NonNull
  public final TextView payLabel;

  @NonNull
  public final TextView pointLabel;

  @NonNull
  public final TextView textViewContractName;

  @NonNull
  public final TextView textViewContractReadme;

  @NonNull
  public final TextView textViewHasChange;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewNewWarn;

  @NonNull
  public final TextView textViewNextContractHint;

  @NonNull
  public final TextView textViewPay;

  @NonNull
  public final TextView textViewPoint;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView timeLabel;

  @Bindable
  protected ContractViewModel mViewModel;

  /**
   * The base class receives the root and field count first; then each located view is kept in its
   * final field.
   */
  protected FragmentContractInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonHistory, TextView buttonPayment, LinearLayout currentContractLayout,
      TextView currentLabel, TextView detailTitle, TextView infoLabel, LinearLayout newContractLayout,
      TextView payLabel, TextView pointLabel, TextView textViewContractName,
      TextView textViewContractReadme, TextView textViewHasChange, TextView textViewInfo,
      TextView textViewNewWarn, TextView textViewNextContractHint, TextView textViewPay,
      TextView textViewPoint, TextView textViewTime, TextView timeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonHistory = buttonHistory;
    this.buttonPayment = buttonPayment;
    this.currentContractLayout = currentContractLayout;
    this.currentLabel = currentLabel;
    this.detailTitle = detailTitle;
    this.infoLabel = infoLabel;
    this.newContractLayout = newContractLayout;
    this.payLabel = payLabel;
    this.pointLabel = pointLabel;
    this.textViewContractName = textViewContractName;
    this.textViewContractReadme = textViewContractReadme;
    this.textViewHasChange = textViewHasChange;
    this.textViewInfo = textViewInfo;
    this.textViewNewWarn = textViewNewWarn;
    this.textViewNextContractHint = textViewNextContractHint;
    this.textViewPay = textViewPay;
    this.textViewPoint = textViewPoint;
    this.textViewTime = textViewTime;
    this.timeLabel = timeLabel;
  }

  /**
   * The nullable annotation allows null, which leaves the binding with no model.
   */
  public abstract void setViewModel(@Nullable ContractViewModel viewModel);

  @Nullable
  public ContractViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContractInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The new view is added to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with fragment_contract_info as the fixed layout
    // id.
    return ViewDataBinding.<FragmentContractInfoBinding>inflateInternal(inflater, R.layout.fragment_contract_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContractInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached view that the caller must place in a
    // parent.
    return ViewDataBinding.<FragmentContractInfoBinding>inflateInternal(inflater, R.layout.fragment_contract_info, null, false, component);
  }

  /**
   * Wraps a root that was already inflated from fragment_contract_info; the model is still unset
   * afterward.
   */
  public static FragmentContractInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the base bind returns the general ViewDataBinding type.
    return (FragmentContractInfoBinding)bind(component, view, R.layout.fragment_contract_info);
  }
}
