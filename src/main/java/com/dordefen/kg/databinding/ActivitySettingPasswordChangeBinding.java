/*
 * Holds the views of the activity_setting_password_change layout as public final fields. These are
 * three EditText inputs suffixed Old, New and Again, a confirm TextView, a close ImageView, a
 * toolbar and titles. Static inflate and bind create the binding; overloads lacking a component
 * pass DataBindingUtil.getDefaultComponent() to deprecated ones that reach ViewDataBinding with
 * this layout's id. No variable setter is declared here, only these fixed view references.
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
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivitySettingPasswordChangeBinding extends ViewDataBinding {
  /**
   * Typed TextView, so only TextView and View methods apply without a cast.
   */
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editViewPasswordAgain;

  @NonNull
  public final EditText editViewPasswordNew;

  @NonNull
  public final EditText editViewPasswordOld;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Arguments come in alphabetical field order, which lists editViewPasswordAgain before New and
   * Old. The three EditText arguments are interchangeable to the compiler, so a reordered call
   * would store the wrong input in each field.
   */
  protected ActivitySettingPasswordChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonConfirm, ImageView close,
      EditText editViewPasswordAgain, EditText editViewPasswordNew, EditText editViewPasswordOld,
      HUDContainer hud, TextView kgTitle, TextView title, Toolbar toolbar,
      ConstraintLayout viewParent) {
    // ViewDataBinding is initialised before any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirm = buttonConfirm;
    this.close = close;
    this.editViewPasswordAgain = editViewPasswordAgain;
    this.editViewPasswordNew = editViewPasswordNew;
    this.editViewPasswordOld = editViewPasswordOld;
    this.hud = hud;
    this.kgTitle = kgTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivitySettingPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping the parent and attach arguments as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_password_change and attaches it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivitySettingPasswordChangeBinding>inflateInternal(inflater, R.layout.activity_setting_password_change, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view comes back detached.
    return ViewDataBinding.<ActivitySettingPasswordChangeBinding>inflateInternal(inflater, R.layout.activity_setting_password_change, null, false, component);
  }

  public static ActivitySettingPasswordChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingPasswordChangeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view under this layout's id and casts the result to this type.
    return (ActivitySettingPasswordChangeBinding)bind(component, view, R.layout.activity_setting_password_change);
  }
}
