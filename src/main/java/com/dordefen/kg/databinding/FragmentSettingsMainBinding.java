/*
 * Holds typed references to the four views of the settings screen. A subclass constructor fills
 * them once, and they cannot change afterwards because every field is final.
 */
package com.dordefen.kg.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.view.hud.HUDContainer;
import com.google.android.material.tabs.TabLayout;

/** Binding for R.layout.fragment_settings_main: banner, category tabs, pages and the HUD. */
public abstract class FragmentSettingsMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView banner;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass shown
   * passes 0.
   */
  protected FragmentSettingsMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView banner, HUDContainer hud, TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.hud = hud;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }
}
