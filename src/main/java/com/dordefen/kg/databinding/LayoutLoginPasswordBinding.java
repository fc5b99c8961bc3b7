/*
 * Gives typed access to the layout_login_password views: a password EditText, an ImageView,
 * confirm and forgot TextViews, and the top-level ConstraintLayout stored as parent. The inflate
 * methods create the tree from R.layout.layout_login_password. The bind methods attach to a tree
 * already built from it. Every overload without a component reads DataBindingUtil's default
 * component and forwards to its counterpart. No variables are declared, so the binding offers view
 * references only.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class LayoutLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final ImageView imageViewPassword;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView textviewConfirm;

  @NonNull
  public final TextView textviewForgot;

  /**
   * Fixes the five views passed by a concrete subclass. The superclass receives the root view and
   * the local field count.
   */
  protected LayoutLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextPassword, ImageView imageViewPassword, ConstraintLayout parent,
      TextView textviewConfirm, TextView textviewForgot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPassword = editTextPassword;
    this.imageViewPassword = imageViewPassword;
    this.parent = parent;
    this.textviewConfirm = textviewConfirm;
    this.textviewForgot = textviewForgot;
  }

  @NonNull
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates layout_login_password and creates its binding. The tree joins root
    // only if attachToRoot is true.
    return ViewDataBinding.<LayoutLoginPasswordBinding>inflateInternal(inflater, R.layout.layout_login_password, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the returned root detached, with its layout_ attributes unresolved.
    return ViewDataBinding.<LayoutLoginPasswordBinding>inflateInternal(inflater, R.layout.layout_login_password, null, false, component);
  }

  public static LayoutLoginPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library choose this layout's binding for the view. The cast
    // returns it as this type.
    return (LayoutLoginPasswordBinding)bind(component, view, R.layout.layout_login_password);
  }
}
