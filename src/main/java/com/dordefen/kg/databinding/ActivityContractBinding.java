/*
 * Binds the activity_contract layout to a ContractViewModel and exposes eleven of its views,
 * including a TabLayout, a ViewPager2, a MotoChooseSlideUpView and a mask View. The view model
 * lives in the bindable mViewModel field, written by the abstract setViewModel's implementation
 * and read back by getViewModel. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default and forward to the deprecated overloads, which pass
 * R.layout.activity_contract to ViewDataBinding.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.contract.ContractViewModel;
import com.dordefen.kg.view.hud.HUDContainer;
import com.dordefen.kg.view.slideup.MotoChooseSlideUpView;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract because setViewModel has no body here; instances come only from the static inflate and
 * bind methods.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityContractBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final HUDContainer hud;

  /**
   * kgTitle and title are two different TextViews; text set on one does not appear in the other.
   */
  @NonNull
  public final TextView kgTitle;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final MotoChooseSlideUpView slideUpMotoChoose;

  /**
   * tabs and viewPager are exposed separately and nothing in this class links them, so the caller
   * must connect the tabs to the pager pages.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textViewChange;

  @NonNull
  public final TextView textViewChooseScooter;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected ContractViewModel mViewModel;

  /**
   * Positional view arguments, several of them TextViews; swapping two TextViews would still
   * compile, so keep the order and the assignments matched.
   */
  protected ActivityContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton close, HUDContainer hud, TextView kgTitle, View mask,
      MotoChooseSlideUpView slideUpMotoChoose, TabLayout tabs, TextView textViewChange,
      TextView textViewChooseScooter, TextView title, Toolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.mask = mask;
    this.slideUpMotoChoose = slideUpMotoChoose;
    this.tabs = tabs;
    this.textViewChange = textViewChange;
    this.textViewChooseScooter = textViewChooseScooter;
    this.title = title;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Abstract, so the subclass supplies the behaviour; a null view model is accepted.
   */
  public abstract void setViewModel(@Nullable ContractViewModel viewModel);

  /**
   * Returns the field as stored, so the result may be null and callers must check it.
   */
  @Nullable
  public ContractViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and receives the inflated view only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityContractBinding>inflateInternal(inflater, R.layout.activity_contract, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches getRoot() and provides its layout
    // parameters.
    return ViewDataBinding.<ActivityContractBinding>inflateInternal(inflater, R.layout.activity_contract, null, false, component);
  }

  public static ActivityContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityContractBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_contract hierarchy.
    return (ActivityContractBinding)bind(component, view, R.layout.activity_contract);
  }
}
