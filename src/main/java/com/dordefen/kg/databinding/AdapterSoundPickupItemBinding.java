/*
 * Exposes the root and name label of a sound pickup list item and the static helpers that create
 * it from R.layout.adapter_sound_pickup_item. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The others call the library's inflateInternal or bind
 * directly.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/**
 * Abstract with a protected constructor, so a concrete subclass supplies both views.
 */
public abstract class AdapterSoundPickupItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textViewName;

  /**
   * Both views are stored unchanged in final fields.
   */
  protected AdapterSoundPickupItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, TextView textViewName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.textViewName = textViewName;
  }

  @NonNull
  public static AdapterSoundPickupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSoundPickupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters. The view joins root only when attachToRoot is true.
    return ViewDataBinding.<AdapterSoundPickupItemBinding>inflateInternal(inflater, R.layout.adapter_sound_pickup_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSoundPickupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to a detached view with a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSoundPickupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a root, the item root view gets no parent-derived layout parameters.
    return ViewDataBinding.<AdapterSoundPickupItemBinding>inflateInternal(inflater, R.layout.adapter_sound_pickup_item, null, false, component);
  }

  @NonNull
  public static AdapterSoundPickupItemBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSoundPickupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result. The view must have been inflated from adapter_sound_pickup_item.
    return (AdapterSoundPickupItemBinding)bind(component, view, R.layout.adapter_sound_pickup_item);
  }
}
