/*
 * Holds the loading indicator and text view of dialog_progress as final fields and exposes inflate
 * and bind entry points for that layout. Both entry points pass the layout id and
 * DataBindingUtil's default component to ViewDataBinding and return its result as this type.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.wang.avi.AVLoadingIndicatorView;

/** Binding for R.layout.dialog_progress: the loading indicator and its text. */
public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final TextView text;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the constructor only
   * stores the views it is handed.
   */
  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView avi, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avi = avi;
    this.text = text;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the inflated view takes root's layout params but is not added to it.
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogProgressBinding bind(@NonNull View view) {
    return (DialogProgressBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_progress);
  }
}
