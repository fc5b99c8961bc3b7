/*
 * Gives typed access to the fifteen views of the fragment_main_others layout. These include two
 * RecyclerViews, a logout TextView, several policy and service TextViews, a HUDContainer and a
 * bare View named mask. The static factories either inflate the layout or wrap a tree already
 * inflated from it. The component-free overloads pass DataBindingUtil's default component and
 * forward to the overloads that take one. The returned binding's public fields are how callers
 * reach the views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class FragmentMainOthersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView buttonLogout;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView mainButtonList;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView othersButtonList;

  @NonNull
  public final TextView othersLabel;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView systemLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCallService;

  @NonNull
  public final TextView viewDeleteAccount;

  @NonNull
  public final TextView viewMemberPolicy;

  @NonNull
  public final TextView viewPrivacyPolicy;

  /**
   * Assigns the views in the same order they arrive; a concrete subclass supplies them
   * positionally. Swapping two same-typed arguments, such as two of the TextViews, would compile
   * but leave fields pointing at the wrong views.
   */
  protected FragmentMainOthersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bg, TextView buttonLogout, HUDContainer hud, ImageView logo,
      RecyclerView mainButtonList, View mask, RecyclerView othersButtonList, TextView othersLabel,
      ConstraintLayout root, TextView systemLabel, TextView title, TextView viewCallService,
      TextView viewDeleteAccount, TextView viewMemberPolicy, TextView viewPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.buttonLogout = buttonLogout;
    this.hud = hud;
    this.logo = logo;
    this.mainButtonList = mainButtonList;
    this.mask = mask;
    this.othersButtonList = othersButtonList;
    this.othersLabel = othersLabel;
    this.root = root;
    this.systemLabel = systemLabel;
    this.title = title;
    this.viewCallService = viewCallService;
    this.viewDeleteAccount = viewDeleteAccount;
    this.viewMemberPolicy = viewMemberPolicy;
    this.viewPrivacyPolicy = viewPrivacyPolicy;
  }

  @NonNull
  public static FragmentMainOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with whatever default component is registered, possibly
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_main_others through ViewDataBinding, which creates the binding
    // for that layout. attachToRoot decides whether root receives the new tree or only lends its
    // layout parameters.
    return ViewDataBinding.<FragmentMainOthersBinding>inflateInternal(inflater, R.layout.fragment_main_others, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the caller must attach the returned root view.
    // The top element's layout_ attributes have no parent to be resolved against.
    return ViewDataBinding.<FragmentMainOthersBinding>inflateInternal(inflater, R.layout.fragment_main_others, null, false, component);
  }

  public static FragmentMainOthersBinding bind(@NonNull View view) {
    // Looks up the binding for an inflated fragment_main_others tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainOthersBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for this view. The cast narrows its
    // generic result.
    return (FragmentMainOthersBinding)bind(component, view, R.layout.fragment_main_others);
  }
}
