/*
 * Gives typed access to the five views of the warning banner and two ways to obtain them: inflate
 * a new view_warning_banner, or wrap a view already inflated from it. Both paths pass
 * DataBindingUtil's default component and this layout's id, so no overload here lets a caller
 * choose a component.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;

/** References to the views of the view_warning_banner layout. */
public abstract class ViewWarningBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * A subclass calls this with the views it has already found; the fields are final and set only
   * here.
   */
  protected ViewWarningBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, ImageView ivIcon, TextView tvContent, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewWarningBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the banner to root, while false only takes root's layout parameters.
    return ViewDataBinding.<ViewWarningBannerBinding>inflateInternal(inflater, R.layout.view_warning_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewWarningBannerBinding bind(@NonNull View view) {
    // Used for a banner view that already exists, so nothing new is inflated.
    return (ViewWarningBannerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_warning_banner);
  }
}
