/*
 * Gives typed access to three id-bearing views of activity_lock_index, each stored once by the
 * subclass constructor. There are no binding variables, so the binding supplies view references
 * only.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/** Holds the views of activity_lock_index by id. */
public abstract class ActivityLockIndexBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textViewConfirm;

  @NonNull
  public final android.widget.TextView textViewSkip;

  @NonNull
  public final android.widget.ImageView toolbarKgBack;

  /**
   * Parameter order is textViewConfirm, textViewSkip, toolbarKgBack, which matches slots 1 to 3 in
   * the subclass.
   */
  protected ActivityLockIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textViewConfirm, android.widget.TextView textViewSkip, android.widget.ImageView toolbarKgBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewConfirm = textViewConfirm;
    this.textViewSkip = textViewSkip;
    this.toolbarKgBack = toolbarKgBack;
  }

  @NonNull
  public static ActivityLockIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through ViewDataBinding, so the binding for this layout is returned; attachToRoot
    // decides whether the root view is added to root.
    return ViewDataBinding.<ActivityLockIndexBinding>inflateInternal(inflater, R.layout.activity_lock_index, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockIndexBinding bind(@NonNull View view) {
    // Binds a view inflated from this layout, using the default binding component.
    return (ActivityLockIndexBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_index);
  }
}
