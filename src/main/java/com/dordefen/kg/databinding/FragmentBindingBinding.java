/*
 * Exposes the six views of the fragment_binding layout as typed final fields: a title, a hint and
 * a second hint text, two images and a cancel text. An instance comes from one of the static
 * inflate methods, which create a fresh view tree from the layout, or from bind, which wraps a
 * tree that already exists. ViewDataBinding does the inflating and lookup in both cases, then the
 * constructor stores what it found. The class declares no view model, so callers work only with
 * the views.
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

/**
 * Abstract, so every object handed out by inflate or bind is a subclass instance.
 */
public abstract class FragmentBindingBinding extends ViewDataBinding {
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView hintEz;

  @NonNull
  public final ImageView imageviewBindingCircle;

  @NonNull
  public final ImageView moto;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView title;

  /**
   * Stores the views located by the base class; the finals fix them for the binding's lifetime.
   */
  protected FragmentBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hint, TextView hintEz, ImageView imageviewBindingCircle, ImageView moto,
      TextView textViewCancel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint = hint;
    this.hintEz = hintEz;
    this.imageviewBindingCircle = imageviewBindingCircle;
    this.moto = moto;
    this.textViewCancel = textViewCancel;
    this.title = title;
  }

  @NonNull
  public static FragmentBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default data binding component; the deprecated overloads take one explicitly
    // instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The two-argument form below also ends in this library call with the same layout id; only
    // root and attachToRoot differ.
    return ViewDataBinding.<FragmentBindingBinding>inflateInternal(inflater, R.layout.fragment_binding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the component overload, which inflates with no parent, so no parent layout parameters
    // are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindingBinding>inflateInternal(inflater, R.layout.fragment_binding, null, false, component);
  }

  /**
   * For a view already inflated from fragment_binding; no new views are created.
   */
  public static FragmentBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast down because it is declared as ViewDataBinding.
    return (FragmentBindingBinding)bind(component, view, R.layout.fragment_binding);
  }
}
