/*
 * Gives typed access to the ten id-bearing views of activity_login, each stored once by the
 * subclass constructor. There are no binding variables. inflate creates the views from the layout
 * and bind attaches to views already inflated, both with the default binding component.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/** Holds the views of activity_login by id. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final com.dordefen.kg.view.hud.HUDContainer hud;

  @NonNull
  public final android.widget.ImageView imageviewBg;

  @NonNull
  public final android.widget.ImageView imageviewHomepage;

  @NonNull
  public final android.widget.ImageView imageviewQuestion;

  @NonNull
  public final android.widget.ImageView logo;

  /**
   * Declared as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final android.view.View mainShadow;

  @NonNull
  public final android.widget.TextView textviewHomepageLabel;

  @NonNull
  public final android.widget.TextView textviewQuestionLabel;

  /**
   * Parameters are in alphabetical order of the field names, the same order the subclass uses for
   * slots 1 to 10, so a change to this order must be matched there.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView close, android.widget.FrameLayout fragmentContainer, com.dordefen.kg.view.hud.HUDContainer hud, android.widget.ImageView imageviewBg, android.widget.ImageView imageviewHomepage, android.widget.ImageView imageviewQuestion, android.widget.ImageView logo, android.view.View mainShadow, android.widget.TextView textviewHomepageLabel, android.widget.TextView textviewQuestionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.fragmentContainer = fragmentContainer;
    this.hud = hud;
    this.imageviewBg = imageviewBg;
    this.imageviewHomepage = imageviewHomepage;
    this.imageviewQuestion = imageviewQuestion;
    this.logo = logo;
    this.mainShadow = mainShadow;
    this.textviewHomepageLabel = textviewHomepageLabel;
    this.textviewQuestionLabel = textviewQuestionLabel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the root view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    // Use only for a view inflated from activity_login.
    return (ActivityLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login);
  }
}
