/*
 * Maps the nine views of the fragment_bind_ez_tutorial_1 layout to final fields and offers static
 * inflate and bind methods for it. Those methods differ only in parent, attachment and component.
 * All of them end in ViewDataBinding with R.layout.fragment_bind_ez_tutorial_1, using
 * DataBindingUtil.getDefaultComponent() where no component is given.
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

public abstract class FragmentBindEzTutorial1Binding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  /**
   * check1, check2, dot1 and dot2 are four separate ImageViews, each with its own field, so
   * changing one leaves its partner as it was.
   */
  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView imageViewRight;

  /**
   * Seven of the nine views are ImageView, so a misordered argument in a subclass call still
   * compiles; the assignments follow declaration order.
   */
  protected FragmentBindEzTutorial1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView action, ImageView check1, ImageView check2, ImageView dot1,
      ImageView dot2, TextView hint, ImageView image, ImageView imageViewLeft,
      ImageView imageViewRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.check1 = check1;
    this.check2 = check2;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.hint = hint;
    this.image = image;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
  }

  /**
   * Inflates with the default component through the deprecated overload below.
   */
  @NonNull
  public static FragmentBindEzTutorial1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindEzTutorial1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindEzTutorial1Binding>inflateInternal(inflater, R.layout.fragment_bind_ez_tutorial_1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller gets a detached view.
   */
  @NonNull
  public static FragmentBindEzTutorial1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindEzTutorial1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindEzTutorial1Binding>inflateInternal(inflater, R.layout.fragment_bind_ez_tutorial_1, null, false, component);
  }

  public static FragmentBindEzTutorial1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form; the cast relies on the component-supplied binding for
   * fragment_bind_ez_tutorial_1 being this class.
   */
  @Deprecated
  public static FragmentBindEzTutorial1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBindEzTutorial1Binding)bind(component, view, R.layout.fragment_bind_ez_tutorial_1);
  }
}
