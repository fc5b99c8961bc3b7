/*
 * Exposes the views of the activity_accident layout as final fields: a switch, name and phone
 * inputs, a list with its label and empty view, a HUDContainer, toolbar items and a confirm text.
 * Both inflate paths pass R.layout.activity_accident to ViewDataBinding.inflateInternal, and bind
 * passes the same id to the superclass bind. The two-argument overloads hold no logic of their own
 * and only fill in the default binding component before delegating. The class declares no
 * variables, so it carries only view references and no view model.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivityAccidentBinding extends ViewDataBinding {
  public final SwitchCompat accidentToggle;

  public final EditText editTextName;

  public final EditText editTextPhone;

  public final LinearLayout emptyView;

  public final HUDContainer hud;

  public final ImageView kgBack;

  public final TextView kgTitle;

  public final RecyclerView listView;

  public final TextView listViewLabel;

  public final LinearLayout switchParent;

  public final TextView textViewConfirm;

  public final TextView textViewHint;

  public final Toolbar toolbar;

  public final View viewLine;

  public final ConstraintLayout viewParent;

  /**
   * Each argument must be the view with the matching id in the inflated layout. The assignments
   * only copy references and perform no lookups or checks.
   */
  protected ActivityAccidentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat accidentToggle, EditText editTextName, EditText editTextPhone,
      LinearLayout emptyView, HUDContainer hud, ImageView kgBack, TextView kgTitle,
      RecyclerView listView, TextView listViewLabel, LinearLayout switchParent,
      TextView textViewConfirm, TextView textViewHint, Toolbar toolbar, View viewLine,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accidentToggle = accidentToggle;
    this.editTextName = editTextName;
    this.editTextPhone = editTextPhone;
    this.emptyView = emptyView;
    this.hud = hud;
    this.kgBack = kgBack;
    this.kgTitle = kgTitle;
    this.listView = listView;
    this.listViewLabel = listViewLabel;
    this.switchParent = switchParent;
    this.textViewConfirm = textViewConfirm;
    this.textViewHint = textViewHint;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Sends the default component on to the deprecated four-argument form, so both forms build the
    // binding the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_accident under root. With attachToRoot false, root only supplies layout
    // parameters and the caller attaches the view later.
    return ViewDataBinding.<ActivityAccidentBinding>inflateInternal(inflater, R.layout.activity_accident, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same delegation pattern as the rootless overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent container, so any size or margin attributes on the layout's outer element are
    // dropped until the view is added somewhere.
    return ViewDataBinding.<ActivityAccidentBinding>inflateInternal(inflater, R.layout.activity_accident, null, false, component);
  }

  public static ActivityAccidentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccidentBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type because the superclass bind returns a general
    // ViewDataBinding. The cast holds when the view's layout is activity_accident.
    return (ActivityAccidentBinding)bind(component, view, R.layout.activity_accident);
  }
}
