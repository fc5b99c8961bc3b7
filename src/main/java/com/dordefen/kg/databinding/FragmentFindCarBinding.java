/*
 * Holds the find-car page's views as public final fields set once by the constructor. These are
 * the map, the find-me button, four text views and a mask view. The layout binds no variable, so
 * there is no model accessor.
 */
package com.dordefen.kg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Holds the views of fragment_find_car: the map, find-me button, the three actions and the reminder. */
public abstract class FragmentFindCarBinding extends ViewDataBinding {
  public final FloatingActionButton fabFindMe;

  public final MapView map;

  public final TextView textViewFind;

  public final TextView textViewLight;

  public final TextView textViewNote;

  public final TextView textViewRemind;

  public final View viewMask;

  /**
   * The arguments arrive in the field order shown; the subclass picks each one from its slot.
   */
  protected FragmentFindCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabFindMe, MapView map, TextView textViewFind, TextView textViewLight,
      TextView textViewNote, TextView textViewRemind, View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabFindMe = fabFindMe;
    this.map = map;
    this.textViewFind = textViewFind;
    this.textViewLight = textViewLight;
    this.textViewNote = textViewNote;
    this.textViewRemind = textViewRemind;
    this.viewMask = viewMask;
  }
}
