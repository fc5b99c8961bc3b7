/*
 * Exposes the activity_account_delete_rule layout's confirm and cancel texts, HUDContainer, close
 * icon, title, RecyclerView and toolbar as final fields. There is no ConstraintLayout parent
 * field. A KGSelfCheckViewModel is held in a @Bindable field, set through an abstract method and
 * read through a getter. Inflation and binding both use R.layout.activity_account_delete_rule,
 * with the default component supplied when the caller omits one.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityAccountDeleteRuleBinding extends ViewDataBinding {
  public final TextView buttonCancel;

  public final TextView buttonConfirm;

  public final HUDContainer hud;

  public final ImageView kgClose;

  public final TextView kgTitle;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  @Bindable
  protected KGSelfCheckViewModel mViewModel;

  /**
   * Receives the views found in the inflated layout, including the RecyclerView whose adapter is
   * set outside this class.
   */
  protected ActivityAccountDeleteRuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonCancel, TextView buttonConfirm, HUDContainer hud,
      ImageView kgClose, TextView kgTitle, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * The abstract signature accepts null, so a caller can clear the view model.
   */
  public abstract void setViewModel(@Nullable KGSelfCheckViewModel viewModel);

  @Nullable
  public KGSelfCheckViewModel getViewModel() {
    // Returns the stored reference as is. Callers must handle null before the first setViewModel
    // call.
    return mViewModel;
  }

  @NonNull
  public static ActivityAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The result matches the deprecated overload given that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, the returned view keeps no parent layout parameters from the outer
    // element.
    return ViewDataBinding.<ActivityAccountDeleteRuleBinding>inflateInternal(inflater, R.layout.activity_account_delete_rule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached: the root is null and attachToRoot is false.
    return ViewDataBinding.<ActivityAccountDeleteRuleBinding>inflateInternal(inflater, R.layout.activity_account_delete_rule, null, false, component);
  }

  public static ActivityAccountDeleteRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountDeleteRuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type relies on the view having been built from
    // activity_account_delete_rule.
    return (ActivityAccountDeleteRuleBinding)bind(component, view, R.layout.activity_account_delete_rule);
  }
}
