/*
 * Lets the user pick an auto-lock option on a slider and writes it to the meter over BLE. onCreate
 * subscribes to two streams. The meter's read stream keeps only write acknowledgements for the two
 * auto-lock control IDs that arrive while the progress dialog is up. The connection stream toggles
 * the disconnection HUD and the confirm button. Confirm sends SETTING_AUTO_LOCK, and for slider
 * positions 1 and 2 its acknowledgement triggers a second SETTING_AUTO_LOCK_HOLD write, guarded by
 * a 3-second timeout. Leaving the screen stores the last acknowledged choice, not the last slider
 * position.
 */
package com.dordefen.kg.ui.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.CommandErrorException;
import com.dordefen.kg.ble.ICommand;
import com.dordefen.kg.ble.ez.EZMeter;
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd;
import com.dordefen.kg.databinding.ActivitySettingLinearChooseBinding;
import com.dordefen.kg.entity.setting.EZSetting;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.setting.choose.SettingChoosableItem;
import com.dordefen.kg.ui.setting.choose.SettingChoosableSubject;
import com.dordefen.kg.ui.setting.choose.SettingItemInstances;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SettingAutoLockActivity extends BaseActivity {

  public static final int REQUEST_CODE = 3;

  /**
   * The caller's fragment receives REQUEST_CODE, and onBackPressed always sets RESULT_OK.
   */
  public static void start(Fragment activity) {
    activity.startActivityForResult(new Intent(activity.getContext(), SettingAutoLockActivity.class),
        REQUEST_CODE);
  }

  private ActivitySettingLinearChooseBinding binding;
  private EZMeter meter;
  /**
   * Holds the pending 3-second timeout; it is replaced on each confirm and disposed on success,
   * error and destroy.
   */
  private Disposable disposable;

  /**
   * chooseIndex is the slider position being sent, updated only on confirm; lastChooseIndex is the
   * last position the meter acknowledged and is what onBackPressed persists.
   */
  private int chooseIndex;
  private int lastChooseIndex;

  @Override protected void onCreate(Bundle savedInstanceState) {
    changeStatusBarColor(R.color.white);
    // The stored enum's ordinal is used directly as a slider position, so it must line up with the
    // items' getIndex values compared in onBackPressed.
    chooseIndex = KGUtils.getEzSetting().getAutoLock().ordinal();
    lastChooseIndex = chooseIndex;

    meter = new EZMeter();
    // Requiring the dialog to be shown drops acknowledgements that arrive after success, error or
    // timeout has already hidden it.
    meter.readObservable()
        .filter(command -> command.isControlIDEqual(
            EZSettingCmd.SETTING_AUTO_LOCK)
            || command.isControlIDEqual(
            EZSettingCmd.SETTING_AUTO_LOCK_HOLD))
        .filter(it -> KGProgressDialog.isShown(getSupportFragmentManager()))
        .filter(ICommand::isWrite)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onCommandResult, this::onCommandError);

    meter.connectionObservable()
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(on -> {
          if (!on) {
            binding.hud.showBleDisconnection(view -> {
              // Tapping the disconnection HUD passes the meter to registerPhoneStateUpdate.
              registerPhoneStateUpdate(meter);
            });
          } else {
            binding.hud.hide();
          }
          // Confirm is usable only while connected, matching the first check in onChooseConfirm.
          binding.textViewConfirm.setEnabled(on);
        });

    super.onCreate(savedInstanceState);
  }

  @Override public void onDestroy() {
    if (null != meter) {
      meter.close();
    }
    if (disposable != null) {
      disposable.dispose();
      disposable = null;
    }
    super.onDestroy();
  }

  /**
   * An unconfirmed or failed slider move is discarded: with a stored 0, the slider moved to 2 and
   * the write timing out, lastChooseIndex is still 0 and 0 is saved.
   */
  @Override public void onBackPressed() {
    for (SettingChoosableItem item : SettingChoosableSubject.AUTO_LOCK.getChooseItems()) {
      if (item.getIndex() == lastChooseIndex) {
        EZSetting ezSetting = KGUtils.getEzSetting();
        // The cast requires every AUTO_LOCK item to be an AutoLockDistance.
        ezSetting.setAutoLock((SettingItemInstances.AutoLockDistance) item);
        KGUtils.saveEZSettingData(ezSetting);
        break;
      }
    }
    setResult(RESULT_OK);
    finish();
  }

  @Override protected void initBinding(ViewDataBinding binding) {
    this.binding = (ActivitySettingLinearChooseBinding) binding;
    this.binding.kgTitle.setText(SettingChoosableSubject.AUTO_LOCK.getTitle());
    this.binding.textViewSubTitile.setText(SettingChoosableSubject.AUTO_LOCK.getTitle());
    this.binding.textViewMessage.setText(SettingChoosableSubject.AUTO_LOCK.getMessage());
    this.binding.imageViewBanner.setImageResource(SettingChoosableSubject.AUTO_LOCK.getBanner());
    // Labels follow getChooseItems order, so slider progress i maps to getChooseItems()[i].
    String[] labels = new String[SettingChoosableSubject.AUTO_LOCK.getChooseItems().length];
    for (int i = 0; i < SettingChoosableSubject.AUTO_LOCK.getChooseItems().length; i++) {
      labels[i] = SettingChoosableSubject.AUTO_LOCK.getChooseItems()[i].getLabelDisplayText();
    }

    this.binding.seekLine.setLabels(labels);
    this.binding.seekLine.setProgress(chooseIndex);
    this.binding.seekLine.setListener(this::onChooseUpdate);

    // Closing goes through onBackPressed, so it also saves and returns RESULT_OK.
    clicks(this.binding.kgClose).subscribe(it -> onBackPressed());
    clicks(this.binding.textViewConfirm).subscribe(it -> {
      chooseIndex = this.binding.seekLine.getProgress();
      onChooseConfirm();
    });
    onChooseUpdate(chooseIndex);
  }

  private void onChooseUpdate(int chooseItemIndex) {
    // Out-of-range positions are ignored rather than indexing past the array.
    if (chooseItemIndex < 0 || chooseItemIndex >= SettingChoosableSubject.AUTO_LOCK.getChooseItems().length) {
      return;
    }
    SettingChoosableItem item = SettingChoosableSubject.AUTO_LOCK.getChooseItems()[chooseItemIndex];
    onChooseUpdate(item);
  }

  private void onChooseUpdate(SettingChoosableItem settingChooseableItem) {
  }

  private void onChooseConfirm() {
    // Fails fast when disconnected or when the stored EZ info reports isLock, before any dialog or
    // write.
    if (!meter.isConnectOn()) {
      binding.hud.showError(R.string.hud_ble_failed);
      return;
    }
    if (KGUtils.getEZInfo().isLock()) {
      binding.hud.showError(R.string.hud_ez_power_off);
      return;
    }
    KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.ble_progressing));
    Timber.d("click auto lock setting on confirm");
    // Index 0 writes 0; any other index writes 1. For example, index 2 writes 1 and then relies on
    // the hold step.
    meter.writeSubject()
        .onNext(EZSettingCmd.SETTING_AUTO_LOCK.asWrite(
            chooseIndex == 0 ? 0L : 1L));
    // Cancels a previous timeout so at most one is pending.
    if (null != disposable) disposable.dispose();
    // No response within 3 seconds while the dialog is still shown counts as a failure.
    disposable = Single.timer(3, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(it -> KGProgressDialog.isShown(getSupportFragmentManager()))
        .subscribe(it -> onCommandError(null));
  }

  private void onCommandResult(EZResponseCmd command) {
    if (command.isError()) {
      onCommandError(null);
      return;
    }
    if (command.isControlIDEqual(
        EZSettingCmd.SETTING_AUTO_LOCK)) {
      // Index 0 finishes here. Index 1 then writes hold 6 and index 2 writes hold 1. The timer is
      // not disposed for index 0, but its filter finds the dialog hidden and does nothing. Any
      // other index sends nothing further and is left to the timeout.
      switch (chooseIndex) {
        case 0:
          KGProgressDialog.hideDialog(getSupportFragmentManager());
          lastChooseIndex = chooseIndex;
          binding.hud.show(new HUDMessage(R.string.ble_success, false));
          break;
        case 1:
          meter.writeSubject()
              .onNext(EZSettingCmd.SETTING_AUTO_LOCK_HOLD.asWrite(6L));
          break;
        case 2:
          meter.writeSubject()
              .onNext(EZSettingCmd.SETTING_AUTO_LOCK_HOLD.asWrite(1L));
          break;
      }
    } else if (command.isControlIDEqual(
        EZSettingCmd.SETTING_AUTO_LOCK_HOLD)) {
      // The hold acknowledgement ends the two-step sequence, so only now is the choice recorded as
      // confirmed.
      KGProgressDialog.hideDialog(getSupportFragmentManager());
      lastChooseIndex = chooseIndex;
      if (null != disposable) disposable.dispose();
      binding.hud.show(new HUDMessage(R.string.ble_success, false));
    }
  }

  /**
   * Receives null from the timeout or an error response and shows the generic BLE failure; a
   * CommandErrorException supplies its own message.
   */
  private void onCommandError(Throwable throwable) {
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    @StringRes int errorRes;
    if (throwable instanceof CommandErrorException) {
      errorRes = ((CommandErrorException) throwable).getError().getMessageRes();
    } else {
      errorRes = R.string.hud_ble_failed;
    }
    binding.hud.show(new HUDMessage(errorRes));
    if (disposable != null) disposable.dispose();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_setting_linear_choose;
  }
}
