/*
 * Exposes the views of the contract upload camera layout, including a CameraX PreviewView, as
 * final fields filled by the protected constructor. Instances come from the inflate overloads,
 * which converge on inflateInternal with R.layout.activity_contract_upload_camera, or from bind on
 * an existing view. The shorter overloads only supply the default component and, where absent, a
 * null parent.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

@SuppressWarnings("unchecked")
public abstract class ActivityContractUploadCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageOdoMask;

  @NonNull
  public final LinearLayout layoutHint;

  /**
   * PreviewView is the androidx.camera.view widget that shows a camera preview stream; this class
   * only holds the reference, so starting the camera is up to code that uses it.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView target;

  @NonNull
  public final TextView textviewHint;

  @NonNull
  public final TextView textviewHintTitle;

  @NonNull
  public final TextView textviewStart;

  /**
   * Nine views follow the base arguments in field-name order; three are TextView and two are
   * ImageView, so a swap within either group compiles but binds the wrong views.
   */
  protected ActivityContractUploadCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton close, HUDContainer hud, ImageView imageOdoMask,
      LinearLayout layoutHint, PreviewView previewView, ImageView target, TextView textviewHint,
      TextView textviewHintTitle, TextView textviewStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hud = hud;
    this.imageOdoMask = imageOdoMask;
    this.layoutHint = layoutHint;
    this.previewView = previewView;
    this.target = target;
    this.textviewHint = textviewHint;
    this.textviewHintTitle = textviewHintTitle;
    this.textviewStart = textviewStart;
  }

  @NonNull
  public static ActivityContractUploadCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the caller adds the
    // returned tree itself.
    return ViewDataBinding.<ActivityContractUploadCameraBinding>inflateInternal(inflater, R.layout.activity_contract_upload_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractUploadCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractUploadCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree comes back detached and without container layout parameters.
    return ViewDataBinding.<ActivityContractUploadCameraBinding>inflateInternal(inflater, R.layout.activity_contract_upload_camera, null, false, component);
  }

  public static ActivityContractUploadCameraBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractUploadCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class result to this type, since the layout id fixes which binding is built.
    return (ActivityContractUploadCameraBinding)bind(component, view, R.layout.activity_contract_upload_camera);
  }
}
