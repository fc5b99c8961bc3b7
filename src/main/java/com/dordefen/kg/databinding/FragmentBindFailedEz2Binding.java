/*
 * Gives typed access to the views of the fragment_bind_failed_ez2 layout: three card containers,
 * each with icons and content texts, plus a title, a hint and a retry text. A caller gets an
 * instance in one of two ways: it inflates the layout through a static inflate method, or it wraps
 * an already inflated root view with bind. Both paths end in ViewDataBinding, which builds the
 * view tree and passes the found views to the constructor. Each view reference is final and set
 * once, so it stays tied to that one tree for the life of the binding.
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

/**
 * Abstract, so the objects returned by the inflate and bind methods are instances of a concrete
 * subclass. No view model property is declared, so callers change text and images directly through
 * these fields.
 */
public abstract class FragmentBindFailedEz2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCard1;

  @NonNull
  public final ConstraintLayout clCard2;

  @NonNull
  public final ConstraintLayout clCard3;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final TextView textViewRetry;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent31;

  @NonNull
  public final TextView tvContent32;

  /**
   * Receives views already located in the inflated tree and keeps one reference per view.
   * _localFieldCount is passed on unchanged to ViewDataBinding.
   */
  protected FragmentBindFailedEz2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCard1, ConstraintLayout clCard2, ConstraintLayout clCard3, TextView hint,
      ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3, TextView textViewRetry,
      TextView title, TextView tvContent1, TextView tvContent2, TextView tvContent31,
      TextView tvContent32) {
    // Java requires the super call to come first, so the base binding holds the root view before
    // any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCard1 = clCard1;
    this.clCard2 = clCard2;
    this.clCard3 = clCard3;
    this.hint = hint;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.textViewRetry = textViewRetry;
    this.title = title;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent31 = tvContent31;
    this.tvContent32 = tvContent32;
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static FragmentBindFailedEz2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindFailedEz2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument form. Both pass the same fixed
    // layout id, so switching the layout resource means changing only these two calls.
    return ViewDataBinding.<FragmentBindFailedEz2Binding>inflateInternal(inflater, R.layout.fragment_bind_failed_ez2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindFailedEz2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no parent layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindFailedEz2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindFailedEz2Binding>inflateInternal(inflater, R.layout.fragment_bind_failed_ez2, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of creating new views, using the
   * default component.
   */
  public static FragmentBindFailedEz2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindFailedEz2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, so the result is cast down to this class. The
    // layout id ties the lookup to fragment_bind_failed_ez2.
    return (FragmentBindFailedEz2Binding)bind(component, view, R.layout.fragment_bind_failed_ez2);
  }
}
