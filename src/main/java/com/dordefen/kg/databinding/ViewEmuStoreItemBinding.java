/*
 * Gives callers typed access to the five id-bearing views of the view_emu_store_item row, either
 * by inflating the layout anew or by wrapping a view already inflated from it. Every inflate
 * overload ends in inflateInternal and every bind overload ends in the library's bind, always with
 * R.layout.view_emu_store_item, so the layout id is fixed here and a subclass only has to supply
 * the views it found. The overloads without a component argument fill in DataBindingUtil's default
 * component before delegating.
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
 * Typed references to the id-bearing views of R.layout.view_emu_store_item, the payment row that
 * activity_emu_store includes as "pay".
 */
public abstract class ViewEmuStoreItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imageViewWarning;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewTitle;

  /**
   * A subclass calls this once it has located each view; the five fields are final, so a holder
   * can keep the binding for the row's whole life and the references never change.
   */
  protected ViewEmuStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bg, ImageView imageNext, ImageView imageViewWarning, TextView textViewContent, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.imageNext = imageNext;
    this.imageViewWarning = imageViewWarning;
    this.textViewContent = textViewContent;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static ViewEmuStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the row is added to root, while
    // false only uses root to build the row's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmuStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEmuStoreItemBinding>inflateInternal(inflater, R.layout.view_emu_store_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEmuStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated detached, so its root layout attributes get no parent
    // LayoutParams until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmuStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEmuStoreItemBinding>inflateInternal(inflater, R.layout.view_emu_store_item, null, false, component);
  }

  public static ViewEmuStoreItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEmuStoreItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEmuStoreItemBinding)bind(component, view, R.layout.view_emu_store_item);
  }
}
