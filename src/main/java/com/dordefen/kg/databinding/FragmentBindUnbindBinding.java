/*
 * Holds typed references to the six views of the fragment_bind_unbind layout: a title, two hint
 * texts, two images and a confirm text. A caller either inflates the layout through a static
 * inflate method or attaches to an existing root with bind. In both cases ViewDataBinding builds
 * or reads the view tree and hands the found views to the constructor. No view model is declared,
 * so all changes to text or images go through these fields.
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
 * Abstract: inflate and bind return a concrete subclass, never this type directly.
 */
public abstract class FragmentBindUnbindBinding extends ViewDataBinding {
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final ImageView imageviewBindingCircle;

  @NonNull
  public final ImageView moto;

  @NonNull
  public final TextView textviewConfirm;

  @NonNull
  public final TextView title;

  /**
   * Each view is stored once in a final field. A binding therefore always points at the tree it
   * was built for, and a new tree needs a new binding.
   */
  protected FragmentBindUnbindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hint, TextView hint2, ImageView imageviewBindingCircle, ImageView moto,
      TextView textviewConfirm, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint = hint;
    this.hint2 = hint2;
    this.imageviewBindingCircle = imageviewBindingCircle;
    this.moto = moto;
    this.textviewConfirm = textviewConfirm;
    this.title = title;
  }

  @NonNull
  public static FragmentBindUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; the component parameter of the four-argument overload is
    // declared nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attachToRoot flag is passed straight through, so the caller decides whether the new view
    // joins root's children.
    return ViewDataBinding.<FragmentBindUnbindBinding>inflateInternal(inflater, R.layout.fragment_bind_unbind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the view unattached; the caller must add it to a
    // parent.
    return ViewDataBinding.<FragmentBindUnbindBinding>inflateInternal(inflater, R.layout.fragment_bind_unbind, null, false, component);
  }

  public static FragmentBindUnbindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindUnbindBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for fragment_bind_unbind over the given view and casts the base result
    // to this class.
    return (FragmentBindUnbindBinding)bind(component, view, R.layout.fragment_bind_unbind);
  }
}
