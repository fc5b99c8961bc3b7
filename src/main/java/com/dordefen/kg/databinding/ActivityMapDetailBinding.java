/*
 * Gives typed access to the views of the map-detail layout. These are a Google Maps MapView, a
 * toolbar with a close image, call and find images, an IconButton, labels and values in text
 * views, two ConstraintLayout groups and three plain views. The binding only stores references:
 * the inflate overloads end in inflateInternal with R.layout.activity_map_detail, and bind
 * attaches to a tree that is already inflated. A subclass calls the constructor, which fills each
 * final field once.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.IconButton;
import com.google.android.gms.maps.MapView;

public abstract class ActivityMapDetailBinding extends ViewDataBinding {

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final ImageView buttonCall;

  @NonNull
  public final TextView buttonChargeApp;

  @NonNull
  public final IconButton buttonChargeHint;

  @NonNull
  public final ImageView buttonFind;

  @NonNull
  public final TextView chargeLabel;

  @NonNull
  public final ConstraintLayout chargeLayout;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Only the reference is kept here. A MapView shows nothing until its owner forwards the
   * lifecycle calls the Maps library requires, starting with onCreate.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewChargeEmpty;

  @NonNull
  public final TextView textViewChargeTotal;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Twenty-three views arrive in alphabetical order of field name, matching the field list. A
   * caller passing views by position who swaps two of the same type, such as textViewTime and
   * textViewTitle, still compiles but wires the wrong view.
   */
  protected ActivityMapDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressLabel, ImageView buttonCall, TextView buttonChargeApp,
      IconButton buttonChargeHint, ImageView buttonFind, TextView chargeLabel,
      ConstraintLayout chargeLayout, ImageView kgClose, View line1, View line2, View line3,
      MapView map, TextView phoneLabel, ConstraintLayout phoneLayout, TextView textViewAddress,
      TextView textViewChargeEmpty, TextView textViewChargeTotal, TextView textViewPhone,
      TextView textViewStatus, TextView textViewTime, TextView textViewTitle, TextView timeLabel,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLabel = addressLabel;
    this.buttonCall = buttonCall;
    this.buttonChargeApp = buttonChargeApp;
    this.buttonChargeHint = buttonChargeHint;
    this.buttonFind = buttonFind;
    this.chargeLabel = chargeLabel;
    this.chargeLayout = chargeLayout;
    this.kgClose = kgClose;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.map = map;
    this.phoneLabel = phoneLabel;
    this.phoneLayout = phoneLayout;
    this.textViewAddress = textViewAddress;
    this.textViewChargeEmpty = textViewChargeEmpty;
    this.textViewChargeTotal = textViewChargeTotal;
    this.textViewPhone = textViewPhone;
    this.textViewStatus = textViewStatus;
    this.textViewTime = textViewTime;
    this.textViewTitle = textViewTitle;
    this.timeLabel = timeLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Inflates using the given parent's layout params. With attachToRoot true the root is also
    // added to that parent; otherwise the caller must add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMapDetailBinding)inflateInternal(inflater, R.layout.activity_map_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the layout's root gets no layout params generated from a
    // parent.
    return (ActivityMapDetailBinding)inflateInternal(inflater, R.layout.activity_map_detail, null, false, component);
  }

  public static ActivityMapDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result. This relies on view being the root of a tree inflated from
    // activity_map_detail, since the layout id decides which binding is built.
    return (ActivityMapDetailBinding)bind(component, view, R.layout.activity_map_detail);
  }
}
