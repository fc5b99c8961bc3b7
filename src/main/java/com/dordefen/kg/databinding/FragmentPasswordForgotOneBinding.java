/*
 * Provides fixed references to the six views of the fragment_password_forgot_one layout: a phone
 * EditText, a close ImageView, a divider View, a finish TextView, a Toolbar and the root
 * ConstraintLayout. Callers either inflate the layout through the static inflate methods or wrap
 * an existing tree through bind. The shorter overloads supply DataBindingUtil's default component
 * and delegate to the versions that take one. No variables are declared, so the binding only gives
 * view access.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class FragmentPasswordForgotOneBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textViewFinish;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Keeps the views supplied by a concrete subclass. _localFieldCount is passed through so
   * ViewDataBinding can size its observer table.
   */
  protected FragmentPasswordForgotOneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editTextPhone, ImageView imageViewClose, View line,
      ConstraintLayout root, TextView textViewFinish, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPhone = editTextPhone;
    this.imageViewClose = imageViewClose;
    this.line = line;
    this.root = root;
    this.textViewFinish = textViewFinish;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentPasswordForgotOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes along the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordForgotOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates fragment_password_forgot_one and creates its binding. Root receives
    // the tree only when attachToRoot is true; otherwise root lends only its layout parameters.
    return ViewDataBinding.<FragmentPasswordForgotOneBinding>inflateInternal(inflater, R.layout.fragment_password_forgot_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordForgotOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordForgotOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the top element's layout_ attributes have nothing to apply to, and the
    // caller must attach the returned root.
    return ViewDataBinding.<FragmentPasswordForgotOneBinding>inflateInternal(inflater, R.layout.fragment_password_forgot_one, null, false, component);
  }

  public static FragmentPasswordForgotOneBinding bind(@NonNull View view) {
    // Uses the default component for a tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordForgotOneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects this layout's binding, and the cast narrows the library's generic
    // return value.
    return (FragmentPasswordForgotOneBinding)bind(component, view, R.layout.fragment_password_forgot_one);
  }
}
