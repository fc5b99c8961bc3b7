/*
 * Holds the views of the dialog_buy_confirm layout. These are five numbered CheckBox, TextView and
 * LinearLayout sets, plus llCheckList, a NestedScrollView, the ImageViews logo and doll, and the
 * TextViews title, message, textViewAction and textViewCancel. The inflate overloads build the
 * view tree from R.layout.dialog_buy_confirm and return a binding whose fields point into it. The
 * bind overloads attach a binding to a tree that already exists. Each overload without a component
 * argument passes DataBindingUtil's default component to the deprecated overload that takes one.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class DialogBuyConfirmBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  @NonNull
  public final CheckBox cb3;

  @NonNull
  public final CheckBox cb4;

  @NonNull
  public final CheckBox cb5;

  @NonNull
  public final ImageView doll;

  @NonNull
  public final LinearLayout llCb1;

  @NonNull
  public final LinearLayout llCb2;

  @NonNull
  public final LinearLayout llCb3;

  @NonNull
  public final LinearLayout llCb4;

  @NonNull
  public final LinearLayout llCb5;

  @NonNull
  public final LinearLayout llCheckList;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores each view in
   * its field. Several arguments share a type, such as the five CheckBoxes, so swapped arguments
   * would still compile.
   */
  protected DialogBuyConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb1, CheckBox cb2, CheckBox cb3, CheckBox cb4, CheckBox cb5, ImageView doll,
      LinearLayout llCb1, LinearLayout llCb2, LinearLayout llCb3, LinearLayout llCb4,
      LinearLayout llCb5, LinearLayout llCheckList, ImageView logo, TextView message,
      NestedScrollView scroll, TextView textViewAction, TextView textViewCancel, TextView title,
      TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.cb4 = cb4;
    this.cb5 = cb5;
    this.doll = doll;
    this.llCb1 = llCb1;
    this.llCb2 = llCb2;
    this.llCb3 = llCb3;
    this.llCb4 = llCb4;
    this.llCb5 = llCb5;
    this.llCheckList = llCheckList;
    this.logo = logo;
    this.message = message;
    this.scroll = scroll;
    this.textViewAction = textViewAction;
    this.textViewCancel = textViewCancel;
    this.title = title;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static DialogBuyConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBuyConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from R.layout.dialog_buy_confirm through inflateInternal and returns it
    // typed as this binding.
    return ViewDataBinding.<DialogBuyConfirmBinding>inflateInternal(inflater, R.layout.dialog_buy_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBuyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBuyConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view stays unattached and gets no
    // parent-derived layout parameters.
    return ViewDataBinding.<DialogBuyConfirmBinding>inflateInternal(inflater, R.layout.dialog_buy_confirm, null, false, component);
  }

  /**
   * Expects the root view of an inflated dialog_buy_confirm layout, because the shared bind looks
   * it up by that layout id.
   */
  public static DialogBuyConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBuyConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBuyConfirmBinding)bind(component, view, R.layout.dialog_buy_confirm);
  }
}
