/*
 * Shows recordings from a device reached over Wi-Fi and SFTP. Tabs pick a DVRViewModel mode, a
 * swipeable list shows the files, and an embedded player previews the selected one. Per-item
 * pickers turn clicks into ItemOptionEvents for download, lock or unlock, delete, or Google Drive
 * upload, and the view model handles them. The view model's subjects and LiveData drive progress
 * dialogs, playback, empty-state views and HUD messages back into the screen. An upload first
 * passes a network check, then a Google sign-in whose activity result builds the Drive client and
 * starts the transfer. An SFTP connect error prompts the device for its Wi-Fi credentials and
 * opens a Wi-Fi dialog.
 */
package com.dordefen.kg.ui.other.dvr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.databinding.ActivityDvrBinding;
import com.dordefen.kg.entity.history.DVRFile;
import com.dordefen.kg.entity.history.DVRPlayOption;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.sftp.SFTPConnector;
import com.dordefen.kg.sftp.wifi.WifiConnection;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.dordefen.kg.view.dialog.WifiDialog;
import com.dordefen.kg.view.picker.PickerDialog;
import com.dordefen.kg.view.picker.PickerItem;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.tabs.TabLayout;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DVRActivity extends BaseActivity {
  /**
   * Request code that routes the Google sign-in result to handleSignInResult in onActivityResult;
   * request code 1 there is the full-screen player's return.
   */
  private static final int REQUEST_CODE_SIGN_IN = 2;

  private ActivityDvrBinding binding;
  private DVRViewModel viewModel;
  /**
   * Player bound to the embedded video view and its controls; onStart, onResume, onPause and
   * onStop are forwarded to it.
   */
  private KGDVRPlayer videoHandler;
  private WifiConnection wifiConnection;
  /**
   * Created lazily on the first upload or download progress update and reused, so later updates
   * only change its message; cleared when progress hits -1 or 100, on stream error, or in
   * onDestroy.
   */
  private AlertDialog cancelableProgressDialog;
  /**
   * Pending 3-second auto-hide for the generic progress dialog of action 0; any earlier timer is
   * disposed before a new one starts, so only the latest can fire.
   */
  private Disposable timeoutDisposable;
  private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
  /**
   * Swipe-wrapped adapter that is actually set on the list; onDestroy detaches it from the list
   * before releasing it through WrapperAdapterUtils.
   */
  private RecyclerView.Adapter mWrappedAdapter;
  private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;

  public static void start(Context context) {
    Intent starter = new Intent(context, DVRActivity.class);
    context.startActivity(starter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_dvr;
  }

  @Override
  protected void initBinding(ViewDataBinding dataBinding) {
    changeStatusBarColor(R.color.white);
    // Activity-scoped view model; its adapter, subjects and LiveData are read throughout the
    // wiring below.
    viewModel = new ViewModelProvider(this).get(DVRViewModel.class);
    this.binding = (ActivityDvrBinding) dataBinding;
    this.binding.setViewModel(viewModel);

    // Its connectionSSID subject triggers remote reloads below and is read by checkNetwork.
    wifiConnection = new WifiConnection(getContext());
    this.binding.tabLayout.addOnTabSelectedListener(tabListener);
    videoHandler = new KGDVRPlayer(binding.videoView, binding.videoViewControl);
    initListView();

    clicks(this.binding.kgClose).subscribe(aVoid -> onBackPressed());
    clicks(this.binding.buttonSetting).subscribe(aVoid -> SettingDvrActivity.start(this));
    // Below API 29 both storage permissions are requested first and local data syncs only once
    // they are granted; from API 29 on, local data syncs at once.
    if (Build.VERSION.SDK_INT < 29) {
      // requestEachCombined emits a single Permission for both; observeOn(io) means
      // onPermissionGranted runs on an io thread.
      new RxPermissions(this)//
          .requestEachCombined(//
              Manifest.permission.READ_EXTERNAL_STORAGE,//
              Manifest.permission.WRITE_EXTERNAL_STORAGE)//
          .compose(bindToLifecycle())//
          .observeOn(Schedulers.io())//
          .subscribe(this::onPermissionGranted, e -> Timber.e(e));//
    } else {
      viewModel.syncLocalData();
    }

    // Wi-Fi setting updates refresh the Wi-Fi dialog only while it is on screen, e.g. after
    // syncConnectState asks the device for its SSID and password.
    viewModel.wifiSubject//
        .filter(wifi -> WifiDialog.isShown(getSupportFragmentManager()))//
        .compose(bindUntilEvent(ActivityEvent.DESTROY))//
        .subscribe(wifi -> WifiDialog.setWifi(getSupportFragmentManager(), wifi));//

    // reload remote folder while connection is available
    wifiConnection.connectionSSID//
        .distinctUntilChanged()//
        .compose(bindUntilEvent(ActivityEvent.DESTROY))//
        .filter(s -> !TextUtils.isEmpty(s))//
        .subscribeOn(Schedulers.io())//
        .forEach(s -> viewModel.reloadRemoteData());//

    // Connect states are dropped while the DOWNLOAD tab is selected, so a failed SFTP link does
    // not raise the Wi-Fi dialog there.
    viewModel.getSFTPConnectStateObservable()//
        .compose(bindUntilEvent(ActivityEvent.DESTROY))//
        .observeOn(AndroidSchedulers.mainThread())//
        .filter(state -> viewModel.mode != null && viewModel.mode.getValue() != DVRViewModel.Mode.DOWNLOAD)//
        .subscribe(this::syncConnectState);//

    videoHandler.playClickSubject//
        .compose(bindUntilEvent(ActivityEvent.DESTROY))//
        .subscribe(l -> viewModel.onPreviewSelect());//

    // Opens full screen with the option last emitted by the static videoPlayingSubject; before any
    // video has been played its value is null and the click does nothing.
    clicks(binding.videoViewControl.findViewById(R.id.exo_fullscreen))//
        .subscribe(aVoid -> {
          DVRPlayOption option = DVRViewModel.videoPlayingSubject.getValue();
          if (option != null) {
            FullScreenVideoActivity.start(this, option);
          }//
        });

    viewModel.progressSubject//
        .compose(bindUntilEvent(ActivityEvent.DESTROY))//
        .observeOn(AndroidSchedulers.mainThread())//
        .subscribe(acitonAndProgress -> {
          // action is 0 for a generic operation, 1 for upload and 2 for download; progress is a
          // percentage, and -1 and 100 end the operation.
          int action = acitonAndProgress.first;
          int progress = acitonAndProgress.second;

          Timber.d("progressSubject update %d %d", action, progress);
          // Trace: (2, 50) creates the dialog if needed, sets its message to 50 and shows it; (2,
          // 100) then shows the download-complete HUD, updates and shows the dialog, and the check
          // after the switch dismisses and clears it.
          switch (action) {
            case 0:
              if (timeoutDisposable != null) {
                timeoutDisposable.dispose();
                timeoutDisposable = null;
              }
              KGProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.ble_progressing));
              // Example: (0, 0) shows the spinner and hides it 3 seconds later unless something
              // hid it first; the isShown check skips hiding an absent dialog.
              timeoutDisposable = Single.timer(3, TimeUnit.SECONDS)//
                  .observeOn(AndroidSchedulers.mainThread())//
                  .subscribe(aLong -> {
                    if (!KGProgressDialog.isShown(getSupportFragmentManager())) {
                      return;
                    }
                    KGProgressDialog.hideDialog(getSupportFragmentManager());
                  });//
              break;
            case 1:
              if (progress == 100) {
                binding.hud.showMessage(R.string.hud_upload_complete);
              }
              if (cancelableProgressDialog == null) {
                Timber.d("create new one");
                cancelableProgressDialog = createCancelableDialog();
              }
              Timber.d("show dialog with %d", progress);
              cancelableProgressDialog.setMessage(getString(R.string.history_progress_uploading, progress));
              cancelableProgressDialog.show();
              break;
            case 2:
              if (progress == 100) {
                binding.hud.showMessage(R.string.hud_download_complete);
              }
              Timber.d("show dialog with %d", progress);
              if (cancelableProgressDialog == null) {
                Timber.d("create new one");
                cancelableProgressDialog = createCancelableDialog();
              }
              cancelableProgressDialog.setMessage(getString(R.string.history_progress_downloading, progress));
              cancelableProgressDialog.show();
              break;
          }
          // Either end value closes both dialogs; nulling the field makes the next transfer build
          // a fresh dialog.
          if (progress == -1 || progress == 100) {
            //最後隱藏窗
            if (cancelableProgressDialog != null) {
              cancelableProgressDialog.dismiss();
              cancelableProgressDialog = null;
            }
            KGProgressDialog.hideDialog(getSupportFragmentManager());
          }//
        }, e -> {
          if (cancelableProgressDialog != null) {
            cancelableProgressDialog.dismiss();
            cancelableProgressDialog = null;
          }
          if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
          }
          KGProgressDialog.hideDialog(getSupportFragmentManager());
        });//

    // videoPlayingSubject is static on DVRViewModel, so any emission into it, not just this
    // screen's, starts playback here.
    DVRViewModel.videoPlayingSubject.compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())//
        .subscribe(dvrPlayOption -> {
          videoHandler.playVideo(getContext(), dvrPlayOption);
        }, e -> Timber.e(e, "when play video"));
    // true hides the player, its background and the list and shows the empty layout;
    // executePendingBindings applies the binding changes at once.
    viewModel.isEmpty.observe(this, aBoolean -> {
      binding.videoView.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
      binding.videoBg.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
      binding.listview.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
      binding.emptyLayout.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
      binding.executePendingBindings();
    });
    viewModel.isProgressing.observe(this, aBoolean -> {
      binding.progressBar.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
    });
    viewModel.hudMessageSubject.observe(this, integer -> binding.hud.showError(integer));
    binding.executePendingBindings();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (videoHandler != null) {
      videoHandler.onStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Any Wi-Fi dialog is closed on resume and on pause, and the remote list is reloaded on each
    // resume.
    WifiDialog.hideDialog(getSupportFragmentManager());
    if (videoHandler != null) {
      videoHandler.onResume();
    }
    viewModel.reloadRemoteData();
  }

  @Override
  public void onPause() {
    super.onPause();
    WifiDialog.hideDialog(getSupportFragmentManager());
    if (videoHandler != null) {
      videoHandler.onPause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (videoHandler != null) {
      videoHandler.onStop();
    }
  }

  @Override
  public void onDestroy() {
    // Stops Wi-Fi monitoring, releases the swipe and touch-guard managers, and detaches the
    // animator and adapter before releasing the wrapped adapter; dialogs and the timer follow,
    // with super called last.
    if (wifiConnection != null) {
      wifiConnection.stop();
      wifiConnection = null;
    }
    if (mRecyclerViewSwipeManager != null) {
      mRecyclerViewSwipeManager.release();
      mRecyclerViewSwipeManager = null;
    }

    if (mRecyclerViewTouchActionGuardManager != null) {
      mRecyclerViewTouchActionGuardManager.release();
      mRecyclerViewTouchActionGuardManager = null;
    }

    binding.listview.setItemAnimator(null);
    binding.listview.setAdapter(null);
    if (mWrappedAdapter != null) {
      WrapperAdapterUtils.releaseAll(mWrappedAdapter);
      mWrappedAdapter = null;
    }
    KGProgressDialog.hideDialog(getSupportFragmentManager());
    if (cancelableProgressDialog != null && cancelableProgressDialog.isShowing()) {
      cancelableProgressDialog.dismiss();
      cancelableProgressDialog = null;
    }
    if (timeoutDisposable != null) {
      timeoutDisposable.dispose();
      timeoutDisposable = null;
    }
    super.onDestroy();
  }

  /*================================================
  == ## METHOD ##  common private method            =
  ================================================*/
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Guards against a result arriving when initBinding has not created the view model.
    if (viewModel == null) {
      return;
    }
    Timber.d("on activity result %d %d", requestCode, resultCode);
    switch (requestCode) {
      // The full-screen player hands back its DVRPlayOption under this key, so the embedded player
      // resumes with it; missing extras leave playback unchanged.
      case 1:
        if (data != null && data.getExtras() != null) {
          DVRPlayOption option = (DVRPlayOption) data.getExtras().getSerializable("FullScreenVideoActivity.DVR_OPTION");
          if (option != null) {
            videoHandler.playVideo(getContext(), option);
          }
        }
        break;
      case REQUEST_CODE_SIGN_IN:
        // UPLOAD_CLICK was sent before sign-in; only an OK result with data goes on to build the
        // Drive client, otherwise an error HUD is shown.
        if (resultCode == Activity.RESULT_OK && data != null) {
          handleSignInResult(data);//
        } else {
          Timber.w("REQUEST_CODE_SIGN_IN failed with result Code = %d", resultCode);
          binding.hud.showError("Google Drive 授權失敗");
        }//
        break;
    }//
  }

  /*================================================
  == ## METHOD ##  Utils method                     =
  ================================================*/
  private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      // The tab position indexes Mode.values(), so tab order must match the enum's declaration
      // order; a position past the last constant would throw ArrayIndexOutOfBoundsException.
      viewModel.mode.onNext(DVRViewModel.Mode.values()[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  private void onPermissionGranted(Permission permission) {
    // With requestEachCombined, granted is true only when both storage permissions are granted.
    if (permission.granted) {
      viewModel.syncLocalData();
    } else if (permission.shouldShowRequestPermissionRationale) {
      Timber.e("At least one denied permission without ask never again.");
    } else {
      // Otherwise at least one permission was permanently denied, so the app's system settings
      // page opens; request code 0 has no case in onActivityResult.
      Timber.e("At least one denied permission with ask never again, Need to go to the settings");
      Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
      intent.setData(uri);
      startActivityForResult(intent, 0);
    }
  }

  private AlertDialog createCancelableDialog() {
    // Back and outside touches are ignored, so the button is the only way to abort; it sends
    // CANCEL_EVENT and dismisses.
    return new AlertDialog.Builder(this, R.style.AlertDialogCustom)//
        .setMessage(R.string.progress_dialog_loading)//
        .setCancelable(false)//
        .setPositiveButton(R.string.cancel, (di, i) -> {
          viewModel.handleItemOptionEvent(ItemOptionEvent.CANCEL_EVENT);
          di.dismiss();
        })//
        .create();
  }

  /*================================================
  ==                       Upload                 =
  ================================================*/
  private Observable<ItemOptionEvent> onItemOptionEventTrig(final int indexOfAdapter) {
    // Emits one ItemOptionEvent per picker choice and never completes; the picker opens at
    // subscription, which flatMap performs on each item click, and the mode and file are read at
    // that moment.
    return Observable.create(emitter -> {
      final DVRViewModel.Mode tabMode = viewModel.mode.getValue();
      final DVRFile dvrFile = viewModel.getDataByIndex(indexOfAdapter);
      switch (tabMode) {
        // NORMAL and LOCK offer download, lock or unlock chosen by dvrFile.isLock(), and a cancel
        // entry that emits nothing.
        case NORMAL:
        case LOCK:
          PickerDialog dialog = PickerDialog.newInstance()//
              .addItem(new PickerItem(R.string.history_option_download, v -> {
                emitter.onNext(new ItemOptionEvent(tabMode, dvrFile, OptionAction.DOWNLOAD_START));
              }));//
          if (dvrFile.isLock()) {
            dialog.addItem(new PickerItem(R.string.history_option_unlock, v -> {
              emitter.onNext(new ItemOptionEvent(tabMode, dvrFile, OptionAction.UNLOCK));
            }));
          } else {
            dialog.addItem(new PickerItem(R.string.history_option_lock, v -> {
              emitter.onNext(new ItemOptionEvent(tabMode, dvrFile, OptionAction.LOCK));
            }));
          }
          dialog.addItem(new PickerItem(R.string.cancel, v -> {
          }))//
              .show(getSupportFragmentManager(), "TAG");
          break;
        // The DOWNLOAD tab offers upload, remove and cancel; upload runs checkNetwork first and
        // shows the upload-failed HUD if the check errors.
        case DOWNLOAD:
          PickerDialog.newInstance()//
              .addItem(new PickerItem(R.string.history_option_upload, v -> checkNetwork()//
                  .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                  .observeOn(AndroidSchedulers.mainThread())//
                  .doOnComplete(() -> {
                    // The UPLOAD_CLICK event is emitted before sign-in. The transfer itself starts
                    // only with UPLOAD_START, once sign-in succeeds in handleSignInResult.
                    emitter.onNext(new ItemOptionEvent(tabMode, dvrFile, OptionAction.UPLOAD_CLICK));
                    requestSignIn();
                  })//
                  .doOnError(e -> {
                    binding.hud.showError(R.string.hud_dvr_upload_failed);
                  })//
                  .subscribe()//
              ))//
              .addItem(new PickerItem(R.string.history_option_remove,
                  v -> getDeleteVideoDialog(dvrFile)//
                      .filter(pair -> pair.second)//
                      .doOnSuccess(pair -> emitter.onNext(new ItemOptionEvent(tabMode, pair.first, OptionAction.DELETE)))//
                      .subscribe()))//
              .addItem(new PickerItem(R.string.cancel, v -> {
              }))//
              .show(getSupportFragmentManager(), "TAG");
          break;
        // Any other mode shows no picker and emits nothing.
        default:
          break;
      }
    });
  }

  private void requestSignIn() {
    // Asks for the email and the DRIVE_FILE scope; the result comes back through onActivityResult
    // under REQUEST_CODE_SIGN_IN.
    GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)//
        .requestEmail()//
        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))//
        .build();
    startActivityForResult(GoogleSignIn.getClient(getContext(), signInOptions).getSignInIntent(), REQUEST_CODE_SIGN_IN);
  }

  private void handleSignInResult(Intent result) {
    // On success, builds a Drive client for the signed-in account with the DRIVE_FILE scope and
    // stores it in the view model before sending UPLOAD_START, so the upload always finds the
    // service set; failure shows the upload-failed HUD.
    GoogleSignIn.getSignedInAccountFromIntent(result)//
        .addOnSuccessListener(account -> {
          GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(getContext(), Collections.singleton(DriveScopes.DRIVE_FILE));
          credential.setSelectedAccount(account.getAccount());
          Drive.Builder builder = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
              .setApplicationName(getString(R.string.app_name));
          // The setting kg.server (the maker's services elsewhere, e.g. a stand-in) takes Drive's calls too.
          String server = System.getProperty(KGClientCreator.SERVER, "");
          if (!server.isEmpty()) {
            // The override applies only when the property is non-empty, and a trailing slash is
            // appended to its value.
            builder.setRootUrl(server + "/");
          }
          Drive service = builder.build();

          viewModel.setGoogleDriveService(service);
          viewModel.handleItemOptionEvent(ItemOptionEvent.UPLOAD_START);
        })//
        .addOnFailureListener(e -> {
          Timber.e(e, "google login error");
          binding.hud.showError(R.string.hud_upload_failed);
        });
  }

  private Completable checkNetwork() {
    // Fails with NetwrokError when the current SSID contains the configured device Wi-Fi name or
    // when no network is available; otherwise completes once a default network is reported.
    return Completable.create(emitter -> {
      String setting = viewModel.wifiSubject.getValue().wifiName;
      String device = wifiConnection.connectionSSID.getValue();
      // still connected to the device's own wifi, no internet for uploading
      if (!TextUtils.isEmpty(setting) && device.contains(setting)) {
        emitter.onError(new NetwrokError());
        return;
      }
      if (!KGUtils.isNetworkAvailable(getContext())) {
        emitter.onError(new NetwrokError());
        return;
      }
      // registerDefaultNetworkCallback (API 24+) calls onAvailable right away when a default
      // network already exists, so the check usually completes immediately.
      ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
          super.onAvailable(network);
          emitter.onComplete();
        }

        @Override
        public void onUnavailable() {
          super.onUnavailable();
          // tryOnError drops losses or unavailability that arrive after completion instead of
          // routing them to the global RxJava error handler.
          emitter.tryOnError(new NetwrokError());
        }

        @Override
        public void onLost(@NonNull Network network) {
          super.onLost(network);
          emitter.tryOnError(new NetwrokError());
        }
      };
      manager.registerDefaultNetworkCallback(callback);
      // The callback is unregistered when the Completable terminates or is disposed, including by
      // the DESTROY binding in the upload picker.
      emitter.setCancellable(() -> manager.unregisterNetworkCallback(callback));
    });
  }

  /**
   * Marker error for "no usable internet"; the upload picker's doOnError turns it into the
   * upload-failed HUD.
   */
  class NetwrokError extends RuntimeException {

  }

  /*================================================
  ==                     SYNC                   =
  ================================================*/
  private void syncConnectState(SFTPConnector.ConnectState connectState) {
    // Only CONNECT_ERROR acts: it hides the transfer dialog, queues commands to read the device's
    // Wi-Fi SSID and password, and opens the Wi-Fi dialog with the stored setting; later
    // wifiSubject values reach it through the subscription in initBinding.
    Timber.d("syncConnectState %s", connectState.name());
    switch (connectState) {
      case CONNECT_ERROR:
        if (cancelableProgressDialog != null && cancelableProgressDialog.isShowing()) {
          cancelableProgressDialog.dismiss();
        }
        viewModel.getMeter().writeSubject().onNext(KGCmdTable.WIFI_SSID.asRead());
        viewModel.getMeter().writeSubject().onNext(KGCmdTable.WIFI_PW.asRead());
        Wifi wifi = KGUtils.getKgSetting().wifi;
        WifiDialog.showDialog(getSupportFragmentManager(), wifi);
        break;
      default:
    }//
  }

  /*================================================
  == ## METHOD ##  Dailog List                      =
  ================================================*/
  private Single<Pair<DVRFile, Boolean>> getDeleteVideoDialog(DVRFile dvrFile) {
    // Untitled confirm/cancel dialog; the answer is paired with the file so callers still have the
    // file after filtering on the boolean.
    return yesNoDialogChooseSource(null, getString(R.string.history_delete_dialog),
        getString(R.string.confirm),
        getString(R.string.cancel),
        true)//
        .flatMap((clickPositiveButton) -> Single.just(new Pair<>(dvrFile, clickPositiveButton)));//
  }

  /*================================================
   == ## METHOD ##  LIST Setup                      =
   ================================================*/
  private void initListView() {
    RecyclerView recyclerView = binding.listview;

    // Blocks vertical scrolling while swipe animations run.
    mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
    mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
    mRecyclerViewTouchActionGuardManager.setEnabled(true);

    // adapter
    final DVRItemAdapter myItemAdapter = viewModel.getAdapter();
    mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();
    // The swipe manager wraps the view model's adapter, and the list is given the wrapper rather
    // than the raw adapter.
    mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(myItemAdapter);
    final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
    // Change animations stay off, so item updates redraw in place under the swipe-dismiss
    // animator.
    animator.setSupportsChangeAnimations(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(mWrappedAdapter);
    recyclerView.setItemAnimator(animator);
    recyclerView.setHasFixedSize(true);

    // The touch guard is attached before the swipe manager, the order the swipe library expects.
    mRecyclerViewTouchActionGuardManager.attachRecyclerView(recyclerView);
    mRecyclerViewSwipeManager.attachRecyclerView(recyclerView);

    // Each option click opens a picker, and every event it emits is forwarded to the view model;
    // errors are only logged.
    myItemAdapter.itemOptionClickEvent//
        .compose(bindUntilEvent(ActivityEvent.DESTROY))//
        .flatMap(this::onItemOptionEventTrig)//
        .subscribe(viewModel::handleItemOptionEvent, e -> {
          Timber.e(e);
        });//
    // Delete clicks open the confirmation dialog, and only confirmed answers reach the view model.
    myItemAdapter.itemDeleteClickEvent//
        .compose(bindUntilEvent(ActivityEvent.DESTROY))//
        .flatMapSingle(this::getDeleteVideoDialog)//
        .filter(pair -> pair.second)//
        .subscribe(pair -> {
          DVRFile dvrFile = pair.first;
          // The delete button always sends DELETE with DOWNLOAD mode, whichever tab is selected.
          viewModel.handleItemOptionEvent(new ItemOptionEvent(DVRViewModel.Mode.DOWNLOAD, dvrFile, OptionAction.DELETE));
        });//
  }

}
