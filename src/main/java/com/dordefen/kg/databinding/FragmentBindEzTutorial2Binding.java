/*
 * Exposes the ten views of the fragment_bind_ez_tutorial_2 layout, including two hint
 * LinearLayouts, together with static ways to inflate the layout or bind to an already inflated
 * view of it. Every path passes R.layout.fragment_bind_ez_tutorial_2 to ViewDataBinding; overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). Apart from those two layouts
 * and the absence of hint, its fields match those of FragmentBindEzTutorial1Binding.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class FragmentBindEzTutorial2Binding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  /**
   * ez2HintLayout and ezHintLayout are distinct LinearLayouts, passed as adjacent parameters of
   * the same type in the constructor, so their order there matters.
   */
  @NonNull
  public final LinearLayout ez2HintLayout;

  @NonNull
  public final LinearLayout ezHintLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView imageViewRight;

  /**
   * Assigns the ten views as given, in declaration order; _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected FragmentBindEzTutorial2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView action, ImageView check1, ImageView check2, ImageView dot1,
      ImageView dot2, LinearLayout ez2HintLayout, LinearLayout ezHintLayout, ImageView image,
      ImageView imageViewLeft, ImageView imageViewRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.check1 = check1;
    this.check2 = check2;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.ez2HintLayout = ez2HintLayout;
    this.ezHintLayout = ezHintLayout;
    this.image = image;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
  }

  /**
   * attachToRoot true adds the inflated view to root; false only uses root's layout parameters.
   */
  @NonNull
  public static FragmentBindEzTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindEzTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindEzTutorial2Binding>inflateInternal(inflater, R.layout.fragment_bind_ez_tutorial_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindEzTutorial2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; inflates with a null parent and no attachment, using the given component.
   */
  @NonNull
  @Deprecated
  public static FragmentBindEzTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindEzTutorial2Binding>inflateInternal(inflater, R.layout.fragment_bind_ez_tutorial_2, null, false, component);
  }

  /**
   * Wraps an existing fragment_bind_ez_tutorial_2 view using the default component.
   */
  public static FragmentBindEzTutorial2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindEzTutorial2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBindEzTutorial2Binding)bind(component, view, R.layout.fragment_bind_ez_tutorial_2);
  }
}
