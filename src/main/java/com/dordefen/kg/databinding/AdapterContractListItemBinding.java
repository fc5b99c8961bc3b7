/*
 * Gives typed access to the views of a contract list item: a check box, a divider, a constraint
 * root and four text views. It also provides the static inflate and bind helpers for
 * R.layout.adapter_contract_list_item. Overloads without a component add
 * DataBindingUtil.getDefaultComponent() and delegate to those that call the library.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Abstract with a protected constructor. The concrete binding resolves the views and passes them
 * to the constructor.
 */
public abstract class AdapterContractListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView labelPoint;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewPoint;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Each argument is stored as given in its final field.
   */
  protected AdapterContractListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, TextView labelPoint, View line,
      ConstraintLayout parent, TextView textViewDesc, TextView textViewPoint,
      TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.labelPoint = labelPoint;
    this.line = line;
    this.parent = parent;
    this.textViewDesc = textViewDesc;
    this.textViewPoint = textViewPoint;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static AdapterContractListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterContractListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters. The new view is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<AdapterContractListItemBinding>inflateInternal(inflater, R.layout.adapter_contract_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterContractListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null root and false, so the caller receives a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterContractListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout's own root view gets no parent-derived layout parameters.
    return ViewDataBinding.<AdapterContractListItemBinding>inflateInternal(inflater, R.layout.adapter_contract_list_item, null, false, component);
  }

  @NonNull
  public static AdapterContractListItemBinding bind(@NonNull View view) {
    // Binds an existing item view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterContractListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's result to this binding class.
    return (AdapterContractListItemBinding)bind(component, view, R.layout.adapter_contract_list_item);
  }
}
