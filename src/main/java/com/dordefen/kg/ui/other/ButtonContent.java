/*
 * Each constant pairs a drawable with a string resource for one button; ButtonAdapter shows both
 * and passes the constant back on a tap, so callers decide by constant rather than by position.
 */
package com.dordefen.kg.ui.other;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dordefen.kg.R;

/** The others tab's buttons: an icon and a title each. */
public enum ButtonContent {
  BUTTON_ACCOUNT(R.drawable.ic_others_account, R.string.others_account),
  BUTTON_SCOOTER(R.drawable.ic_other_scooter_check, R.string.others_scooter),
  BUTTON_CONTRACT(R.drawable.ic_others_contract, R.string.others_contract),
  BUTTON_VERSION(R.drawable.ic_other_app_version, R.string.others_version),
  BUTTON_EMU_STORE(R.drawable.ic_others_emu_store, R.string.others_emu_store);

  @DrawableRes public final int icon;
  @StringRes public final int text;

  ButtonContent(@DrawableRes int icon, @StringRes int text) {
    this.icon = icon;
    this.text = text;
  }
}
