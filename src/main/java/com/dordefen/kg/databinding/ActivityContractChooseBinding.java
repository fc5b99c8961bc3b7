/*
 * Exposes nine views of the activity_contract_choose layout, among them a RecyclerView list, a
 * confirm TextView and a TextView for the current choice, and creates the binding by inflation or
 * by binding an existing view. Each overload without a component argument adds DataBindingUtil's
 * default component and delegates to its deprecated counterpart, which hands the layout id to
 * ViewDataBinding. No view model is declared, so the binding holds view references only.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

/**
 * Abstract; outside code obtains instances only through the static factories.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityContractChooseBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so a click listener is set through the ordinary View API.
   */
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView currentLabel;

  @NonNull
  public final HUDContainer hud;

  /**
   * Typed as ImageView here, while other bindings declare kgBack as ImageButton; shared
   * back-button code must take a common type such as View.
   */
  @NonNull
  public final ImageView kgBack;

  @NonNull
  public final TextView kgTitle;

  /**
   * The list shows no rows until the caller attaches an adapter.
   */
  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final TextView textViewCurrentChoose;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * ViewDataBinding is initialised first, then each view argument goes into its same-named field;
   * TextView arguments are positional, so swapping two still compiles.
   */
  protected ActivityContractChooseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonConfirm, TextView currentLabel, HUDContainer hud,
      ImageView kgBack, TextView kgTitle, RecyclerView listview, TextView textViewCurrentChoose,
      Toolbar toolbar, ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirm = buttonConfirm;
    this.currentLabel = currentLabel;
    this.hud = hud;
    this.kgBack = kgBack;
    this.kgTitle = kgTitle;
    this.listview = listview;
    this.textViewCurrentChoose = textViewCurrentChoose;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityContractChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContractChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and receives the view only when attachToRoot is true.
    return ViewDataBinding.<ActivityContractChooseBinding>inflateInternal(inflater, R.layout.activity_contract_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContractChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the caller adds getRoot() to a container and sets its layout parameters.
    return ViewDataBinding.<ActivityContractChooseBinding>inflateInternal(inflater, R.layout.activity_contract_choose, null, false, component);
  }

  public static ActivityContractChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityContractChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_contract_choose hierarchy.
    return (ActivityContractChooseBinding)bind(component, view, R.layout.activity_contract_choose);
  }
}
