/*
 * Gives typed access to nine id-bearing views of activity_main and offers inflate and bind
 * factories. Each public overload without a component argument forwards to its deprecated twin
 * with DataBindingUtil's default component. The twins call ViewDataBinding directly, so every
 * creation path ends in inflateInternal or bind with this layout id. No variables are declared, so
 * the binding supplies view references only.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.NonSwipeableViewPager;
import com.dordefen.kg.view.slideup.MotoChooseSlideUpView;
import com.dordefen.kg.view.slideup.calendar.CalendarSlideUpView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Typed references to the id-bearing views of R.layout.activity_main (ActivityMainBindingImpl). */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * bottomMask, mask and tutorialMask are typed as plain View, so only View methods apply to them
   * without a cast.
   */
  @NonNull
  public final View bottomMask;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CalendarSlideUpView calendarSlideUpView;

  @NonNull
  public final LinearLayout fakeBottom;

  @NonNull
  public final ImageView fakeBottomSetting;

  @NonNull
  public final View mask;

  @NonNull
  public final MotoChooseSlideUpView slideUpMotoChoose;

  @NonNull
  public final View tutorialMask;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  /**
   * The subclass passes views in this parameter order, and the fields keep them for the binding's
   * lifetime.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomMask, BottomNavigationView bottomNavigation,
      CalendarSlideUpView calendarSlideUpView, LinearLayout fakeBottom, ImageView fakeBottomSetting,
      View mask, MotoChooseSlideUpView slideUpMotoChoose, View tutorialMask,
      NonSwipeableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMask = bottomMask;
    this.bottomNavigation = bottomNavigation;
    this.calendarSlideUpView = calendarSlideUpView;
    this.fakeBottom = fakeBottom;
    this.fakeBottomSetting = fakeBottomSetting;
    this.mask = mask;
    this.slideUpMotoChoose = slideUpMotoChoose;
    this.tutorialMask = tutorialMask;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need no component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root itself, for
    // example through setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout's root view gets no parent-specific layout parameters.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result; use only with a view inflated from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
