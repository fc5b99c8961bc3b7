/*
 * Holds the six views of the password setup page as final fields and gives two static ways to get
 * the binding. inflate creates the view tree from R.layout.fragment_login_setup_password, and bind
 * wraps a view already inflated from that layout. Both use the default binding component.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/** Holds the views of fragment_login_setup_password by id. */
public abstract class FragmentLoginSetupPasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox checkboxPolicy;

  @NonNull
  public final android.widget.EditText editTextPassword;

  @NonNull
  public final android.widget.EditText editTextPasswordAgain;

  @NonNull
  public final android.widget.TextView textViewFinish;

  @NonNull
  public final android.widget.TextView textViewPrivacyPolicy;

  @NonNull
  public final android.widget.TextView textViewUserPolicy;

  /**
   * The subclass passes the views from fixed slots of the mapped array in this parameter order.
   */
  protected FragmentLoginSetupPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox checkboxPolicy, android.widget.EditText editTextPassword, android.widget.EditText editTextPasswordAgain, android.widget.TextView textViewFinish, android.widget.TextView textViewPrivacyPolicy, android.widget.TextView textViewUserPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxPolicy = checkboxPolicy;
    this.editTextPassword = editTextPassword;
    this.editTextPasswordAgain = editTextPasswordAgain;
    this.textViewFinish = textViewFinish;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewUserPolicy = textViewUserPolicy;
  }

  @NonNull
  public static FragmentLoginSetupPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<FragmentLoginSetupPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_setup_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginSetupPasswordBinding bind(@NonNull View view) {
    // The view must come from this layout. The three-argument bind is declared to return the base
    // ViewDataBinding, hence the cast.
    return (FragmentLoginSetupPasswordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_setup_password);
  }
}
