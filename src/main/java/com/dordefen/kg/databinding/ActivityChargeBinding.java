/*
 * Holds references to eighteen views of the activity_charge layout and builds the binding by
 * inflating that layout or by binding an existing view tree from it. Callers that omit a component
 * get DataBindingUtil's default one, and the call then flows into the deprecated overloads, which
 * hand R.layout.activity_charge to ViewDataBinding. No bindable variable is declared here, so the
 * binding carries view references only.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Abstract; outside code obtains instances only through the static inflate and bind methods below.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityChargeBinding extends ViewDataBinding {
  /**
   * hint1 to hint6 are six separate fields rather than an array, so code that updates all of them
   * must name each one.
   */
  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView hint3;

  @NonNull
  public final TextView hint4;

  @NonNull
  public final TextView hint5;

  @NonNull
  public final TextView hint6;

  /**
   * image1 to image6 follow the same pattern; looping over them by index needs an array the caller
   * builds itself.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Stored apart from the root view given to the ViewDataBinding constructor, so do not assume
   * rootView and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Eighteen positional view arguments, many sharing a type: two swapped TextViews or ImageViews
   * would still compile, so keep the parameter order and the assignments in step.
   */
  protected ActivityChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hint1, TextView hint2, TextView hint3, TextView hint4, TextView hint5,
      TextView hint6, ImageView image1, ImageView image2, ImageView image3, ImageView image4,
      ImageView image5, ImageView image6, ImageView kgClose, TextView label1, TextView label2,
      View line, LinearLayout rootView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.hint4 = hint4;
    this.hint5 = hint5;
    this.hint6 = hint6;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.kgClose = kgClose;
    this.label1 = label1;
    this.label2 = label2;
    this.line = line;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityChargeBinding>inflateInternal(inflater, R.layout.activity_charge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return ViewDataBinding.<ActivityChargeBinding>inflateInternal(inflater, R.layout.activity_charge, null, false, component);
  }

  public static ActivityChargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_charge hierarchy.
    return (ActivityChargeBinding)bind(component, view, R.layout.activity_charge);
  }
}
