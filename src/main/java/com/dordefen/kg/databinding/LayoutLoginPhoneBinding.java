/*
 * Abstract typed holder for the phone login layout: the constructor stores the edit text, the root
 * container and the confirm text view, and the static factories either inflate the layout or wrap
 * a view that already exists. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the Object-typed forms. Those forms forward to inflateInternal or bind
 * with the layout_login_phone resource id, and ViewDataBinding builds the concrete binding there.
 * No variable setters are declared here, so callers work with the view fields directly.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class LayoutLoginPhoneBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView textViewConfirm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * LayoutLoginPhoneBindingImpl passes 0.
   */
  protected LayoutLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextPhone, ConstraintLayout parent, TextView textViewConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPhone = editTextPhone;
    this.parent = parent;
    this.textViewConfirm = textViewConfirm;
  }

  @NonNull
  public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_login_phone, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself; with true the view is added to root at once.
    return ViewDataBinding.<LayoutLoginPhoneBinding>inflateInternal(inflater, R.layout.layout_login_phone, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_login_phone, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is detached and its layout parameters are not taken
    // from any container.
    return ViewDataBinding.<LayoutLoginPhoneBinding>inflateInternal(inflater, R.layout.layout_login_phone, null, false, component);
  }

  @NonNull
  public static LayoutLoginPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutLoginPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view by this layout id and narrows the generic result to this
    // type.
    return (LayoutLoginPhoneBinding)bind(component, view, R.layout.layout_login_phone);
  }
}
