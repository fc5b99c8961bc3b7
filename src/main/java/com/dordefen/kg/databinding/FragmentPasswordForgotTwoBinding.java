/*
 * Binds the nine views of the fragment_password_forgot_two layout into final fields. These are
 * three EditTexts for password, repeated password and a code field named editTextSns, two action
 * TextViews, a title, a divider, a ScrollView and the root ConstraintLayout. The static inflate
 * methods produce the tree and binding in one step, and bind wraps a tree inflated earlier.
 * Overloads without a component pass DataBindingUtil's default component to the ones that take it.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class FragmentPasswordForgotTwoBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextPasswordAgain;

  @NonNull
  public final EditText editTextSns;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textViewFinish;

  @NonNull
  public final TextView textViewSendAgain;

  @NonNull
  public final TextView title;

  /**
   * Assigns each argument to the field of the same name. Because three EditText and three TextView
   * parameters sit side by side, swapped arguments would still compile.
   */
  protected FragmentPasswordForgotTwoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editTextPassword, EditText editTextPasswordAgain,
      EditText editTextSns, View line, ConstraintLayout root, ScrollView scroll,
      TextView textViewFinish, TextView textViewSendAgain, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPassword = editTextPassword;
    this.editTextPasswordAgain = editTextPasswordAgain;
    this.editTextSns = editTextSns;
    this.line = line;
    this.root = root;
    this.scroll = scroll;
    this.textViewFinish = textViewFinish;
    this.textViewSendAgain = textViewSendAgain;
    this.title = title;
  }

  @NonNull
  public static FragmentPasswordForgotTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands the registered default component, or null, to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordForgotTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates fragment_password_forgot_two and returns the binding created for
    // it. attachToRoot decides whether root gets the tree or only provides layout parameters.
    return ViewDataBinding.<FragmentPasswordForgotTwoBinding>inflateInternal(inflater, R.layout.fragment_password_forgot_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordForgotTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordForgotTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view stays detached until the caller adds it.
    return ViewDataBinding.<FragmentPasswordForgotTwoBinding>inflateInternal(inflater, R.layout.fragment_password_forgot_two, null, false, component);
  }

  public static FragmentPasswordForgotTwoBinding bind(@NonNull View view) {
    // Wraps an existing fragment_password_forgot_two tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordForgotTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // Naming R.layout.fragment_password_forgot_two lets the library pick this layout's binding.
    // The result is cast back to this class.
    return (FragmentPasswordForgotTwoBinding)bind(component, view, R.layout.fragment_password_forgot_two);
  }
}
