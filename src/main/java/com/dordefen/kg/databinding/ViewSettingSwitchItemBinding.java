/*
 * Binds the view_setting_switch_item layout, whose nine views are two images, a ConstraintLayout
 * root, a SwitchMaterial toggle and five text views named hint, indicate, off, on and title.
 * Callers either inflate the layout through the static inflate overloads or wrap an existing view
 * with bind. Overloads lacking a component insert DataBindingUtil.getDefaultComponent() and call
 * the component-taking version. That version passes R.layout.view_setting_switch_item to
 * ViewDataBinding. Each reference is final, so code holding the binding can read the views
 * directly without lookups.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class ViewSettingSwitchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewMore;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Material Components switch; its checked state is read and set through this reference rather
   * than through the binding.
   */
  @NonNull
  public final SwitchMaterial switchButton;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final TextView textViewIndicate;

  @NonNull
  public final TextView textViewOff;

  @NonNull
  public final TextView textViewOn;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Takes the nine views in alphabetical order and assigns each to the field of the same name; the
   * first three arguments belong to ViewDataBinding.
   */
  protected ViewSettingSwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewIcon, ImageView imageViewMore, ConstraintLayout root,
      SwitchMaterial switchButton, TextView textViewHint, TextView textViewIndicate,
      TextView textViewOff, TextView textViewOn, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIcon = imageViewIcon;
    this.imageViewMore = imageViewMore;
    this.root = root;
    this.switchButton = switchButton;
    this.textViewHint = textViewHint;
    this.textViewIndicate = textViewIndicate;
    this.textViewOff = textViewOff;
    this.textViewOn = textViewOn;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static ViewSettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise forwards every argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, a non-null root only
    // provides layout params.
    return (ViewSettingSwitchItemBinding)ViewDataBinding.<ViewSettingSwitchItemBinding>inflateInternal(inflater, R.layout.view_setting_switch_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the returned root view has no container yet.
    return (ViewSettingSwitchItemBinding)ViewDataBinding.<ViewSettingSwitchItemBinding>inflateInternal(inflater, R.layout.view_setting_switch_item, null, false, component);
  }

  public static ViewSettingSwitchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSettingSwitchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result, so view must be the root of a view_setting_switch_item
    // layout.
    return (ViewSettingSwitchItemBinding)bind(component, view, R.layout.view_setting_switch_item);
  }
}
