/*
 * Abstract typed holder for one charge history list row, storing the root container and seven text
 * views that the constructor receives. Rows are created through the inflate overloads, which end
 * in ViewDataBinding.inflateInternal with the list_charge_history_item layout. The bind overloads
 * instead attach to a view that was already inflated. Each short overload fills in
 * DataBindingUtil's default component before delegating, so every chain ends in a single
 * inflateInternal or bind call. No variable setter is declared here, so callers set the text on
 * the fields directly.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

public abstract class ListChargeHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView textviewDelayFee;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final TextView textviewRealPay;

  @NonNull
  public final TextView textviewRechargeTime;

  @NonNull
  public final TextView textviewRemainPoint;

  @NonNull
  public final TextView textviewTime;

  @NonNull
  public final TextView textviewUsePoint;

  /**
   * Seven parameters share the type TextView, so passing them in a different order still compiles
   * but stores the wrong views in these fields.
   */
  protected ListChargeHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout parent, TextView textviewDelayFee, TextView textviewLocation,
      TextView textviewRealPay, TextView textviewRechargeTime, TextView textviewRemainPoint,
      TextView textviewTime, TextView textviewUsePoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.textviewDelayFee = textviewDelayFee;
    this.textviewLocation = textviewLocation;
    this.textviewRealPay = textviewRealPay;
    this.textviewRechargeTime = textviewRechargeTime;
    this.textviewRemainPoint = textviewRemainPoint;
    this.textviewTime = textviewTime;
    this.textviewUsePoint = textviewUsePoint;
  }

  @NonNull
  public static ListChargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_charge_history_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListChargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, which is the form a list
    // needs when it adds the row itself.
    return ViewDataBinding.<ListChargeHistoryItemBinding>inflateInternal(inflater, R.layout.list_charge_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListChargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_charge_history_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListChargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned row is detached and its root layout parameters are
    // not computed from any container.
    return ViewDataBinding.<ListChargeHistoryItemBinding>inflateInternal(inflater, R.layout.list_charge_history_item, null, false, component);
  }

  @NonNull
  public static ListChargeHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListChargeHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses the binding for a view already inflated from this layout and casts the generic
    // result.
    return (ListChargeHistoryItemBinding)bind(component, view, R.layout.list_charge_history_item);
  }
}
