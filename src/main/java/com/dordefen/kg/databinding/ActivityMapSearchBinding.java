/*
 * Gives typed access to the views of the map-search layout: an EditText with a clear image, city
 * and district AppCompatSpinners, a RecyclerView, several text views and a toolbar with a close
 * image. Instances come from inflate, whose overloads all end in inflateInternal with
 * R.layout.activity_map_search, or from bind on an existing tree. A subclass calls the
 * constructor, which sets each final field once, and no view model is declared.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;

public abstract class ActivityMapSearchBinding extends ViewDataBinding {

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageViewClear;

  @NonNull
  public final TextView kgTitle;

  /**
   * The binding only holds the RecyclerView, which shows no rows until its owner sets a layout
   * manager and an adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final AppCompatSpinner spinnerCity;

  @NonNull
  public final AppCompatSpinner spinnerDistrict;

  @NonNull
  public final TextView textViewAllClear;

  @NonNull
  public final TextView textViewCity;

  @NonNull
  public final TextView textViewNothing;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The twelve views come in alphabetical order of field name. spinnerCity and spinnerDistrict
   * share a type, so swapping them by position still compiles.
   */
  protected ActivityMapSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, EditText editTextSearch, ImageView imageViewClear, TextView kgTitle,
      RecyclerView recyclerView, LinearLayout searchLayout, AppCompatSpinner spinnerCity,
      AppCompatSpinner spinnerDistrict, TextView textViewAllClear, TextView textViewCity,
      TextView textViewNothing, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.editTextSearch = editTextSearch;
    this.imageViewClear = imageViewClear;
    this.kgTitle = kgTitle;
    this.recyclerView = recyclerView;
    this.searchLayout = searchLayout;
    this.spinnerCity = spinnerCity;
    this.spinnerDistrict = spinnerDistrict;
    this.textViewAllClear = textViewAllClear;
    this.textViewCity = textViewCity;
    this.textViewNothing = textViewNothing;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component from DataBindingUtil,
    // inflating with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMapSearchBinding)inflateInternal(inflater, R.layout.activity_map_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMapSearchBinding)inflateInternal(inflater, R.layout.activity_map_search, null, false, component);
  }

  public static ActivityMapSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from activity_map_search, because that layout id
    // selects the binding the base method builds.
    return (ActivityMapSearchBinding)bind(component, view, R.layout.activity_map_search);
  }
}
