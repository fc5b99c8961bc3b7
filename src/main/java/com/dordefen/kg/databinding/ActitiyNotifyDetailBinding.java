/*
 * Holds typed references to the views of the actitiy_notify_detail layout, so callers use fields
 * instead of looking up ids. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that one layout id, and both bind overloads end in the superclass bind with the same id.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent(). The
 * constructor is protected and the class abstract, so callers get instances only from these static
 * factories.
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

import com.dordefen.kg.R;

public abstract class ActitiyNotifyDetailBinding extends ViewDataBinding {
  public final ImageView imageViewPoster;

  public final ImageView kgClose;

  public final TextView kgTitle;

  public final TextView textViewContent;

  public final TextView textViewDate;

  public final TextView textViewGoWeb;

  public final TextView textViewTitle;

  public final Toolbar toolbar;

  public final ConstraintLayout viewParent;

  public final View viewShadow;

  /**
   * Stores each view from the inflated hierarchy in a final field, so the references cannot change
   * for the binding's lifetime; _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding unchanged.
   */
  protected ActitiyNotifyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewPoster, ImageView kgClose, TextView kgTitle, TextView textViewContent,
      TextView textViewDate, TextView textViewGoWeb, TextView textViewTitle, Toolbar toolbar,
      ConstraintLayout viewParent, View viewShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewPoster = imageViewPoster;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.textViewContent = textViewContent;
    this.textViewDate = textViewDate;
    this.textViewGoWeb = textViewGoWeb;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
    this.viewShadow = viewShadow;
  }

  @NonNull
  public static ActitiyNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument form called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActitiyNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated hierarchy is added to root. When root is null, the
    // layout_ attributes on the layout's outer element are not applied.
    return ViewDataBinding.<ActitiyNotifyDetailBinding>inflateInternal(inflater, R.layout.actitiy_notify_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActitiyNotifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActitiyNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the returned root view has no parent
    // and the caller must add it to a container.
    return ViewDataBinding.<ActitiyNotifyDetailBinding>inflateInternal(inflater, R.layout.actitiy_notify_detail, null, false, component);
  }

  public static ActitiyNotifyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActitiyNotifyDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from actitiy_notify_detail, since that layout id is
    // what the superclass bind is given.
    return (ActitiyNotifyDetailBinding)bind(component, view, R.layout.actitiy_notify_detail);
  }
}
