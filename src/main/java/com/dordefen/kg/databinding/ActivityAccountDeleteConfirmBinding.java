/*
 * Wraps the activity_account_delete_confirm layout: two texts, a divider, a HUDContainer, a close
 * icon and cancel and confirm texts, each exposed as a final field. It shares the
 * KGSelfCheckViewModel type used by the delete-check binding and keeps it in a protected @Bindable
 * field, with an abstract setter and a plain getter. The inflate and bind factories all resolve to
 * R.layout.activity_account_delete_confirm, with the default component filled in when none is
 * given.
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

import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityAccountDeleteConfirmBinding extends ViewDataBinding {
  public final HUDContainer hud;

  public final ImageView kgClose;

  public final View line;

  public final TextView textView1;

  public final TextView textView2;

  public final Toolbar toolbar;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final ConstraintLayout viewParent;

  @Bindable
  protected KGSelfCheckViewModel mViewModel;

  /**
   * Unlike the delete-check binding, this one takes no EditText or password icon. The arguments
   * follow the order of the fields.
   */
  protected ActivityAccountDeleteConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HUDContainer hud, ImageView kgClose, View line, TextView textView1,
      TextView textView2, Toolbar toolbar, TextView tvCancel, TextView tvConfirm,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hud = hud;
    this.kgClose = kgClose;
    this.line = line;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewParent = viewParent;
  }

  /**
   * Declared abstract so the concrete subclass implements it. The getter below only reads what
   * that implementation stores.
   */
  public abstract void setViewModel(@Nullable KGSelfCheckViewModel viewModel);

  @Nullable
  public KGSelfCheckViewModel getViewModel() {
    // Returns null if no view model has been set yet.
    return mViewModel;
  }

  @NonNull
  public static ActivityAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments pass through unchanged, so attachment follows standard
    // LayoutInflater rules.
    return ViewDataBinding.<ActivityAccountDeleteConfirmBinding>inflateInternal(inflater, R.layout.activity_account_delete_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent. The caller attaches the returned root view later.
    return ViewDataBinding.<ActivityAccountDeleteConfirmBinding>inflateInternal(inflater, R.layout.activity_account_delete_confirm, null, false, component);
  }

  public static ActivityAccountDeleteConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountDeleteConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view hierarchy instead of inflating a new one. The cast depends on that
    // view's layout being activity_account_delete_confirm.
    return (ActivityAccountDeleteConfirmBinding)bind(component, view, R.layout.activity_account_delete_confirm);
  }
}
