/*
 * Binds the fragment_contract_point layout to a ContractViewModel. It exposes a charge history
 * text, a background image, three progress or unlimited images, and a left hint and value pair.
 * These seven views have the same names and types as fields in the old contract binding in this
 * package. Instances come from inflate, which creates new views, or from bind, which wraps an
 * existing tree. A model is then passed through setViewModel and can be read back with
 * getViewModel.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.contract.ContractViewModel;

/**
 * Abstract, so only the subclass returned by inflate or bind can be used, and that subclass
 * carries the setViewModel body.
 */
public abstract class FragmentContractPointBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonChargeHistory;

  @NonNull
  public final ImageView circleBg;

  @NonNull
  public final ImageView imageviewUnlimited;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final ImageView progressUnlimit;

  @NonNull
  public final TextView textViewLeftHint;

  @NonNull
  public final TextView textViewLeftValue;

  @Bindable
  protected ContractViewModel mViewModel;

  /**
   * Seven views plus the three base-class arguments. The views are stored in declaration order
   * after the super call.
   */
  protected FragmentContractPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonChargeHistory, ImageView circleBg, ImageView imageviewUnlimited,
      ImageView progressBar, ImageView progressUnlimit, TextView textViewLeftHint,
      TextView textViewLeftValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChargeHistory = buttonChargeHistory;
    this.circleBg = circleBg;
    this.imageviewUnlimited = imageviewUnlimited;
    this.progressBar = progressBar;
    this.progressUnlimit = progressUnlimit;
    this.textViewLeftHint = textViewLeftHint;
    this.textViewLeftValue = textViewLeftValue;
  }

  /**
   * Accepts null, which leaves the binding with no model attached.
   */
  public abstract void setViewModel(@Nullable ContractViewModel viewModel);

  @Nullable
  public ContractViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContractPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Wraps the component overload with the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the view tree from fragment_contract_point and returns the binding
    // typed as this class.
    return ViewDataBinding.<FragmentContractPointBinding>inflateInternal(inflater, R.layout.fragment_contract_point, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContractPointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContractPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflate call as the root overload, fixed to a null root and no attaching.
    return ViewDataBinding.<FragmentContractPointBinding>inflateInternal(inflater, R.layout.fragment_contract_point, null, false, component);
  }

  public static FragmentContractPointBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout and creates no new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractPointBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding result to this class after the lookup by layout id.
    return (FragmentContractPointBinding)bind(component, view, R.layout.fragment_contract_point);
  }
}
