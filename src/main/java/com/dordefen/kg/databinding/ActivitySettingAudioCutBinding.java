/*
 * Holds typed references to every view in the activity_setting_audio_cut layout, so screen code
 * can drive them directly. The views include a RecyclerView, two Guidelines, start and end thumb
 * images, a play image, a timestamp line and time labels. The static inflate and bind methods are
 * the only way to get an instance. All of them hand R.layout.activity_setting_audio_cut to
 * ViewDataBinding, with either the caller's component or DataBindingUtil.getDefaultComponent().
 * The constructor stores each view once after the superclass has the root, and nothing reassigns
 * them afterwards.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivitySettingAudioCutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView audioView;

  @NonNull
  public final ImageView close;

  /**
   * A Guideline inside a ConstraintLayout is a zero-size anchor; moving it through its layout
   * params shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageThumbEnd;

  @NonNull
  public final ImageView imageThumbStart;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final TextView kgTitle;

  /**
   * A plain View, so its position or visibility is changed through generic View methods such as
   * setTranslationX.
   */
  @NonNull
  public final View linePlayingTimestamp;

  /**
   * This field is a ConstraintLayout from the layout. It is separate from getRoot(), which returns
   * the View handed to the constructor as _root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View shadowAudioPlay;

  @NonNull
  public final TextView textViewSave;

  @NonNull
  public final TextView textviewSubTitle;

  @NonNull
  public final TextView textviewTimeEnd;

  @NonNull
  public final TextView textviewTimeStart;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The order of parameters matches the order of fields, and many share types such as TextView,
   * ImageView or Guideline. Reordering them would still compile but would wire the wrong views.
   */
  protected ActivitySettingAudioCutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView audioView, ImageView close, Guideline guidelineEnd,
      Guideline guidelineStart, HUDContainer hud, ImageView imageThumbEnd,
      ImageView imageThumbStart, ImageView imageViewPlay, TextView kgTitle,
      View linePlayingTimestamp, ConstraintLayout root, View shadowAudioPlay,
      TextView textViewSave, TextView textviewSubTitle, TextView textviewTimeEnd,
      TextView textviewTimeStart, TextView textviewTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioView = audioView;
    this.close = close;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hud = hud;
    this.imageThumbEnd = imageThumbEnd;
    this.imageThumbStart = imageThumbStart;
    this.imageViewPlay = imageViewPlay;
    this.kgTitle = kgTitle;
    this.linePlayingTimestamp = linePlayingTimestamp;
    this.root = root;
    this.shadowAudioPlay = shadowAudioPlay;
    this.textViewSave = textViewSave;
    this.textviewSubTitle = textviewSubTitle;
    this.textviewTimeEnd = textviewTimeEnd;
    this.textviewTimeStart = textviewTimeStart;
    this.textviewTitle = textviewTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingAudioCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the ViewGroup parameter; the instance field of the same name cannot be reached
    // from a static method.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAudioCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated views to root at once; with false, root only
    // supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_audio_cut, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingAudioCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAudioCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the caller must attach binding.getRoot() before the views are shown.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_audio_cut, null, false, component);
  }

  public static ActivitySettingAudioCutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingAudioCutBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of an activity_setting_audio_cut inflation, because
    // binding is keyed on that layout id.
    return (ActivitySettingAudioCutBinding)bind(component, view, R.layout.activity_setting_audio_cut);
  }
}
