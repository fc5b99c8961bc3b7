/*
 * Gives typed access to the eleven views of the fragment_bind_failed layout, among them a
 * ConstraintLayout card and an IconButton, together with static factories that inflate or bind it.
 * Inflation goes through ViewDataBinding.inflateInternal and binding through ViewDataBinding.bind,
 * each with R.layout.fragment_bind_failed. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import com.dordefen.kg.view.IconButton;

public abstract class FragmentBindFailedBinding extends ViewDataBinding {
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final ConstraintLayout hintCard;

  @NonNull
  public final ImageView imageviewBindingCircle;

  @NonNull
  public final ImageView moto;

  @NonNull
  public final TextView textViewRetry;

  /**
   * Typed as IconButton from com.dordefen.kg.view despite the textView prefix, so only methods
   * IconButton offers can be called on it.
   */
  @NonNull
  public final IconButton textViewUnpair;

  /**
   * title and tvTitle are distinct TextViews, as are hint and hint2; each has its own field.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView warningIcon;

  /**
   * Assigns all eleven views in declaration order. Six of them are TextView, so a swapped argument
   * from a subclass would compile unnoticed.
   */
  protected FragmentBindFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hint, TextView hint2, ConstraintLayout hintCard, ImageView imageviewBindingCircle,
      ImageView moto, TextView textViewRetry, IconButton textViewUnpair, TextView title,
      TextView tvContent, TextView tvTitle, ImageView warningIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint = hint;
    this.hint2 = hint2;
    this.hintCard = hintCard;
    this.imageviewBindingCircle = imageviewBindingCircle;
    this.moto = moto;
    this.textViewRetry = textViewRetry;
    this.textViewUnpair = textViewUnpair;
    this.title = title;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.warningIcon = warningIcon;
  }

  /**
   * Inflates under root with the default component, forwarded to the deprecated four-argument
   * overload.
   */
  @NonNull
  public static FragmentBindFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindFailedBinding>inflateInternal(inflater, R.layout.fragment_bind_failed, root, attachToRoot, component);
  }

  /**
   * No parent, so the view comes back unattached for the caller to add.
   */
  @NonNull
  public static FragmentBindFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindFailedBinding>inflateInternal(inflater, R.layout.fragment_bind_failed, null, false, component);
  }

  public static FragmentBindFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; casts the ViewDataBinding.bind result for fragment_bind_failed to this type.
   */
  @Deprecated
  public static FragmentBindFailedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBindFailedBinding)bind(component, view, R.layout.fragment_bind_failed);
  }
}
