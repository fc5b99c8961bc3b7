/*
 * Holds typed references to the views of the activity_emu_store layout, with inflate and bind
 * factories that go through ViewDataBinding with R.layout.activity_emu_store. It declares no view
 * model variable, so it only exposes views. The pay section is held as its own
 * ViewEmuStoreItemBinding instead of a plain view.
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
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityEmuStoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final ViewEmuStoreItemBinding pay;

  /**
   * A view with the id root inside the layout. In code it is separate from the _root constructor
   * argument and from the ViewGroup root parameter of inflate.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount reaches the base class unchanged. The views, including the pay binding, come
   * from the concrete subclass.
   */
  protected ActivityEmuStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, HUDContainer hud, TextView kgTitle, TextView label,
      ViewEmuStoreItemBinding pay, ConstraintLayout root, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.label = label;
    this.pay = pay;
    this.root = root;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default DataBindingComponent. Here root is the optional parent ViewGroup, not the
   * root field.
   */
  @NonNull
  public static ActivityEmuStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmuStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmuStoreBinding>inflateInternal(inflater, R.layout.activity_emu_store, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching; the caller places the returned root view.
   */
  @NonNull
  public static ActivityEmuStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmuStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmuStoreBinding>inflateInternal(inflater, R.layout.activity_emu_store, null, false, component);
  }

  public static ActivityEmuStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmuStoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEmuStoreBinding)bind(component, view, R.layout.activity_emu_store);
  }
}
