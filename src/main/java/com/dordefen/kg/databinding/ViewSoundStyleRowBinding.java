/*
 * Collects the views of view_sound_style_row: a main image, images for playing and selected
 * states, the FrameLayout root, a plain View called shadowViewSelected and a text view. Static
 * inflate overloads create the layout and bind overloads wrap an existing one. Each short form
 * resolves DataBindingUtil.getDefaultComponent() and calls its longer twin, which passes
 * R.layout.view_sound_style_row to ViewDataBinding. Callers change what the row shows through
 * these six fixed references.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class ViewSoundStyleRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewPlaying;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final FrameLayout root;

  /**
   * Typed only as View here, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View shadowViewSelected;

  @NonNull
  public final TextView textView;

  /**
   * Stores the six views in alphabetical order, passing the first three arguments to
   * ViewDataBinding.
   */
  protected ViewSoundStyleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView imageViewPlaying, ImageView imageViewSelected,
      FrameLayout root, View shadowViewSelected, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imageViewPlaying = imageViewPlaying;
    this.imageViewSelected = imageViewSelected;
    this.root = root;
    this.shadowViewSelected = shadowViewSelected;
    this.textView = textView;
  }

  @NonNull
  public static ViewSoundStyleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; root and attachToRoot are untouched.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSoundStyleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is placed in root; with false, root, when given, only
    // supplies layout params.
    return (ViewSoundStyleRowBinding)ViewDataBinding.<ViewSoundStyleRowBinding>inflateInternal(inflater, R.layout.view_sound_style_row, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSoundStyleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSoundStyleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns a detached row.
    return (ViewSoundStyleRowBinding)ViewDataBinding.<ViewSoundStyleRowBinding>inflateInternal(inflater, R.layout.view_sound_style_row, null, false, component);
  }

  public static ViewSoundStyleRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSoundStyleRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result, expecting a view_sound_style_row root.
    return (ViewSoundStyleRowBinding)bind(component, view, R.layout.view_sound_style_row);
  }
}
