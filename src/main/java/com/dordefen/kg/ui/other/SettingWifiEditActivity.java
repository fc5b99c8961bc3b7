/*
 * Lets the user change the meter's Wi-Fi name and password, filtering characters as typed and
 * validating both on submit. The two values are written in two Bluetooth steps: SSID first, then
 * the password once the SSID write is acknowledged. Two read-stream subscriptions split responses
 * into success and error paths. Both act only while the progress dialog is shown, which marks an
 * edit in progress. A 3-second timer reports failure if no final acknowledgement comes. On success
 * the values are saved to the settings and RESULT_OK is returned after one second. A dropped
 * connection returns RESULT_CODE_ERROR.
 */
package com.dordefen.kg.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.kgcmd.KGCommandError;
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand;
import com.dordefen.kg.databinding.ActivitySettingWifiEditBinding;
import com.dordefen.kg.entity.setting.KGSetting;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.ByteUtils;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SettingWifiEditActivity extends BaseActivity {

  public static final int REQUEST_CODE = 10;
  /**
   * SettingWifiActivity maps this result to its Bluetooth failure hud.
   */
  public static final int RESULT_CODE_ERROR = 404;
  /**
   * Any character other than letters, digits, underscore or hyphen is removed while typing.
   */
  private static final String REPLACE_REGEX = "[^a-zA-Z0-9_-]";
  /**
   * Requires 8 to 15 characters with at least one digit or lowercase letter: "abcdefgh" passes,
   * while "ABCDEFGH" and "abc1" fail.
   */
  private static final String MATCH_REGEX = "^(?=.*[0-9a-z]).{8,15}$";
  private Wifi wifi;

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, SettingWifiEditActivity.class);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  private Disposable timeoutDisposable;
  private ActivitySettingWifiEditBinding binding;
  private KGMeter meter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    changeStatusBarColor(R.color.white);
    wifi = KGUtils.getKgSetting().wifi;
    meter = new KGMeter();
    // These reads are answered while no progress dialog is shown, so the dialog filters below drop
    // their responses.
    meter.writeSubject().onNext(KGCmdTable.WIFI_SSID.asRead());
    meter.writeSubject().onNext(KGCmdTable.WIFI_PW.asRead());
    meter
        .connectionObservable()
        .skip(1)
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            isConnected -> {
              Timber.d("on connection chagne %s", isConnected);
              if (!isConnected) {
                setResult(RESULT_CODE_ERROR);
                finish();
              }
            });
    meter
        .readObservable()
        .filter(c -> c.isControlIDEqual(KGCmdTable.WIFI_PW) || c.isControlIDEqual(KGCmdTable.WIFI_SSID))
        .filter(c -> KGProgressDialog.isShown(getSupportFragmentManager()))
        .filter(c -> !c.isError())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            this::onEditSendResult,
            throwable -> {
              Timber.e(throwable);
            });
    meter
        .readObservable()
        .filter(c -> c.isControlIDEqual(KGCmdTable.WIFI_PW) || c.isControlIDEqual(KGCmdTable.WIFI_SSID))
        .filter(c -> KGProgressDialog.isShown(getSupportFragmentManager()))
        .filter(KGResponseCommand::isError)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            c -> {
              onEditError(c.getError());
            },
            throwable -> {
              Timber.e(throwable);
            });
    sync();
  }

  private void sync() {
    if (wifi == null){
      return;
    }
    binding.editTextName.setText(wifi.wifiName);
    binding.editTextPassword.setText(wifi.wifiPassword);
  }

  // Strips disallowed characters and keeps the cursor near the edit position
  private void formatEdittext(EditText editText, String input) {
    String output = input.replaceAll(REPLACE_REGEX, "");
    // setText below fires textChanges again; this early return stops that second pass, whose input
    // is already clean.
    if (input.equals(output)) {
      return;
    }
    // The cursor moves back one place to cover the character just removed. For example, typing
    // "ab!" with the cursor at 3 gives "ab" with the cursor at 2, clamped to between 0 and the new
    // length.
    int i = editText.getSelectionStart() - 1;
    editText.setText(output);
    editText.setSelection(Math.max(0, Math.min(i, output.length())));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (meter != null) {
      meter.close();
    }
    if (timeoutDisposable != null) {
      timeoutDisposable.dispose();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting_wifi_edit;
  }

  @Override
  protected void initBinding(ViewDataBinding binding) {
    this.binding = (ActivitySettingWifiEditBinding) binding;

    RxTextView.textChanges(this.binding.editTextName)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .takeUntil(RxView.detaches(this.binding.editTextName))
        .subscribe(
            changeEvent -> {
              formatEdittext(this.binding.editTextName, changeEvent.toString());
            });

    RxTextView.textChanges(this.binding.editTextPassword)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .takeUntil(RxView.detaches(this.binding.editTextPassword))
        .subscribe(
            changeEvent -> {
              formatEdittext(this.binding.editTextPassword, changeEvent.toString());
            });

    clicks(this.binding.buttonEdit).subscribe(unit -> onEditSend());
    clicks(this.binding.kgClose).subscribe(ignore -> onBackPressed());
    sync();
  }

  private boolean onEditSend() {
    String name = binding.editTextName.getText().toString().trim();
    String password = binding.editTextPassword.getText().toString().trim();

    if (!name.matches(MATCH_REGEX)) {
      binding.hud.showError(R.string.toast_wifi_name_wrong);
      return false;
    }
    if (!password.matches(MATCH_REGEX)) {
      binding.hud.showError(R.string.toast_wifi_password_wrong);
      return false;
    }
    // The connection is checked before the progress dialog opens, so a disconnected meter fails at
    // once with the generic message.
    if (!meter.isConnectOn()) {
      onEditError(null);
      return false;
    }
    KGProgressDialog.showDialog(
        getSupportFragmentManager(), getString(R.string.ble_progressing));
    // A new submit disposes any earlier timer, so the 3 seconds restart from this attempt.
    if (timeoutDisposable != null) timeoutDisposable.dispose();
    timeoutDisposable =
        Single.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                takes -> {
                  // If an error already hid the dialog, the timeout stays silent instead of
                  // showing a second error.
                  if (!KGProgressDialog.isShown(getSupportFragmentManager())) {
                    return;
                  }
                  onEditError(null);
                });

    // Only the SSID is written here; the password write waits for its acknowledgement in
    // onEditSendResult. Both are sized to 16 bytes, the length SettingWifiActivity accepts on
    // read.
    meter.writeSubject().onNext(KGCmdTable.WIFI_SSID.asWrite(ByteUtils.toByte(name, 16)));
    return true;
  }

  private void onEditSendResult(KGResponseCommand response) {
    // Read acknowledgements share these control IDs and must not advance the write sequence.
    if (response.isRead()) {
      return;
    }
    if (response.isControlIDEqual(KGCmdTable.WIFI_SSID)) {
      String password = binding.editTextPassword.getText().toString().trim();
      // The password is read from the field at acknowledgement time, so edits made during the SSID
      // write are included.
      meter.writeSubject().onNext(KGCmdTable.WIFI_PW.asWrite(ByteUtils.toByte(password, 16)));
    } else if (response.isControlIDEqual(KGCmdTable.WIFI_PW)) {
      // The timeout is cancelled so it cannot report failure during the one-second success delay.
      if (timeoutDisposable != null) timeoutDisposable.dispose();
      binding.hud.showMessage(R.string.hud_change_success);
      wifi.wifiName = binding.editTextName.getText().toString();
      wifi.wifiPassword = binding.editTextPassword.getText().toString();
      KGSetting kgSetting = KGUtils.getKgSetting();
      kgSetting.wifi = wifi;
      KGUtils.saveKGSettingData(kgSetting);
      // The one-second delay keeps the success message visible before the dialog closes and the
      // screen finishes.
      Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(takes -> {
            KGProgressDialog.hideDialog(getSupportFragmentManager());
            setResult(RESULT_OK);
            finish();
          });
    }
  }

  private void onEditError(KGCommandError error) {
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    // A null error, from a timeout or a missing connection, falls back to the generic Bluetooth
    // failure text.
    int message = error != null ? error.getMessageRes() : R.string.hud_ble_failed;
    binding.hud.showError(message);
  }
}
