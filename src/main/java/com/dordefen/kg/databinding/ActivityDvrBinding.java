/*
 * Holds typed references to the views of the activity_dvr layout, among them ExoPlayer's
 * PlayerView and PlayerControlView, a TabLayout, a RecyclerView and an empty-state layout. It also
 * holds the DVRViewModel that the concrete subclass binds. The static inflate and bind factories
 * all go through ViewDataBinding with R.layout.activity_dvr. That call builds the concrete
 * subclass and passes the located views to the constructor, and the view model is then supplied
 * through setViewModel.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.dvr.DVRViewModel;
import com.dordefen.kg.view.hud.HUDContainer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityDvrBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonSetting;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View videoBg;

  @NonNull
  public final ProgressBar videoLoadingView;

  @NonNull
  public final ImageView videoMask;

  /**
   * The player view and its control view are exposed as separate fields; this class attaches no
   * player to either.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final PlayerControlView videoViewControl;

  /**
   * Null until setViewModel is called on the concrete subclass; getViewModel returns it as is.
   */
  @Bindable
  protected DVRViewModel mViewModel;

  /**
   * Stores the views found by the subclass. _localFieldCount is the number of observable fields
   * that subclass watches, and it is passed straight to the base class.
   */
  protected ActivityDvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonSetting, ImageView emptyImage, ConstraintLayout emptyLayout, HUDContainer hud,
      ImageView kgClose, TextView kgTitle, RecyclerView listview, ProgressBar progressBar,
      TabLayout tabLayout, TextView textEmpty, Toolbar toolbar, View videoBg,
      ProgressBar videoLoadingView, ImageView videoMask, PlayerView videoView,
      PlayerControlView videoViewControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSetting = buttonSetting;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.listview = listview;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.textEmpty = textEmpty;
    this.toolbar = toolbar;
    this.videoBg = videoBg;
    this.videoLoadingView = videoLoadingView;
    this.videoMask = videoMask;
    this.videoView = videoView;
    this.videoViewControl = videoViewControl;
  }

  public abstract void setViewModel(@Nullable DVRViewModel viewModel);

  @Nullable
  public DVRViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes the default DataBindingComponent. With attachToRoot true the inflated tree is added to
   * root; with false, root supplies only layout parameters.
   */
  @NonNull
  public static ActivityDvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDvrBinding>inflateInternal(inflater, R.layout.activity_dvr, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the returned root
   * view.
   */
  @NonNull
  public static ActivityDvrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDvrBinding>inflateInternal(inflater, R.layout.activity_dvr, null, false, component);
  }

  /**
   * Creates the binding for views already inflated from activity_dvr rather than inflating them
   * again.
   */
  public static ActivityDvrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDvrBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDvrBinding)bind(component, view, R.layout.activity_dvr);
  }
}
