/*
 * Exposes the views of the fragment_map layout: a MapView, three IconButtons, a search
 * ImageButton, a FloatingActionButton and a MapDetailSlideUpView, all inside a ConstraintLayout.
 * The abstract class holds the fields and the static factories. FragmentMapBindingImpl resolves
 * the views and passes them up through the protected constructor. The inflate overloads create the
 * tree from R.layout.fragment_map, while the bind overloads wrap an existing one. The
 * component-free versions use DataBindingUtil's default component.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.IconButton;
import com.dordefen.kg.view.slideup.MapDetailSlideUpView;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final IconButton buttonCharge;

  @NonNull
  public final IconButton buttonFix;

  @NonNull
  public final IconButton buttonSale;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final FloatingActionButton fabFindMe;

  @NonNull
  public final MapView map;

  @NonNull
  public final MapDetailSlideUpView mapDetailSlideUpView;

  /**
   * The layout's top-level view. FragmentMapBindingImpl fills it from slot 0 of its bindings
   * array.
   */
  @NonNull
  public final ConstraintLayout parent;

  /**
   * Stores views handed up by FragmentMapBindingImpl, whose private constructor picks each one out
   * of the bindings array by index.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconButton buttonCharge, IconButton buttonFix, IconButton buttonSale,
      ImageButton buttonSearch, FloatingActionButton fabFindMe, MapView map,
      MapDetailSlideUpView mapDetailSlideUpView, ConstraintLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCharge = buttonCharge;
    this.buttonFix = buttonFix;
    this.buttonSale = buttonSale;
    this.buttonSearch = buttonSearch;
    this.fabFindMe = fabFindMe;
    this.map = map;
    this.mapDetailSlideUpView = mapDetailSlideUpView;
    this.parent = parent;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null. The call still works and simply uses no component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates fragment_map and returns the binding created for it. attachToRoot
    // chooses between adding the tree to root and borrowing only root's layout parameters.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  public static FragmentMapBinding bind(@NonNull View view) {
    // Reuses the component overload with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing R.layout.fragment_map lets the library build the binding for this layout around the
    // view. The result is cast to FragmentMapBinding.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
