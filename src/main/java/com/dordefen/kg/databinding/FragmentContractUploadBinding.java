/*
 * Binds the fragment_contract_upload layout to a ContractViewModel. It exposes an upload
 * IconButton, a linear layout, and texts for mileage, pay, upload time and mileage, last upload
 * time and mileage, and a warning. It shares the model type with the other contract bindings in
 * this package, so one model can drive this screen alongside them. Callers inflate the layout or
 * bind an existing tree, then set the model. The button is typed as the app's own IconButton class
 * rather than a platform widget, so its field gives direct access to that class's methods.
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
import com.dordefen.kg.view.IconButton;

/**
 * Abstract: the subclass produced by inflate or bind provides setViewModel.
 */
public abstract class FragmentContractUploadBinding extends ViewDataBinding {
  /**
   * Typed as IconButton, so the layout must contain that class at this view, not a plain platform
   * button.
   */
  @NonNull
  public final IconButton buttonUpload;

  @NonNull
  public final LinearLayout currentContractLayout;

  @NonNull
  public final TextView textViewLastUploadMileage;

  @NonNull
  public final TextView textViewLastUploadTime;

  @NonNull
  public final TextView textViewMileage;

  @NonNull
  public final TextView textViewPay;

  @NonNull
  public final TextView textViewUploadMileage;

  @NonNull
  public final TextView textViewUploadTime;

  @NonNull
  public final TextView textViewWarn;

  @Bindable
  protected ContractViewModel mViewModel;

  /**
   * The constructor gets the nine located views after the three base-class arguments and keeps
   * each one final.
   */
  protected FragmentContractUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconButton buttonUpload, LinearLayout currentContractLayout,
      TextView textViewLastUploadMileage, TextView textViewLastUploadTime, TextView textViewMileage,
      TextView textViewPay, TextView textViewUploadMileage, TextView textViewUploadTime,
      TextView textViewWarn) {
    // The base class is initialised first so it holds the root before the field assignments run.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUpload = buttonUpload;
    this.currentContractLayout = currentContractLayout;
    this.textViewLastUploadMileage = textViewLastUploadMileage;
    this.textViewLastUploadTime = textViewLastUploadTime;
    this.textViewMileage = textViewMileage;
    this.textViewPay = textViewPay;
    this.textViewUploadMileage = textViewUploadMileage;
    this.textViewUploadTime = textViewUploadTime;
    this.textViewWarn = textViewWarn;
  }

  /**
   * Null is permitted and leaves no model on the binding.
   */
  public abstract void setViewModel(@Nullable ContractViewModel viewModel);

  @Nullable
  public ContractViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContractUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, passing root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The single place the root-taking overloads reach the library, fixed to
    // fragment_contract_upload.
    return ViewDataBinding.<FragmentContractUploadBinding>inflateInternal(inflater, R.layout.fragment_contract_upload, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContractUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by way of the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot false, so the view comes back detached and without parent
    // layout parameters.
    return ViewDataBinding.<FragmentContractUploadBinding>inflateInternal(inflater, R.layout.fragment_contract_upload, null, false, component);
  }

  public static FragmentContractUploadBinding bind(@NonNull View view) {
    // Wraps an existing fragment_contract_upload tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind's ViewDataBinding result is cast down to this class.
    return (FragmentContractUploadBinding)bind(component, view, R.layout.fragment_contract_upload);
  }
}
