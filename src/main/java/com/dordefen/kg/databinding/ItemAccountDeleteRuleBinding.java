/*
 * Binds the three views of the item_account_delete_rule layout and declares two bindable
 * variables: a title string and a KGSelfCheckViewModel. The setters are abstract, so a concrete
 * subclass decides how a new value reaches mTitle or mViewModel and the views. The getters read
 * those fields directly. The static factories inflate the layout or wrap an existing tree, with
 * the component-free overloads using DataBindingUtil's default component.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel;

public abstract class ItemAccountDeleteRuleBinding extends ViewDataBinding {
  /**
   * Returned by getTitle. It is null until a concrete setTitle stores a value.
   */
  @Bindable
  protected String mTitle;

  /**
   * Returned by getViewModel, and null until set.
   */
  @Bindable
  protected KGSelfCheckViewModel mViewModel;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views are fixed here. The two variables start null and change only through the setters.
   */
  protected ItemAccountDeleteRuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iv, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Accepts null. Any effect on the views depends on the concrete implementation.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setViewModel(@Nullable KGSelfCheckViewModel viewModel);

  @Nullable
  public KGSelfCheckViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null. The call still succeeds without one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_account_delete_rule through ViewDataBinding. When attachToRoot is false, root
    // provides only layout parameters for the top view.
    return ViewDataBinding.<ItemAccountDeleteRuleBinding>inflateInternal(inflater, R.layout.item_account_delete_rule, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountDeleteRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached and its top-level layout_
    // attributes are not applied.
    return ViewDataBinding.<ItemAccountDeleteRuleBinding>inflateInternal(inflater, R.layout.item_account_delete_rule, null, false, component);
  }

  public static ItemAccountDeleteRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountDeleteRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the library build this layout's binding around the view, and the cast
    // narrows the result.
    return (ItemAccountDeleteRuleBinding)bind(component, view, R.layout.item_account_delete_rule);
  }
}
