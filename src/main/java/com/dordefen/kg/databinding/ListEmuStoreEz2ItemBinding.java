/*
 * Abstract binding for the list_emu_store_ez2_item row layout, holding its twelve views as final
 * fields and one EmuEz2ItemModel variable. A caller inflates or binds a row through the static
 * overloads and then hands a model to setViewModel. getViewModel reads mViewModel, which stays
 * null until something assigns it. The overloads without a component substitute DataBindingUtil's
 * default component and forward to the Object-typed ones, which call inflateInternal or bind with
 * this layout id. As in the other row bindings, the constructor fixes every view field once, so
 * only the model can change after creation.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.emu.EmuEz2ItemModel;

public abstract class ListEmuStoreEz2ItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llContent;

  /**
   * A FrameLayout found by its id, separate from the _root view the constructor passes to the base
   * class; getRoot returns that _root view, not this field.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView textViewContentFull;

  @NonNull
  public final TextView textViewContentShort;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  /**
   * Holds the row's model for the layout's expressions; it is protected so the concrete subclass
   * can assign it, and it is null until then.
   */
  @Bindable
  protected EmuEz2ItemModel mViewModel;

  /**
   * The parameter root shadows the field of the same name, which is why the body assigns
   * this.root; _root is a different value that goes to the base class.
   */
  protected ListEmuStoreEz2ItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageViewIcon, ImageView ivStatus,
      LinearLayout layoutTop, View line, LinearLayout llContent, FrameLayout root,
      TextView textViewContentFull, TextView textViewContentShort, TextView textViewTitle,
      TextView tvAction, TextView tvPrice, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIcon = imageViewIcon;
    this.ivStatus = ivStatus;
    this.layoutTop = layoutTop;
    this.line = line;
    this.llContent = llContent;
    this.root = root;
    this.textViewContentFull = textViewContentFull;
    this.textViewContentShort = textViewContentShort;
    this.textViewTitle = textViewTitle;
    this.tvAction = tvAction;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
  }

  /**
   * Abstract, so the concrete subclass decides how the value reaches mViewModel; null is allowed
   * by the annotation.
   */
  public abstract void setViewModel(@Nullable EmuEz2ItemModel viewModel);

  @Nullable
  public EmuEz2ItemModel getViewModel() {
    // Null until a model has been stored.
    return mViewModel;
  }

  @NonNull
  public static ListEmuStoreEz2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_emu_store_ez2_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListEmuStoreEz2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for the new view; with attachToRoot false the caller
    // must add the view to a parent.
    return ViewDataBinding.<ListEmuStoreEz2ItemBinding>inflateInternal(inflater, R.layout.list_emu_store_ez2_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListEmuStoreEz2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_emu_store_ez2_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListEmuStoreEz2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached row whose root layout parameters
    // come from no container.
    return ViewDataBinding.<ListEmuStoreEz2ItemBinding>inflateInternal(inflater, R.layout.list_emu_store_ez2_item, null, false, component);
  }

  @NonNull
  public static ListEmuStoreEz2ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListEmuStoreEz2ItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing view by layout id; setViewModel must still be
    // called before the row shows model data.
    return (ListEmuStoreEz2ItemBinding)bind(component, view, R.layout.list_emu_store_ez2_item);
  }
}
