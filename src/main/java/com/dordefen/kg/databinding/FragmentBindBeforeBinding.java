/*
 * Provides the image and three text views of the fragment_bind_before layout as final fields, plus
 * static factories. Inflating and binding both go through ViewDataBinding with
 * R.layout.fragment_bind_before. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones.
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

public abstract class FragmentBindBeforeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView textviewConfirm;

  @NonNull
  public final TextView title;

  /**
   * Three of the four view parameters are TextView, so their order here must match the fields
   * exactly; a swap would still compile.
   */
  protected FragmentBindBeforeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView text2, TextView textviewConfirm, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text2 = text2;
    this.textviewConfirm = textviewConfirm;
    this.title = title;
  }

  /**
   * Inflates under root; when attachToRoot is false, the view is returned without being added to
   * root.
   */
  @NonNull
  public static FragmentBindBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindBeforeBinding>inflateInternal(inflater, R.layout.fragment_bind_before, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned view is detached and its root layout attributes
   * have no container to resolve against.
   */
  @NonNull
  public static FragmentBindBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindBeforeBinding>inflateInternal(inflater, R.layout.fragment_bind_before, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_bind_before; the cast assumes the binding for that
   * layout is of this type.
   */
  public static FragmentBindBeforeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindBeforeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBindBeforeBinding)bind(component, view, R.layout.fragment_bind_before);
  }
}
