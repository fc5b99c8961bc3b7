/*
 * Holds the four views of the verification page as final fields. inflate builds the tree from
 * R.layout.fragment_login_verify, and bind attaches to a tree already inflated from it; both use
 * the default binding component.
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

/** Holds the views of fragment_login_verify by id. */
public abstract class FragmentLoginVerifyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText editTextSns;

  @NonNull
  public final android.widget.TextView textViewConfirm;

  @NonNull
  public final android.widget.TextView textViewPhone;

  @NonNull
  public final android.widget.TextView textViewRetry;

  /**
   * The parameter order matches the slots the subclass casts from, 1 to 4 in turn.
   */
  protected FragmentLoginVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText editTextSns, android.widget.TextView textViewConfirm, android.widget.TextView textViewPhone, android.widget.TextView textViewRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextSns = editTextSns;
    this.textViewConfirm = textViewConfirm;
    this.textViewPhone = textViewPhone;
    this.textViewRetry = textViewRetry;
  }

  @NonNull
  public static FragmentLoginVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoginVerifyBinding>inflateInternal(inflater, R.layout.fragment_login_verify, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginVerifyBinding bind(@NonNull View view) {
    // The cast is needed because the three-argument bind is declared to return ViewDataBinding.
    return (FragmentLoginVerifyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_verify);
  }
}
