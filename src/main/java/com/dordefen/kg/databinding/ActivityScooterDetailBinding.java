/*
 * Exposes the views of the activity_scooter_detail layout as public final fields, so screen code
 * reads and fills them directly instead of searching the hierarchy. An instance comes from
 * inflate, when the screen builds its layout, or from bind, when the layout already exists. Every
 * path passes R.layout.activity_scooter_detail to ViewDataBinding, together with either an
 * explicit component or DataBindingUtil.getDefaultComponent(). The constructor forwards the root
 * and component to the superclass and then stores all twenty-one views, which stay fixed for the
 * life of the binding.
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
import com.dordefen.kg.view.slideup.MotoChooseSlideUpView;

public abstract class ActivityScooterDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonContractDetail;

  @NonNull
  public final ImageView imageViewScooter;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final TextView labelColor;

  @NonNull
  public final TextView labelContract;

  @NonNull
  public final TextView labelScale;

  @NonNull
  public final TextView labelType;

  @NonNull
  public final TextView labelVin;

  @NonNull
  public final View mask;

  @NonNull
  public final MotoChooseSlideUpView scooterSlideupView;

  @NonNull
  public final TextView textViewChooseScooter;

  @NonNull
  public final TextView textViewColor;

  @NonNull
  public final TextView textViewContract;

  @NonNull
  public final TextView textViewScale;

  @NonNull
  public final TextView textViewType;

  @NonNull
  public final TextView textViewVin;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewDetailBg;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Parameters come in the same order as the fields, and many share the TextView type. Swapping
   * two of them would still compile but would wire the wrong views, so keep the order when
   * editing.
   */
  protected ActivityScooterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonContractDetail, ImageView imageViewScooter, ImageView kgClose, TextView kgTitle,
      TextView labelColor, TextView labelContract, TextView labelScale, TextView labelType,
      TextView labelVin, View mask, MotoChooseSlideUpView scooterSlideupView,
      TextView textViewChooseScooter, TextView textViewColor, TextView textViewContract,
      TextView textViewScale, TextView textViewType, TextView textViewVin, TextView title,
      Toolbar toolbar, ConstraintLayout viewDetailBg, ConstraintLayout viewParent) {
    // _localFieldCount is passed straight to ViewDataBinding, which sizes its tracking of observed
    // variables with it.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContractDetail = buttonContractDetail;
    this.imageViewScooter = imageViewScooter;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.labelColor = labelColor;
    this.labelContract = labelContract;
    this.labelScale = labelScale;
    this.labelType = labelType;
    this.labelVin = labelVin;
    this.mask = mask;
    this.scooterSlideupView = scooterSlideupView;
    this.textViewChooseScooter = textViewChooseScooter;
    this.textViewColor = textViewColor;
    this.textViewContract = textViewContract;
    this.textViewScale = textViewScale;
    this.textViewType = textViewType;
    this.textViewVin = textViewVin;
    this.title = title;
    this.toolbar = toolbar;
    this.viewDetailBg = viewDetailBg;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityScooterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form is the usual entry point, for example inflate(getLayoutInflater(),
    // parent, false) inside an adapter or fragment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScooterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument pins inflateInternal's generic return to this class; inference
    // from the return type would give the same result.
    return ViewDataBinding.<ActivityScooterDetailBinding>inflateInternal(inflater, R.layout.activity_scooter_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScooterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScooterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent, so layout params from a container are not applied until
    // the caller attaches it.
    return ViewDataBinding.<ActivityScooterDetailBinding>inflateInternal(inflater, R.layout.activity_scooter_detail, null, false, component);
  }

  public static ActivityScooterDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScooterDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_scooter_detail inflation, because the lookup uses
    // that layout id.
    return (ActivityScooterDetailBinding)bind(component, view, R.layout.activity_scooter_detail);
  }
}
