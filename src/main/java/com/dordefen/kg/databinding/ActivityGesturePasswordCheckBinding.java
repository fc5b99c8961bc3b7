/*
 * Gives typed access to the four id-bearing views of activity_gesture_password_check, each stored
 * once by the subclass constructor. No binding variables are declared, so the binding supplies
 * view references only.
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

/** Holds the views of activity_gesture_password_check by id. */
public abstract class ActivityGesturePasswordCheckBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText editTextPassword;

  @NonNull
  public final com.dordefen.kg.view.hud.HUDContainer hud;

  @NonNull
  public final android.widget.ImageView kgClose;

  @NonNull
  public final android.widget.TextView textViewConfirm;

  /**
   * Views arrive in this parameter order: editTextPassword, hud, kgClose, textViewConfirm. The
   * subclass passes 0 local fields.
   */
  protected ActivityGesturePasswordCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText editTextPassword, com.dordefen.kg.view.hud.HUDContainer hud, android.widget.ImageView kgClose, android.widget.TextView textViewConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPassword = editTextPassword;
    this.hud = hud;
    this.kgClose = kgClose;
    this.textViewConfirm = textViewConfirm;
  }

  @NonNull
  public static ActivityGesturePasswordCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller attaches the
    // returned root view itself.
    return ViewDataBinding.<ActivityGesturePasswordCheckBinding>inflateInternal(inflater, R.layout.activity_gesture_password_check, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGesturePasswordCheckBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default binding component.
    return (ActivityGesturePasswordCheckBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_gesture_password_check);
  }
}
