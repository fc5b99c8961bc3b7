/*
 * Holds the ImageViews doll and logo and the TextViews title, hint, textViewAction and
 * textViewNoAgain of the dialog_find_info layout. The inflate overloads create the tree from
 * R.layout.dialog_find_info, and the bind overloads wrap one already inflated. The overloads
 * without a component hand DataBindingUtil's default component to their deprecated counterparts.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class DialogFindInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView doll;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewNoAgain;

  @NonNull
  public final TextView title;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores each view.
   * Two ImageViews and four TextViews are distinguished only by argument order.
   */
  protected DialogFindInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView doll, TextView hint, ImageView logo, TextView textViewAction,
      TextView textViewNoAgain, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doll = doll;
    this.hint = hint;
    this.logo = logo;
    this.textViewAction = textViewAction;
    this.textViewNoAgain = textViewNoAgain;
    this.title = title;
  }

  /**
   * When attachToRoot is false, root supplies layout parameters only, and the caller attaches the
   * view.
   */
  @NonNull
  public static DialogFindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFindInfoBinding>inflateInternal(inflater, R.layout.dialog_find_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFindInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root view is returned detached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<DialogFindInfoBinding>inflateInternal(inflater, R.layout.dialog_find_info, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_find_info layout, because the lookup keys on
   * that layout id.
   */
  public static DialogFindInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFindInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFindInfoBinding)bind(component, view, R.layout.dialog_find_info);
  }
}
