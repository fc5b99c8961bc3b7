/*
 * Exposes the views of view_table_style_row: an image, a selected-state image, the FrameLayout
 * root and shadowViewSelected, typed here as ImageView. Static inflate overloads build the layout
 * through ViewDataBinding.inflateInternal. The bind overloads wrap an existing view. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() before delegating with
 * R.layout.view_table_style_row. All four references are final and set once.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class ViewTableStyleRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final FrameLayout root;

  /**
   * Unlike the View of the same name in the sound style row, this one is an ImageView, so image
   * methods apply directly.
   */
  @NonNull
  public final ImageView shadowViewSelected;

  /**
   * Assigns the four views in alphabetical order; the leading three arguments go to
   * ViewDataBinding.
   */
  protected ViewTableStyleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView imageViewSelected, FrameLayout root,
      ImageView shadowViewSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imageViewSelected = imageViewSelected;
    this.root = root;
    this.shadowViewSelected = shadowViewSelected;
  }

  @NonNull
  public static ViewTableStyleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, passing root and attachToRoot as received.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTableStyleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true attaches the inflated row to root; false keeps it detached with root used
    // only for layout params.
    return (ViewTableStyleRowBinding)ViewDataBinding.<ViewTableStyleRowBinding>inflateInternal(inflater, R.layout.view_table_style_row, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTableStyleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTableStyleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the caller receives an unattached root view.
    return (ViewTableStyleRowBinding)ViewDataBinding.<ViewTableStyleRowBinding>inflateInternal(inflater, R.layout.view_table_style_row, null, false, component);
  }

  public static ViewTableStyleRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTableStyleRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a view_table_style_row layout.
    return (ViewTableStyleRowBinding)bind(component, view, R.layout.view_table_style_row);
  }
}
