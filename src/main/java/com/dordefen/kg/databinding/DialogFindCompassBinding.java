/*
 * Holds the views of the dialog_find_compass layout. These are a ConstraintLayout field named
 * root, the ImageViews background, imageViewScan, scanBk and kgClose, and the TextViews
 * textViewTitle, textViewDistance, textViewDistanceValue and textViewDistanceUtil. The inflate
 * overloads build the tree from R.layout.dialog_find_compass, and the bind overloads wrap a tree
 * that already exists. Each overload without a component forwards DataBindingUtil's default
 * component to the deprecated overload that takes one.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class DialogFindCompassBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView imageViewScan;

  @NonNull
  public final ImageView kgClose;

  /**
   * A field named root that sits alongside the getRoot accessor inherited from ViewDataBinding.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView scanBk;

  @NonNull
  public final TextView textViewDistance;

  @NonNull
  public final TextView textViewDistanceUtil;

  @NonNull
  public final TextView textViewDistanceValue;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Hands the component, root view and local field count to ViewDataBinding, then stores the
   * views. The _root argument and the ConstraintLayout root argument are separate parameters. Four
   * ImageViews and four TextViews are told apart only by position.
   */
  protected DialogFindCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, ImageView imageViewScan, ImageView kgClose, ConstraintLayout root,
      ImageView scanBk, TextView textViewDistance, TextView textViewDistanceUtil,
      TextView textViewDistanceValue, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.imageViewScan = imageViewScan;
    this.kgClose = kgClose;
    this.root = root;
    this.scanBk = scanBk;
    this.textViewDistance = textViewDistance;
    this.textViewDistanceUtil = textViewDistanceUtil;
    this.textViewDistanceValue = textViewDistanceValue;
    this.textViewTitle = textViewTitle;
  }

  /**
   * When attachToRoot is false, the root parameter only supplies layout parameters, and the caller
   * adds the returned view.
   */
  @NonNull
  public static DialogFindCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFindCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFindCompassBinding>inflateInternal(inflater, R.layout.dialog_find_compass, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFindCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFindCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the layout's root view stays detached and gets no
    // parent-derived layout parameters.
    return ViewDataBinding.<DialogFindCompassBinding>inflateInternal(inflater, R.layout.dialog_find_compass, null, false, component);
  }

  /**
   * Expects the root of an inflated dialog_find_compass layout, because the shared bind looks it
   * up by that layout id.
   */
  public static DialogFindCompassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFindCompassBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFindCompassBinding)bind(component, view, R.layout.dialog_find_compass);
  }
}
