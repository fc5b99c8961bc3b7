/*
 * Lets the user switch the meter's driving recorder on or off and choose its recording time over
 * Bluetooth. All edits go to a clone of the stored DrivingRecordSetting. Sending writes DVR_ON; if
 * that reply succeeds while recording is on, the DVR_SET reply handler writes DVR_SET with the
 * chosen time's ordinal. The clone is saved back only when the last reply succeeds. sync() redraws
 * the controls from the clone and the connection state, and a 15-second timer reports failure if
 * the progress dialog is still showing.
 */
package com.dordefen.kg.ui.other.dvr;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.kgcmd.KGCommandError;
import com.dordefen.kg.databinding.ActivitySettingDvrBinding;
import com.dordefen.kg.entity.setting.DrivingRecordSetting;
import com.dordefen.kg.entity.setting.KGSetting;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.setting.choose.SettingItemInstances;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.dordefen.kg.view.picker.PickerDialog;
import com.dordefen.kg.view.picker.PickerItem;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SettingDvrActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingDvrActivity.class);
        context.startActivity(intent);
    }

    private ActivitySettingDvrBinding binding;
    private KGMeter kgMeter;
    /**
     * Working copy; the stored settings change only when onSuccess saves this instance.
     */
    private DrivingRecordSetting recordSetting;
    private Disposable timeoutDisposable;

    @Override
    protected void initBinding(ViewDataBinding dataBinding) {
        changeStatusBarColor(R.color.white);
        kgMeter = new KGMeter();
        KGSetting kgSetting = KGUtils.getKgSetting();
        recordSetting = kgSetting.getDrivingRecordSetting().clone();
        binding = (ActivitySettingDvrBinding) dataBinding;
        // The switch ignores direct taps; taps land on switchParent so the handler below decides
        // the new state.
        binding.switchView.setClickable(false);
        clicks(binding.switchParent).subscribe(v -> {
            // t is the opposite of what is shown. Turning off sends DVR_ON 0 at once, while
            // turning on only redraws through sync so the user can pick a time and press confirm.
            boolean t = !binding.switchView.isChecked();
            Timber.d("set checked to %s", t);
            recordSetting.toggleDrivingRecording = t;
            if (!t) {
                onSend(false);
            } else {
                sync();
            }
        });
        clicks(binding.textViewTime).subscribe(v -> {
            if (itemPickerDialog == null) {
                itemPickerDialog = PickerDialog.newInstance();
                // Each item passes its position to onSelect, which indexes RecordMin.values() with
                // it, so item order must follow enum order; the cancel item comes last and has an
                // empty handler, so its position never reaches onSelect.
                for (SettingItemInstances.RecordMin recordMin : SettingItemInstances.RecordMin.values()) {
                    itemPickerDialog.addItem(new PickerItem(recordMin.getDisplayText(), SettingDvrActivity.this::onSelect));
                }
                itemPickerDialog.addItem(new PickerItem(R.string.cancel, (i) -> {
                }));
            }
            itemPickerDialog.show(getSupportFragmentManager(), "TAG");
        });
        clicks(binding.kgClose).subscribe(unit -> {
            finish();
        });
        clicks(binding.buttonConfirm).subscribe(unit -> {
            recordSetting.toggleDrivingRecording = binding.switchView.isChecked();
            //send
            onSend(recordSetting.toggleDrivingRecording);
        });
        // A successful DVR_ON reply with recording on does not finish the exchange: it chains
        // DVR_SET, and the progress dialog stays open until that reply arrives.
        kgMeter.readObservable()
                .filter(rsp -> rsp.isControlIDEqual(KGCmdTable.DVR_ON))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.isError()) {
                        onError(rsp.getError());
                        return;
                    }
                    Timber.d("on DVR_ON result with %s %s", recordSetting.toggleDrivingRecording, recordSetting.recordTimeMins.name());
                    //success
                    if (recordSetting.toggleDrivingRecording) {
                        kgMeter.writeSubject().onNext(KGCmdTable.DVR_SET.asWrite(recordSetting.recordTimeMins.ordinal()));
                    } else {
                        onSuccess();
                    }
                }, (t) -> onError(null));
        // The DVR_SET reply ends the exchange, either saving the settings or showing the error.
        kgMeter.readObservable()
                .filter(rsp -> rsp.isControlIDEqual(KGCmdTable.DVR_SET))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    Timber.d("on DVR_SET result with %s %s", recordSetting.toggleDrivingRecording, recordSetting.recordTimeMins.name());
                    if (rsp.isError()) {
                        onError(rsp.getError());
                    } else {
                        onSuccess();
                    }
                }, (t) -> onError(null));
        // Every connection change redraws the controls; while disconnected the hud offers a retry
        // that registers for phone state updates.
        kgMeter.connectionObservable().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> {
                    if (!isConnected) {
                        binding.hud.showBleDisconnection(v -> registerPhoneStateUpdate(kgMeter));
                    } else {
                        binding.hud.hide();
                    }
                    sync();
                });
        sync();
    }

    /**
     * Controls work only while connected, and the time picker and confirm also need recording on;
     * the last step rewrites the time label through onSelect with the current ordinal.
     */
    private void sync() {
        Timber.d("sync with %s %s", recordSetting.toggleDrivingRecording, recordSetting.recordTimeMins.name());
        binding.switchParent.setEnabled(kgMeter.isConnectOn());
        binding.switchView.setChecked(recordSetting.toggleDrivingRecording);
        binding.buttonConfirm.setEnabled(recordSetting.toggleDrivingRecording && kgMeter.isConnectOn());
        binding.textViewTime.setEnabled(recordSetting.toggleDrivingRecording && kgMeter.isConnectOn());
        binding.textViewTime.setAlpha(binding.textViewTime.isEnabled() ? 1 : 0.3f);
        onSelect(recordSetting.recordTimeMins.ordinal());
    }

    /**
     * checked is sent as 1 or 0. Any earlier timer is disposed so only the latest send can time
     * out; onSuccess and onError hide the dialog, so a timer firing after a reply finds it gone
     * and does nothing.
     */
    private void onSend(boolean checked) {
        Timber.d("on send with %s %s", recordSetting.toggleDrivingRecording, recordSetting.recordTimeMins.name());
        //send
        kgMeter.writeSubject().onNext(KGCmdTable.DVR_ON.asWrite(checked ? 1 : 0));
        KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.ble_progressing));
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = Single.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!KGProgressDialog.isShown(getSupportFragmentManager())) {
                        return;
                    }
                    onError(null);
                });
    }

    /**
     * A null error, from a timeout or a stream failure, falls back to the generic hud_ble_failed
     * message.
     */
    private void onError(KGCommandError error) {
        KGProgressDialog.hideDialog(getSupportFragmentManager());
        int resId = error != null ? error.getMessageRes() : R.string.hud_ble_failed;
        binding.hud.showError(resId);
    }

    /**
     * Saves the working copy into the stored settings, then clones again so later edits don't
     * change the instance kgSetting now holds.
     */
    private void onSuccess() {
        Timber.d("on success with %s %s", recordSetting.toggleDrivingRecording, recordSetting.recordTimeMins.name());
        KGSetting kgSetting = KGUtils.getKgSetting();
        kgSetting.setDrivingRecordSetting(recordSetting);
        KGUtils.saveKGSettingData(kgSetting);
        recordSetting = recordSetting.clone();
        KGProgressDialog.hideDialog(getSupportFragmentManager());
        binding.hud.showMessage(R.string.hud_api_success);
        sync();
    }

    /**
     * pos must be a valid RecordMin index; it comes from a picker position or from an existing
     * ordinal.
     */
    private void onSelect(int pos) {
        recordSetting.recordTimeMins = SettingItemInstances.RecordMin.values()[pos];
        Timber.d("on select %d with %s %s", pos, recordSetting.toggleDrivingRecording, recordSetting.recordTimeMins.name());
        binding.textViewTime.setText(recordSetting.recordTimeMins.getDisplayText());
    }

    private PickerDialog itemPickerDialog;

    /**
     * Disposing the timer stops a late callback from touching a destroyed activity's dialog and
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        if (kgMeter != null) {
            kgMeter.close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_dvr;
    }
}
