/*
 * Runs the EZ meter pairing flow: it binds the meter service, routes the user through tutorial,
 * connecting and failure pages, and closes with RESULT_OK once the meter reports ALL_READY. Page
 * changes all go through one LiveData event on the activity-scoped view model, which presentPage
 * observes; fragments and this activity post to it. Meter states arrive on the main thread and map
 * to events or to finishing. Routing starts only after the service is bound and the phone checks
 * report ready, and only once. A typical unpaired run is TUTORIAL_1, TUTORIAL_2, CONNECTING, then
 * ALL_READY.
 */
package com.dordefen.kg.ui.index.bind.ez;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.ez.EZMeter;
import com.dordefen.kg.ble.ez.EZMeterBinder;
import com.dordefen.kg.ble.ez.EzBleConstants;
import com.dordefen.kg.ui.base.router.Router;
import com.dordefen.kg.ui.index.bind.BaseBindingActivity;
import com.dordefen.kg.ui.index.bind.BindingFragment;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EzBindingActivity extends BaseBindingActivity implements Router<EzBindingViewModel.BindingPresent, Object> {


    /**
     * Request code whose result restarts the connecting page, whatever the result code is.
     */
    private static final int REQUEST_BLE_CHANGE = 10;

    /**
     * Guards onPhoneStateReady so the initial routing decision runs only once per activity
     * instance.
     */
    private boolean firstOpen = true;
    private EzBindingViewModel model;
    private EZMeterBinder connection;

    /**
     * Set by the binder callback; until then isServiceReady reports false and onPhoneStateReady
     * does nothing.
     */
    private boolean serviceBound = false;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), EzBindingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        model = new ViewModelProvider(this).get(EzBindingViewModel.class);
        // Every page change in this flow goes through this observer, whether posted by this
        // activity or by a fragment.
        model.getEvent().observe(this, this::presentPage);
        // The callback runs once the service connection succeeds; it marks the service bound and
        // starts the phone-state check that leads to routing.
        connection = new EZMeterBinder(() -> {
            Timber.d("on meter binder success");
            serviceBound = true;
            syncState();
        });
        connection.startAndBindService(this);
        EZMeter meter = connection.getMeter();
        // distinctUntilChanged drops repeated identical states. Delivery on the main thread
        // matters because the handler touches views and calls LiveData.setValue, which must run on
        // the main thread. bindUntilEvent disposes the subscription at DESTROY.
        meter.stateObservable()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onStateUpdate, error -> Timber.e(error));
        super.onCreate(savedInstanceState);
    }


    /**
     * Only three states have an effect. ALL_READY ends the flow successfully, EXCHANGE_KEY_FAILED
     * shows an error HUD but keeps the current page, and CONNECTED_FAIL switches to the failure
     * page. Any other state is ignored.
     */
    public void onStateUpdate(EzBleConstants.EzBLEState state) {
        Timber.d("on ez state update %s", state.name());
        switch (state) {
            case ALL_READY:
                setResult(RESULT_OK);
                finish();
                break;
            case EXCHANGE_KEY_FAILED:
                binding.hud.showError(R.string.hud_network_error);
                break;
            case CONNECTED_FAIL:
                // Posting FAILED makes presentPage show the failure fragment and stop the
                // connection attempt.
                EzBindingActivity.this.model.getEvent().setValue(EzBindingViewModel.BindingPresent.FAILED);
                checkTokenAvailable();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from this request goes straight back to connecting; resultCode is not
        // checked.
        if (REQUEST_BLE_CHANGE == requestCode) {
            model.getEvent().setValue(EzBindingViewModel.BindingPresent.CONNECTING);
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs after super.onDestroy. A meter whose connection is already on keeps
        // running, and only an unfinished attempt is stopped. The service is unbound in both cases
        // and the binder is cleared.
        super.onDestroy();
        if (connection != null) {
            if (!connection.getMeter().isConnectOn()) {
                connection.stop();
            }
            connection.unbindService(this);
            connection = null;
        }
    }

    @Override
    protected boolean isServiceReady() {
        return serviceBound;
    }

    @Override
    protected void syncState() {
        // Called from the binder success callback; the phone check is delegated to the base
        // activity.
        checkPhoneState();
    }

    @Override
    protected void onPhoneStateReady() {
        Timber.d("onPhoneStateReady");
        // Both guards must pass: a repeat call, or a call before the service is bound, does no
        // routing.
        if (!firstOpen) return;
        if (!serviceBound) return;
        // Routing rules: a paired meter goes straight to connecting. An unpaired meter that still
        // needs unpairing first asks the user, and an unpaired meter that does not goes to the
        // first tutorial.
        if (connection.isPaired()) {
            Timber.d("already paired");
            model.getEvent().setValue(EzBindingViewModel.BindingPresent.CONNECTING);
        } else {
            if (connection.needUnpair()) {
                // The dialog result arrives asynchronously. Cancel closes the flow, and confirm
                // unpairs and then starts the tutorial.
                yesNoDialogChooseSource(
                        getString(R.string.dialog_repair_title),
                        getString(R.string.dialog_repair_message),
                        getString(R.string.confirm),
                        getString(R.string.cancel), false)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(confirmed -> {
                            if (!confirmed) {
                                finish();
                            } else {
                                connection.unpair();
                                model.getEvent().setValue(EzBindingViewModel.BindingPresent.TUTORIAL_1);
                            }
                        });
            } else {
                model.getEvent().setValue(EzBindingViewModel.BindingPresent.TUTORIAL_1);
            }
        }
        // Cleared right after the dialog is requested rather than after its answer, so a second
        // call cannot open another dialog.
        firstOpen = false;
        Timber.d("onPhoneStateReady first");
    }

    @Override
    public void presentPage(EzBindingViewModel.BindingPresent event) {
        Timber.d("onEventUpdate %s", event.name());
        switch (event) {
            case TUTORIAL_1:
                setTitleRes(R.string.ez_tutorial_title);
                // Of all the pages, only the first tutorial passes false as the second
                // replaceFragment argument.
                replaceFragment(new EzBindTutorial1Fragment(), false);
                break;
            case TUTORIAL_2:
                setTitleRes(R.string.ez_tutorial_title);
                replaceFragment(new EzBindTutorial2Fragment());
                break;
            case CONNECTING:
                setTitleRes(R.string.index_connect);
                replaceFragment(BindingFragment.newInstance(3));
                connection.connect();
                break;
            case FAILED:
                setTitleRes(R.string.index_connect);
                replaceFragment(new EzBindFailedFragment());
                connection.stop();
                break;
            case END:
                // END, posted by the first tutorial's back arrow, closes the flow without setting
                // a result.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshPage(EzBindingViewModel.BindingPresent object) {

    }

    @Override
    public void showProgress(boolean show) {

    }

    @Override
    public Object getParameter() {
        return null;
    }

    @Override
    public void showHud(HUDMessage hudMessage) {

    }
}
