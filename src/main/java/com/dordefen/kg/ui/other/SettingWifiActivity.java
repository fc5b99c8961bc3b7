/*
 * Shows the meter's Wi-Fi name and password, reading them over Bluetooth each time the screen
 * resumes, and opens the edit screen for changes. The KGMeter built in onCreate feeds two streams.
 * Connection changes toggle the disconnection hud and the edit button. SSID and password read
 * responses update the Wifi object taken from the stored settings, then sync redraws the fields.
 * The edit screen's result code either re-syncs the fields or shows a Bluetooth failure hud.
 */
package com.dordefen.kg.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand;
import com.dordefen.kg.databinding.ActivitySettingWifiBinding;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.ByteUtils;
import com.dordefen.kg.util.KGUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SettingWifiActivity extends BaseActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, SettingWifiActivity.class));
  }

  private ActivitySettingWifiBinding binding;
  private Wifi wifi;
  private KGMeter meter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    changeStatusBarColor(R.color.white);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    meter = new KGMeter();
    // distinctUntilChanged keeps repeated identical states from re-showing the hud or re-toggling
    // the button.
    meter
        .connectionObservable()
        .distinctUntilChanged()
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            onConnect -> {
              if (!onConnect) {
                // The hud's retry action hands the same meter to registerPhoneStateUpdate.
                binding.hud.showBleDisconnection(v -> registerPhoneStateUpdate(meter));
              } else {
                binding.hud.hide();
              }
              // Editing is only possible while connected, because the edit screen writes over the
              // same link.
              binding.buttonEdit.setEnabled(onConnect);
            });
    // Only SSID and password responses pass the filter, so onResult never sees other commands.
    meter
        .readObservable()
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .filter(kgCmdTable -> kgCmdTable.isControlIDEqual(KGCmdTable.WIFI_PW) || kgCmdTable.isControlIDEqual(KGCmdTable.WIFI_SSID))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            this::onResult,
            throwable -> {
              Timber.e(throwable);
            });
  }

  public void sync() {
    // binding is set in initBinding, so sync does nothing until the layout is bound.
    if (binding == null){
      return;
    }
    // Wifi is re-fetched from the settings on every call, so values saved by the edit screen show
    // up here.
    wifi = KGUtils.getKgSetting().wifi;
    binding.editTextName.setText(wifi.wifiName);
    binding.editTextPassword.setText(wifi.wifiPassword);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Both reads are queued first, and sync then shows the cached values until the responses
    // arrive and onResult replaces them.
    meter.writeSubject().onNext(KGCmdTable.WIFI_SSID.asRead());
    meter.writeSubject().onNext(KGCmdTable.WIFI_PW.asRead());
    sync();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (meter != null) {
      meter.close();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting_wifi;
  }

  @Override
  protected void initBinding(ViewDataBinding binding) {
    this.binding = (ActivitySettingWifiBinding) binding;
    clicks(this.binding.kgClose).subscribe(ignore -> onBackPressed());
    clicks(this.binding.buttonEdit).subscribe(ignore -> SettingWifiEditActivity.start(this));
  }

  private void onResult(KGResponseCommand response) {
    if (response.getData() == null) {
      return;
    }
    // Only a 16-byte, non-error payload is accepted; any other length is dropped silently.
    if (response.getData().length != 16 || response.isError()) {
      return;
    }

    // The 16-byte field goes through ByteUtils.trim, is decoded to text, and has surrounding
    // whitespace removed.
    String string = ByteUtils.fromBytes(ByteUtils.trim(response.getData())).trim();
    if (response.isControlIDEqual(KGCmdTable.WIFI_SSID)) {
      wifi.wifiName = string;
    } else {
      wifi.wifiPassword = string;
    }
    sync();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only resultCode is checked. A cancelled edit matches neither case and leaves the screen
    // unchanged.
    switch (resultCode) {
      case RESULT_OK:{
        // modify wifi name and password
        sync();
        break;
      }
      case SettingWifiEditActivity.RESULT_CODE_ERROR:{
        binding.hud.showError(R.string.hud_ble_failed);
        break;
      }
    }
  }
}
