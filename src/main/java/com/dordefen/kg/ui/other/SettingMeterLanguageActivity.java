/*
 * Sets the meter's display language over Bluetooth. Tapping Chinese or English writes a LANG_SET
 * command with that index, and the reply on readObservable decides the outcome. Only a reply
 * without an error saves the index into the stored KGSetting and moves the checkmark. While the
 * meter is disconnected, both rows are disabled. The meter opened here is closed in onDestroy.
 */
package com.dordefen.kg.ui.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.kgcmd.KGCommandError;
import com.dordefen.kg.databinding.ActivitySettingMeterLanguageBinding;
import com.dordefen.kg.entity.setting.KGSetting;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.setting.choose.SettingItemInstances;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingMeterLanguageActivity extends BaseActivity {
  private ActivitySettingMeterLanguageBinding binding;
  /**
   * Index of the requested language, 0 for Chinese and 1 for English. It is set before the meter
   * replies and is used as the Language ordinal on success.
   */
  private int chooseIndex;
  private KGMeter kgMeter;

  @Override protected void initBinding(ViewDataBinding viewBinding) {
    changeStatusBarColor(R.color.white);
    kgMeter = new KGMeter();
    binding = (ActivitySettingMeterLanguageBinding) viewBinding;
    clicks(binding.chineseParent).subscribe(v -> onSelect(0));
    clicks(binding.englishParent).subscribe(v -> onSelect(1));
    clicks(binding.kgClose).subscribe(v -> finish());
    kgMeter
        .readObservable()
        .filter(command -> command.isControlIDEqual(KGCmdTable.LANG_SET) && command.isWrite())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(command -> {
          if (command.isError()) {
            onError(command.getError());
            return;
          }
          onSuccess();
        });

    kgMeter
        .connectionObservable()
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(isConnected -> {
          if (!isConnected) {
            // The HUD offers a retry that registers state updates for this meter again.
            binding.hud.showBleDisconnection(view -> registerPhoneStateUpdate(kgMeter));
          } else {
            binding.hud.hide();
          }

          binding.chineseParent.setEnabled(isConnected);
          binding.englishParent.setEnabled(isConnected);
        });

    KGSetting kgSetting = KGUtils.getKgSetting();
    // The stored language ordinal sets the starting checkmark, so Language order must match the
    // row indices.
    chooseIndex = kgSetting.language.ordinal();

    syncUI(chooseIndex);
  }

  private void onError(KGCommandError error) {
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    // A null error falls back to the generic BLE failure text.
    int errorRes = (error != null) ? error.getMessageRes() : R.string.hud_ble_failed;
    binding.hud.showError(errorRes);
  }

  private void onSuccess() {
    // The bounds check keeps an index outside Language.values() from being stored. The dialog is
    // still hidden and the success message still appears.
    if (chooseIndex >= 0 && chooseIndex < SettingItemInstances.Language.values().length) {
      KGSetting kgSetting = KGUtils.getKgSetting();
      kgSetting.language = SettingItemInstances.Language.values()[chooseIndex];
      KGUtils.saveKGSettingData(kgSetting);
    }
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    binding.hud.showMessage(R.string.hud_api_success);
    this.syncUI(chooseIndex);
  }

  /**
   * Example: tapping English sets chooseIndex to 1 and writes LANG_SET.asWrite(1); a reply without
   * error then saves Language.values()[1].
   */
  private void onSelect(int index) {
    chooseIndex = index;
    KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.ble_progressing));
    kgMeter.writeSubject().onNext(KGCmdTable.LANG_SET.asWrite(chooseIndex));
  }

  private void syncUI(int index) {
    // Any index other than 0 highlights English.
    boolean isChinese = index == 0;

    binding.chineseText.setTextColor(
        getResources().getColor(isChinese ? R.color.textPrimary : R.color.textHeader));
    binding.englishText.setTextColor(
        getResources().getColor(isChinese ? R.color.textHeader : R.color.textPrimary));
    binding.chineseChoose.setVisibility(isChinese ? View.VISIBLE : View.GONE);
    binding.englishChoose.setVisibility(isChinese ? View.GONE : View.VISIBLE);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (kgMeter != null) {
      kgMeter.close();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_setting_meter_language;
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, SettingMeterLanguageActivity.class);
    context.startActivity(intent);
  }
}
