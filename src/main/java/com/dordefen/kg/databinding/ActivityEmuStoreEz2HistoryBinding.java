/*
 * Exposes the history screen's views and view model to callers without naming the concrete
 * subclass. The subclass constructor fills the three final view fields once. setViewModel, which
 * the subclass implements, writes mViewModel and schedules a rebind, and getViewModel reads the
 * value back. inflate and bind both go through ViewDataBinding with the default binding component.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.emu.EmuStoreEz2HistoryViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

/**
 * Typed references to the views of R.layout.activity_emu_store_ez2_history (the EMU payment
 * history), with the EmuStoreEz2HistoryViewModel variable whose adapter fills the list.
 */
public abstract class ActivityEmuStoreEz2HistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final RecyclerView list;

  @Bindable
  protected EmuStoreEz2HistoryViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observed objects; the subclass passes 1, for the view
   * model's HUD LiveData.
   */
  protected ActivityEmuStoreEz2HistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, HUDContainer hud, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hud = hud;
    this.list = list;
  }

  /**
   * Null is allowed: the next bind pass then clears the list's adapter and hands a null HUD
   * message to the HUD.
   */
  public abstract void setViewModel(@Nullable EmuStoreEz2HistoryViewModel viewModel);

  @Nullable
  public EmuStoreEz2HistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityEmuStoreEz2HistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityEmuStoreEz2HistoryBinding>inflateInternal(inflater, R.layout.activity_emu_store_ez2_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEmuStoreEz2HistoryBinding bind(@NonNull View view) {
    return (ActivityEmuStoreEz2HistoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_emu_store_ez2_history);
  }
}
