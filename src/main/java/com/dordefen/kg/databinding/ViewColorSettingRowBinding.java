/*
 * Gives typed, final access to a colour row's swatch image, its selected-mark image and a plain
 * View for the selected shadow, each set once by a subclass constructor.
 */
package com.dordefen.kg.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.view_color_setting_row: a colour swatch and its selection marks. */
public abstract class ViewColorSettingRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final View shadowViewSelected;

  /**
   * The views arrive already cast; the base constructor receives only the component, the root and
   * the observable count.
   */
  protected ViewColorSettingRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView imageViewSelected, View shadowViewSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imageViewSelected = imageViewSelected;
    this.shadowViewSelected = shadowViewSelected;
  }
}
