/*
 * Exposes eight views of the activity_contract_history layout, among them a RecyclerView list and
 * a separate empty-state LinearLayout, and creates the binding by inflation or by binding an
 * existing view. Its fields match ActivityChargeHistoryBinding by name and type, but the two are
 * unrelated classes, so code serving both screens cannot treat one as the other. Overloads without
 * a component use DataBindingUtil's default and forward to the deprecated ones, which pass the
 * layout id to ViewDataBinding.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

/**
 * Abstract; instances come from the static inflate and bind methods only.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityContractHistoryBinding extends ViewDataBinding {
  /**
   * emptyView and listview are both exposed and nothing here toggles between them, so the caller
   * chooses which one is visible.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageButton kgBack;

  @NonNull
  public final TextView kgTitle;

  /**
   * The RecyclerView shows no rows until the caller attaches an adapter.
   */
  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * ViewDataBinding is set up with the component, root and local field count before the view
   * arguments are stored in their final fields.
   */
  protected ActivityContractHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyView, HUDContainer hud, ImageButton kgBack,
      TextView kgTitle, RecyclerView listview, TextView textViewLabel, Toolbar toolbar,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.hud = hud;
    this.kgBack = kgBack;
    this.kgTitle = kgTitle;
    this.listview = listview;
    this.textViewLabel = textViewLabel;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityContractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<ActivityContractHistoryBinding>inflateInternal(inflater, R.layout.activity_contract_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches getRoot() and supplies layout parameters.
    return ViewDataBinding.<ActivityContractHistoryBinding>inflateInternal(inflater, R.layout.activity_contract_history, null, false, component);
  }

  public static ActivityContractHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityContractHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_contract_history hierarchy.
    return (ActivityContractHistoryBinding)bind(component, view, R.layout.activity_contract_history);
  }
}
