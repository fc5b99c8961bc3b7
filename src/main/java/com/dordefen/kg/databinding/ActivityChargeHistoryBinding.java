/*
 * Exposes eight views of the activity_charge_history layout, among them a RecyclerView list and a
 * separate empty-state LinearLayout, and creates the binding by inflation or by binding an
 * existing view. Each overload without a component argument adds DataBindingUtil's default
 * component and delegates to its deprecated counterpart, which passes the layout id to
 * ViewDataBinding. All view fields are final and set once.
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
public abstract class ActivityChargeHistoryBinding extends ViewDataBinding {
  /**
   * emptyView and listview are both exposed and nothing in this class switches between them, so
   * the caller decides which one is visible.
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
   * The RecyclerView shows no rows until the caller attaches an adapter to it.
   */
  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as ConstraintLayout so constraint-specific calls need no cast.
   */
  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Each view argument goes into the same-named final field after ViewDataBinding has been
   * initialised with the component, root and local field count.
   */
  protected ActivityChargeHistoryBinding(Object _bindingComponent, View _root,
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
  public static ActivityChargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used for layout parameters and, when attachToRoot is true, also receives the
    // inflated view.
    return ViewDataBinding.<ActivityChargeHistoryBinding>inflateInternal(inflater, R.layout.activity_charge_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds getRoot() to a container and supplies its
    // layout parameters.
    return ViewDataBinding.<ActivityChargeHistoryBinding>inflateInternal(inflater, R.layout.activity_charge_history, null, false, component);
  }

  public static ActivityChargeHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChargeHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_charge_history hierarchy.
    return (ActivityChargeHistoryBinding)bind(component, view, R.layout.activity_charge_history);
  }
}
