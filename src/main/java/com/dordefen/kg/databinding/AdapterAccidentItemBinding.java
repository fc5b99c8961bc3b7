/*
 * Holds the text views of an accident list item and provides static inflate and bind helpers for
 * R.layout.adapter_accident_item. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward. The component-taking overloads call the
 * library's inflateInternal or bind. The seven views are assigned once in the constructor, with no
 * variables or model attached.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Abstract with a protected constructor, so a concrete subclass supplies the resolved views.
 */
public abstract class AdapterAccidentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewContractAddress;

  @NonNull
  public final TextView textViewContractAddressReal;

  @NonNull
  public final TextView textViewContractName;

  @NonNull
  public final TextView textViewContractNameReal;

  @NonNull
  public final TextView textViewContractPhone;

  @NonNull
  public final TextView textViewContractPhoneReal;

  @NonNull
  public final TextView textViewDate;

  /**
   * Stores each view unchanged. Every field is final, so the references stay fixed for the life of
   * the binding.
   */
  protected AdapterAccidentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textViewContractAddress, TextView textViewContractAddressReal,
      TextView textViewContractName, TextView textViewContractNameReal,
      TextView textViewContractPhone, TextView textViewContractPhoneReal, TextView textViewDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewContractAddress = textViewContractAddress;
    this.textViewContractAddressReal = textViewContractAddressReal;
    this.textViewContractName = textViewContractName;
    this.textViewContractNameReal = textViewContractNameReal;
    this.textViewContractPhone = textViewContractPhone;
    this.textViewContractPhoneReal = textViewContractPhoneReal;
    this.textViewDate = textViewDate;
  }

  @NonNull
  public static AdapterAccidentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component. Inside a list adapter, inflating with the parent and
    // attachToRoot false lets the item pick up the parent's layout parameters without being added
    // yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterAccidentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true would add the view to root immediately, as LayoutInflater does.
    return ViewDataBinding.<AdapterAccidentItemBinding>inflateInternal(inflater, R.layout.adapter_accident_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAccidentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards through the two-argument form, which passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterAccidentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id selects adapter_accident_item. The result is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<AdapterAccidentItemBinding>inflateInternal(inflater, R.layout.adapter_accident_item, null, false, component);
  }

  @NonNull
  public static AdapterAccidentItemBinding bind(@NonNull View view) {
    // Uses the default component for an item view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterAccidentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this class. The view must come from adapter_accident_item.
    return (AdapterAccidentItemBinding)bind(component, view, R.layout.adapter_accident_item);
  }
}
