/*
 * Guides the user through a meter firmware update described by a MeterUpdateInfo passed in the
 * intent. MeterUpdateViewModel drives the process: every state it emits is mapped by syncUIState
 * to one of three layouts (meter, detail, progressing) or to a hud or Wifi dialog for failures.
 * The single confirm button acts by the current state, either moving on (preload, check, download)
 * or cancelling a download or upload. Progress values fill the bar and percentage text. Below
 * Android Q, a storage or internet permission denial offers the app's settings screen and then
 * closes the activity.
 */
package com.dordefen.kg.ui.other.update;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityMeterUpdateBinding;
import com.dordefen.kg.databinding.Convert;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.entity.setting.version.MeterUpdateInfo;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.other.update.MeterUpdateViewModel.MeterUpdateViewState;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.dordefen.kg.view.dialog.WifiDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MeterUpdateActivity extends BaseActivity {


    /**
     * Callers of start get the result back under this request code through onActivityResult.
     */
    public static final int MeterUpdateActivity_REQUEST_CODE = 2;

    private static final String KEY_DATA = "data";

    public static void start(Activity context, MeterUpdateInfo data) {
        Intent intent = new Intent(context, MeterUpdateActivity.class);
        intent.putExtra(KEY_DATA, data);
        context.startActivityForResult(intent, MeterUpdateActivity_REQUEST_CODE);
    }

    private ActivityMeterUpdateBinding binding;
    private MeterUpdateViewModel viewModel;
    private MeterUpdateInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // data stays null when the extra is missing; confirm clicks then do nothing.
        data = (MeterUpdateInfo) getIntent().getSerializableExtra(KEY_DATA);
    }

    @Override
    protected void initBinding(ViewDataBinding dataBinding) {
        changeStatusBarColor(R.color.white);
        binding = (ActivityMeterUpdateBinding) dataBinding;
        viewModel = new ViewModelProvider(this).get(MeterUpdateViewModel.class);
        binding.setViewModel(viewModel);
        clicks(binding.kgClose).subscribe(unit -> onBackPressed());
        // NEED_DOWNLOAD opens the preload step, the two states ending in an upgrade file move to
        // the update check, PREVIEW_DOWNLOAD_FILE starts the download, and the two transfer states
        // cancel. METER_UPDATING just leaves the screen, and the error and idle states ignore the
        // click.
        clicks(binding.textviewConfirm).forEach(unit -> {
            if (data == null) return;
            switch (viewModel.currentState()) {
                case NEED_DOWNLOAD:
                    viewModel.viewPreload();
                    break;
                case PREVIEW_UPGRADE_FILE:
                case HAS_DOWNLOADED:
                    viewModel.checkUpdateState();
                    break;
                case PREVIEW_DOWNLOAD_FILE:
                    viewModel.downloadFromServer(data);
                    break;
                case DOWNLOADING_FROM_WIFI:
                    viewModel.cancelDownload();
                    break;
                case UPLOADING_TO_METER:
                    viewModel.cancelUpload();
                    break;
                case METER_UPDATING:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        });
        // distinctUntilChanged stops a repeated state from redrawing here; onResume still redraws
        // directly through syncUI.
        viewModel.stateObservable()
                .distinctUntilChanged()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::syncUIState);
        // The comparison covers the whole pair, but only its first value, the percentage, reaches
        // the views.
        viewModel.progressObservable()
                .distinctUntilChanged()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(pair -> syncProgress(pair.first));
        // Each emission refreshes an open Wifi dialog with the currently stored Wifi settings.
        viewModel.wifiObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ignored -> {
                    WifiDialog.setWifi(getSupportFragmentManager(), KGUtils.getKgSetting().wifi);
                });
        // The filter lets through only denials (false). A yes in the dialog opens this app's
        // details settings, and finish runs whether or not the user agrees.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .compose(bindToLifecycle())
                    .filter(result -> !result)
                    .flatMapSingle(ignored -> {
                        return CommonDialogUtils.yesNoDialogChooseSource(this, "",
                                getString(R.string.permission_storage),
                                getString(R.string.permission_setup),
                                getString(R.string.cancel), false);
                    })
                    .subscribe(result -> {
                        if (result) {
                            Intent localIntent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(localIntent);
                        }
                        finish();
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Wifi dialog is closed on every return, for example after the user changes Wifi
        // settings outside the app.
        WifiDialog.hideDialog(getSupportFragmentManager());
        // From NONE the data is loaded at once and again 100 ms later, with the delayed call bound
        // to the lifecycle. HAS_DOWNLOADED and NEED_DOWNLOAD reload once, while transfer states
        // are left alone so a running download or upload is not restarted.
        if (viewModel.currentState() == MeterUpdateViewModel.MeterUpdateViewState.NONE) {
            Single.timer(100, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .subscribe(aLong -> {
                        viewModel.setData(data);
                    });
            viewModel.setData(data);
        } else if (viewModel.currentState() == MeterUpdateViewModel.MeterUpdateViewState.HAS_DOWNLOADED
                || viewModel.currentState() == MeterUpdateViewModel.MeterUpdateViewState.NEED_DOWNLOAD) {
            viewModel.setData(data);
        }
        syncUI();
    }

    private void syncUIState(MeterUpdateViewState state) {
        Timber.d("on state change %s", state.name());
        // An empty meter version gives a blank label instead of the formatted string.
        binding.textviewMeterVersion.setText(viewModel.getMeterVersion().isEmpty() ?
                "" : getString(R.string.setting_meter_update_version_string, viewModel.getMeterVersion().toString()));
        // The image is hidden by default and shown again only for NONE.
        binding.imageViewDoll.setVisibility(View.GONE);
        switch (state) {
            case NONE:
                useMeterUI(false);
                binding.imageViewDoll.setVisibility(View.VISIBLE);
                binding.textviewWifiRemind.setVisibility(View.VISIBLE);
                binding.textviewState.setText(R.string.setting_meter_update_already);
                break;
            case NEED_RETURN:
                useMeterUI(false);
                binding.textviewState.setText(R.string.setting_meter_update_need_return);

                break;
            case NEED_DOWNLOAD:
                useMeterUI(true);
                binding.textviewState.setText(R.string.setting_meter_update_need_update);
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_download);
                break;
            case PREVIEW_UPGRADE_FILE:
            case PREVIEW_DOWNLOAD_FILE:
                useDetailUI();
                // PREVIEW_DOWNLOAD_FILE shows the start-download label and PREVIEW_UPGRADE_FILE
                // shows the upload label.
                binding.textviewConfirm.setText(state == MeterUpdateViewState.PREVIEW_DOWNLOAD_FILE ?
                        R.string.setting_meter_update_action_download_start :
                        R.string.setting_meter_update_action_upload);
                if (this.data != null) {
                    // update_info holds literal backslash-n pairs, which are turned into real line
                    // breaks for display.
                    binding.textviewUpdateMessage.setText(data.update_info.replace("\\n", "\n"));
                }
                break;
            case DOWNLOADING_FROM_WIFI:
                useProgressingUI(true);
                binding.progressIcon.setImageResource(R.drawable.ic_meter_update_download);
                binding.textviewProgressHint.setText(R.string.setting_meter_update_downloading);
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_download_cancel);
                break;
            case HAS_DOWNLOADED:
                useProgressingUI(true);
                binding.progressIcon.setImageResource(R.drawable.ic_meter_update_uploading);
                // After a download the percentage is hidden until an upload starts showing it
                // again.
                binding.textviewProgressHint.setText("");
                binding.textviewProgress.setVisibility(View.INVISIBLE);
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_upgrade);
                break;
            case UPLOADING_TO_METER:
                useProgressingUI(true);
                binding.textviewProgress.setVisibility(View.VISIBLE);
                binding.progressIcon.setImageResource(R.drawable.ic_meter_update_uploading);
                binding.textviewProgressHint.setText(R.string.setting_meter_update_uploading);
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_upload_cancel);
                break;
            case METER_UPDATING:
                useProgressingUI(true);
                // The determinate bar is swapped for the rotating indeterminate one, because the
                // meter reports no progress while it updates.
                binding.progressBarIndeterminate.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.progressIcon.setImageResource(R.drawable.ic_meter_updating);
                binding.textviewProgressHint.setText(R.string.setting_meter_update_updating);
                binding.textviewProgressNote.setVisibility(View.VISIBLE);
                binding.textviewConfirm.setText(R.string.setting_meter_update_action_finish);
                binding.textviewProgress.setVisibility(View.GONE);
                startAnim();
                break;
            // The three failure states only show a hud message or the Wifi dialog and leave the
            // current layout in place.
            case METER_UPDATE_ERROR:
                binding.hud.showError(R.string.setting_meter_update_upgrade_failed);
                break;
            case DOWNLOAD_FAILED:
                binding.hud.showError(R.string.setting_meter_update_download_failed);
                break;
            case UPLOAD_FAILED:
                //show wifi setting
                Wifi wifi = KGUtils.getKgSetting().wifi;
                WifiDialog.showDialog(getSupportFragmentManager(), wifi);
                break;
        }
        // Applies pending data-binding changes right away so they don't lag behind the direct view
        // changes above.
        binding.executePendingBindings();
    }

    /**
     * Resets the indeterminate bar, the note and the percentage that METER_UPDATING changes, so
     * leaving that state restores the normal progress layout; the close icon becomes an X here and
     * a back arrow in the other layouts.
     */
    private void useProgressingUI(boolean showConfirmButton) {
        binding.kgClose.setImageResource(R.drawable.ic_close);
        binding.meterView.setVisibility(View.GONE);
        binding.downloadView.setVisibility(View.VISIBLE);
        binding.textviewWifiRemind.setVisibility(View.GONE);
        binding.textviewState.setVisibility(View.GONE);
        binding.parentUpdateMessage.setVisibility(View.GONE);
        binding.textviewConfirm.setVisibility(showConfirmButton ? View.VISIBLE : View.INVISIBLE);
        binding.progressBarIndeterminate.setVisibility(View.GONE);
        binding.textviewProgressNote.setVisibility(View.GONE);
        binding.textviewProgress.setVisibility(View.VISIBLE);
    }

    private void useMeterUI(boolean showConfirmButton) {
        binding.kgClose.setImageResource(R.drawable.ic_left);
        binding.textviewWifiRemind.setVisibility(View.GONE);
        binding.meterView.setVisibility(View.VISIBLE);
        binding.textviewState.setVisibility(View.VISIBLE);
        binding.downloadView.setVisibility(View.GONE);
        binding.textviewConfirm.setVisibility(showConfirmButton ? View.VISIBLE : View.INVISIBLE);
        binding.parentUpdateMessage.setVisibility(View.GONE);
    }

    private void useDetailUI() {
        binding.kgClose.setImageResource(R.drawable.ic_left);
        binding.meterView.setVisibility(View.GONE);
        binding.textviewState.setVisibility(View.GONE);
        binding.textviewWifiRemind.setVisibility(View.GONE);
        binding.downloadView.setVisibility(View.GONE);
        binding.textviewConfirm.setVisibility(View.VISIBLE);
        binding.parentUpdateMessage.setVisibility(View.VISIBLE);
    }

    /**
     * For example, 45 sets the percentage text from the progress string and fills the bar to 45,
     * while 0 hides the bar. At 100 the hint changes to the finish text for download or upload,
     * based on the current state.
     */
    private void syncProgress(int value) {
        if (value == 100) {
            switch (viewModel.currentState()) {
                case DOWNLOADING_FROM_WIFI:
                    binding.textviewProgressHint.setText(R.string.setting_meter_update_download_finish);
                    break;
                case UPLOADING_TO_METER:
                    binding.textviewProgressHint.setText(R.string.setting_meter_update_upload_finish);
                    break;
            }
        }
        binding.textviewProgress.setText(getString(R.string.progress, value));
        if (value == 0) {
            binding.progressBar.setVisibility(View.INVISIBLE);
        } else {
            Convert.setProgressDrawableValue(binding.progressBar, value);
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created once on first use and reused by later calls to startAnim.
     */
    private RotateAnimation anim;

    /**
     * Stops the rotation and closes any Wifi dialog before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        WifiDialog.hideDialog(getSupportFragmentManager());
        super.onDestroy();
    }

    /**
     * A full turn every 1000 ms around the view's centre, repeating without end; startNow restarts
     * it each time METER_UPDATING is drawn.
     */
    public void startAnim() {
        if (anim == null) {
            anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1000);
            binding.progressBarIndeterminate.setAnimation(anim);
        }
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.startNow();
    }

    /**
     * Calls syncUIState directly so every resume redraws, whatever the distinct filter on the
     * state stream allows through.
     */
    private void syncUI() {
        binding.textviewMeterVersion.setText(getString(R.string.setting_meter_update_version_string, viewModel.getMeterVersion().toString()));
        syncUIState(viewModel.currentState());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_update;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
