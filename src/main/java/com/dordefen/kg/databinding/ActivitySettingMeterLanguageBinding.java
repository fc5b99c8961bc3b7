/*
 * Provides the views of the activity_setting_meter_language layout as public final fields. These
 * are two parallel groups, each a LinearLayout, a TextView and an ImageView prefixed chinese and
 * english, plus the toolbar, title and close views. A binding is obtained by inflating the layout
 * or by binding an existing view. Default-component overloads delegate to deprecated ones that
 * call ViewDataBinding with this layout's id. Everything is set once in the constructor.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.hud.HUDContainer;

public abstract class ActivitySettingMeterLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chineseChoose;

  @NonNull
  public final LinearLayout chineseParent;

  @NonNull
  public final TextView chineseText;

  @NonNull
  public final ImageView englishChoose;

  @NonNull
  public final LinearLayout englishParent;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Arguments follow the fields' alphabetical order, placing the chinese group before the english
   * group. Because both groups share the same three types, swapping a chinese argument with its
   * english counterpart would compile and bind the wrong views.
   */
  protected ActivitySettingMeterLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView chineseChoose, LinearLayout chineseParent,
      TextView chineseText, ImageView englishChoose, LinearLayout englishParent,
      TextView englishText, HUDContainer hud, ImageView kgClose, TextView kgTitle, Toolbar toolbar,
      ConstraintLayout viewParent) {
    // Base state is initialised first, and then each view is stored once.
    super(_bindingComponent, _root, _localFieldCount);
    this.chineseChoose = chineseChoose;
    this.chineseParent = chineseParent;
    this.chineseText = chineseText;
    this.englishChoose = englishChoose;
    this.englishParent = englishParent;
    this.englishText = englishText;
    this.hud = hud;
    this.kgClose = kgClose;
    this.kgTitle = kgTitle;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivitySettingMeterLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component while keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingMeterLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting_meter_language; when root is null, attachToRoot has no
    // effect.
    return ViewDataBinding.<ActivitySettingMeterLanguageBinding>inflateInternal(inflater, R.layout.activity_setting_meter_language, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingMeterLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingMeterLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Performs the same inflation with no parent and no attachment, leaving placement of the
    // returned root view to the caller.
    return ViewDataBinding.<ActivitySettingMeterLanguageBinding>inflateInternal(inflater, R.layout.activity_setting_meter_language, null, false, component);
  }

  public static ActivitySettingMeterLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingMeterLanguageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds view under this layout's id and casts the ViewDataBinding result to this type.
    return (ActivitySettingMeterLanguageBinding)bind(component, view, R.layout.activity_setting_meter_language);
  }
}
