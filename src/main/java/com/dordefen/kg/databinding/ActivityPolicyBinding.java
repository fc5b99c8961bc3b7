/*
 * Gives typed access to the views of the activity_policy layout: each one sits in a public final
 * field, set once by the constructor and never reassigned. Callers get an instance only through
 * the static methods, because the class is abstract. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_policy, and each bind overload ends in
 * ViewDataBinding.bind with that same id. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() for the component.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ConstraintLayout;

  @NonNull
  public final CheckBox checkBoxAgree;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final RecyclerView recyclerViewSecond;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout ConstraintLayout, CheckBox checkBoxAgree, HUDContainer hud,
      ImageView kgClose, TextView kgTitle, RecyclerView recyclerViewSecond,
      SwipeRefreshLayout refreshLayout, TextView textViewConfirm, Toolbar toolbar) {
    // Java requires the superclass call first; only after it can the nine final view fields be
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ConstraintLayout = ConstraintLayout;
    this.checkBoxAgree = checkBoxAgree;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.recyclerViewSecond = recyclerViewSecond;
    this.refreshLayout = refreshLayout;
    this.textViewConfirm = textViewConfirm;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set process-wide on DataBindingUtil, and it may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, no parent layout params are applied to the
    // inflated root, and the caller must add binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_policy, null, false, component);
  }

  public static ActivityPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a hierarchy inflated from activity_policy, since the
    // lookup is keyed on that layout id.
    return (ActivityPolicyBinding)bind(component, view, R.layout.activity_policy);
  }
}
