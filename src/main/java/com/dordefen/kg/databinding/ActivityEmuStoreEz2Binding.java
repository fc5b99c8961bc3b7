/*
 * Holds typed references to the views of the activity_emu_store_ez2 layout, such as the
 * RecyclerView listHas and the labels tvHasLabel and tvNoneLabel. It also holds the
 * EmuStoreEz2ListViewModel that the concrete subclass binds. All inflate and bind factories go
 * through ViewDataBinding with R.layout.activity_emu_store_ez2, which creates the subclass and
 * fills these fields. Calling setViewModel afterwards is left to the caller.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.emu.EmuStoreEz2ListViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityEmuStoreEz2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView ivCredit;

  @NonNull
  public final ImageView ivPayHistory;

  @NonNull
  public final TextView kgTitle;

  /**
   * This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView listHas;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHasLabel;

  @NonNull
  public final TextView tvNoneLabel;

  /**
   * Null until setViewModel is called; getViewModel hands it back unchanged.
   */
  @Bindable
  protected EmuStoreEz2ListViewModel mViewModel;

  /**
   * The constructor parameter root shadows the field of the same name, so the assignment needs
   * this.root.
   */
  protected ActivityEmuStoreEz2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, HUDContainer hud, ImageView ivCredit, ImageView ivPayHistory,
      TextView kgTitle, RecyclerView listHas, ConstraintLayout root, Toolbar toolbar,
      TextView tvHasLabel, TextView tvNoneLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hud = hud;
    this.ivCredit = ivCredit;
    this.ivPayHistory = ivPayHistory;
    this.kgTitle = kgTitle;
    this.listHas = listHas;
    this.root = root;
    this.toolbar = toolbar;
    this.tvHasLabel = tvHasLabel;
    this.tvNoneLabel = tvNoneLabel;
  }

  public abstract void setViewModel(@Nullable EmuStoreEz2ListViewModel viewModel);

  @Nullable
  public EmuStoreEz2ListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the tree is added to root; with
   * false, root is used only for layout parameters.
   */
  @NonNull
  public static ActivityEmuStoreEz2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmuStoreEz2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmuStoreEz2Binding>inflateInternal(inflater, R.layout.activity_emu_store_ez2, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is not yet in any hierarchy.
   */
  @NonNull
  public static ActivityEmuStoreEz2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmuStoreEz2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmuStoreEz2Binding>inflateInternal(inflater, R.layout.activity_emu_store_ez2, null, false, component);
  }

  /**
   * Binds views already inflated from activity_emu_store_ez2 instead of inflating a new tree.
   */
  public static ActivityEmuStoreEz2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmuStoreEz2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEmuStoreEz2Binding)bind(component, view, R.layout.activity_emu_store_ez2);
  }
}
