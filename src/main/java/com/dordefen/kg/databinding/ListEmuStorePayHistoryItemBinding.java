/*
 * Declares the binding type for the pay-history list-item layout: it holds the root FrameLayout, a
 * title TextView and a bindable EmuEz2HistoryItemModel. The static inflate and bind methods pass
 * the layout id to ViewDataBinding and cast the result to this type. Setting the model is left to
 * a concrete subclass.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.emu.EmuEz2HistoryItemModel;

public abstract class ListEmuStorePayHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Written by a subclass's setViewModel; getViewModel returns null until a model has been set.
   */
  @Bindable
  protected EmuEz2HistoryItemModel mViewModel;

  protected ListEmuStorePayHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout root, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.textViewTitle = textViewTitle;
  }

  public abstract void setViewModel(@Nullable EmuEz2HistoryItemModel viewModel);

  @Nullable
  public EmuEz2HistoryItemModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads that take no component use DataBindingUtil's default component.
   */
  @NonNull
  public static ListEmuStorePayHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListEmuStorePayHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ListEmuStorePayHistoryItemBinding>inflateInternal(inflater, R.layout.list_emu_store_pay_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListEmuStorePayHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListEmuStorePayHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned binding's root view itself.
    return ViewDataBinding.<ListEmuStorePayHistoryItemBinding>inflateInternal(inflater, R.layout.list_emu_store_pay_history_item, null, false, component);
  }

  @NonNull
  public static ListEmuStorePayHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListEmuStorePayHistoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view was inflated from list_emu_store_pay_history_item.
    return (ListEmuStorePayHistoryItemBinding)bind(component, view, R.layout.list_emu_store_pay_history_item);
  }
}
