/*
 * Holds fixed references to the views of the fragment_main_map layout, among them a HUDContainer,
 * a TabLayout and a ViewPager2, so callers reach them without looking them up by id. The inflate
 * methods build the view tree and the binding together. The bind methods attach a binding to a
 * tree that already exists. Each overload without a component argument passes DataBindingUtil's
 * default component and ends in one of the two library calls below.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMainMapBinding extends ViewDataBinding {
  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives views that a concrete subclass has already resolved, and keeps them for the binding's
   * whole lifetime. _localFieldCount goes to ViewDataBinding, which sizes its table of observed
   * fields from it.
   */
  protected FragmentMainMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HUDContainer hud, ImageView imageViewInfo, ImageView logo, ConstraintLayout root,
      TabLayout tabs, TextView title, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hud = hud;
    this.imageViewInfo = imageViewInfo;
    this.logo = logo;
    this.root = root;
    this.tabs = tabs;
    this.title = title;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters for the top view.
    return ViewDataBinding.<FragmentMainMapBinding>inflateInternal(inflater, R.layout.fragment_main_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the top element's layout_ attributes have no parent to
    // apply to, and the returned root view is left detached.
    return ViewDataBinding.<FragmentMainMapBinding>inflateInternal(inflater, R.layout.fragment_main_map, null, false, component);
  }

  public static FragmentMainMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the lookup to fragment_main_map, and the library's generic result is cast
    // to this type.
    return (FragmentMainMapBinding)bind(component, view, R.layout.fragment_main_map);
  }
}
