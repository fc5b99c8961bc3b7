/*
 * Binds the fragment_contract_old layout to a ContractViewModel, giving typed access to its many
 * views. Its view fields cover every view field of the info binding in this package plus charge
 * history, a background and progress images, a plain line view and left hint and value texts.
 * Those extra views also appear in the point binding. Usage follows the other contract bindings:
 * create it with inflate or bind, pass a model to setViewModel, and read it back with
 * getViewModel. All view fields are final and set only by the constructor.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.contract.ContractViewModel;

/**
 * Abstract; the concrete subclass returned by the factory methods implements setViewModel.
 */
public abstract class FragmentContractOldBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonChargeHistory;

  @NonNull
  public final TextView buttonHistory;

  @NonNull
  public final TextView buttonPayment;

  @NonNull
  public final ImageView circleBg;

  @NonNull
  public final LinearLayout currentContractLayout;

  @NonNull
  public final TextView currentLabel;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final ImageView imageviewUnlimited;

  @NonNull
  public final TextView infoLabel;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout newContractLayout;

  @NonNull
  public final TextView payLabel;

  @NonNull
  public final TextView pointLabel;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final ImageView progressUnlimit;

  @NonNull
  public final TextView textViewContractName;

  @NonNull
  public final TextView textViewContractReadme;

  @NonNull
  public final TextView textViewHasChange;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewLeftHint;

  @NonNull
  public final TextView textViewLeftValue;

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
   * Views are passed in the same order as the fields are declared. Reordering parameters would
   * need matching changes wherever this constructor is called.
   */
  protected FragmentContractOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonChargeHistory, TextView buttonHistory, TextView buttonPayment, ImageView circleBg,
      LinearLayout currentContractLayout, TextView currentLabel, TextView detailTitle,
      ImageView imageviewUnlimited, TextView infoLabel, View line, LinearLayout newContractLayout,
      TextView payLabel, TextView pointLabel, ImageView progressBar, ImageView progressUnlimit,
      TextView textViewContractName, TextView textViewContractReadme, TextView textViewHasChange,
      TextView textViewInfo, TextView textViewLeftHint, TextView textViewLeftValue,
      TextView textViewNextContractHint, TextView textViewPay, TextView textViewPoint,
      TextView textViewTime, TextView timeLabel) {
    // The base class must be constructed first; the assignments below only copy references and do
    // no lookup.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChargeHistory = buttonChargeHistory;
    this.buttonHistory = buttonHistory;
    this.buttonPayment = buttonPayment;
    this.circleBg = circleBg;
    this.currentContractLayout = currentContractLayout;
    this.currentLabel = currentLabel;
    this.detailTitle = detailTitle;
    this.imageviewUnlimited = imageviewUnlimited;
    this.infoLabel = infoLabel;
    this.line = line;
    this.newContractLayout = newContractLayout;
    this.payLabel = payLabel;
    this.pointLabel = pointLabel;
    this.progressBar = progressBar;
    this.progressUnlimit = progressUnlimit;
    this.textViewContractName = textViewContractName;
    this.textViewContractReadme = textViewContractReadme;
    this.textViewHasChange = textViewHasChange;
    this.textViewInfo = textViewInfo;
    this.textViewLeftHint = textViewLeftHint;
    this.textViewLeftValue = textViewLeftValue;
    this.textViewNextContractHint = textViewNextContractHint;
    this.textViewPay = textViewPay;
    this.textViewPoint = textViewPoint;
    this.textViewTime = textViewTime;
    this.timeLabel = timeLabel;
  }

  /**
   * Declared abstract here; the nullable annotation lets callers clear the model by passing null.
   */
  public abstract void setViewModel(@Nullable ContractViewModel viewModel);

  @Nullable
  public ContractViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContractOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used; with attachToRoot false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The shared endpoint for the root-taking overloads; the layout id here must match the one
    // used in bind.
    return ViewDataBinding.<FragmentContractOldBinding>inflateInternal(inflater, R.layout.fragment_contract_old, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContractOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached tree; the caller is responsible for inserting the root view.
    return ViewDataBinding.<FragmentContractOldBinding>inflateInternal(inflater, R.layout.fragment_contract_old, null, false, component);
  }

  public static FragmentContractOldBinding bind(@NonNull View view) {
    // Uses the default component to wrap an existing fragment_contract_old view tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses fragment_contract_old and the result is cast down from ViewDataBinding.
    return (FragmentContractOldBinding)bind(component, view, R.layout.fragment_contract_old);
  }
}
