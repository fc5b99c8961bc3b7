/*
 * Abstract typed holder for one contract history list row, exposing the root container, one
 * ImageView and five TextViews as final fields. The static inflate and bind overloads all resolve
 * to ViewDataBinding.inflateInternal or bind with the list_contract_history_item layout id. The
 * forms without a component substitute DataBindingUtil's default component first. Fields are set
 * once in the constructor and never reassigned, so a row's views can be read at any point after
 * creation.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class ListContractHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelName;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPaid;

  @NonNull
  public final TextView textViewTime;

  /**
   * The five TextView parameters are interchangeable to the compiler, so the caller's argument
   * order alone decides which view lands in which field.
   */
  protected ListContractHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelName, ImageView next, ConstraintLayout parent,
      TextView textViewAmount, TextView textViewName, TextView textViewPaid, TextView textViewTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelName = labelName;
    this.next = next;
    this.parent = parent;
    this.textViewAmount = textViewAmount;
    this.textViewName = textViewName;
    this.textViewPaid = textViewPaid;
    this.textViewTime = textViewTime;
  }

  @NonNull
  public static ListContractHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the Object-typed overload, which holds the actual inflate call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_contract_history_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListContractHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is the binding created for the inflated layout, not the bare view; getRoot gives
    // the view.
    return ViewDataBinding.<ListContractHistoryItemBinding>inflateInternal(inflater, R.layout.list_contract_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListContractHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_contract_history_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListContractHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the row comes back unattached.
    return ViewDataBinding.<ListContractHistoryItemBinding>inflateInternal(inflater, R.layout.list_contract_history_item, null, false, component);
  }

  @NonNull
  public static ListContractHistoryItemBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListContractHistoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and narrows the return type by cast.
    return (ListContractHistoryItemBinding)bind(component, view, R.layout.list_contract_history_item);
  }
}
