/*
 * Runs the EZ2 meter pairing flow. Page events on the activity-scoped view model drive fragments,
 * titles and binder calls, while meter states from the service turn into further page events.
 * Meter states are ignored, and any connection is stopped, until the user reaches START_CONNECT. A
 * paired meter reaches START_CONNECT directly from FIRST. An unpaired meter passes through both
 * tutorial pages first. A typical unpaired run is FIRST, TUTORIAL_1, TUTORIAL_2, START_CONNECT,
 * CONNECTING, BINDING, and finishing with RESULT_OK on ALL_READY.
 */
package com.dordefen.kg.ui.index.bind.ez2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.ServiceBoundListener;
import com.dordefen.kg.ble.ez2.EZ2Meter;
import com.dordefen.kg.ble.ez2.EZ2MeterBinder;
import com.dordefen.kg.ble.kg.KGBleConstants;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ui.base.router.Router;
import com.dordefen.kg.ui.index.bind.BaseBindingActivity;
import com.dordefen.kg.ui.index.bind.BindingFragment;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class Ez2BindingActivity extends BaseBindingActivity implements Router<Ez2BindingViewModel.BindingPresent, Object> {

    private static final int REQUEST_BLE_CHANGE = 10;
    private boolean firstOpen = true;
    private Ez2BindingViewModel model;
    private EZ2MeterBinder connection;
    private boolean serviceBound = false;

    /**
     * Gate for onEz2StateUpdate; set only when START_CONNECT is presented and never cleared.
     */
    private boolean doneTutorial = false;

    /**
     * Runs when the service is bound: it marks the service ready, restarts the connection with a
     * stop followed by tryConnect, and begins the phone-state check.
     */
    ServiceBoundListener listener = () -> {
        Timber.d("on ble service bind");
        serviceBound = true;
        connection.stopConnection();
        connection.tryConnect();
        // check bind state
        checkPhoneState();
    };

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), Ez2BindingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        model = new ViewModelProvider(this).get(Ez2BindingViewModel.class);
        model.getEvent().observe(this, this::presentPage);
        connection = new EZ2MeterBinder(listener, KGBleConstants.KgServiceAction.BIND);
        connection.startAndBindService(this);

        EZ2Meter meter = connection.getMeter();
        meter.stateObservable()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onEz2StateUpdate, error -> Timber.e(error));

        // Replies to the BIND command that are not errors show a pairing hint HUD; other commands
        // and error replies are filtered out.
        meter.readObservable()
                .filter(cmd -> cmd.isControlIDEqual(KGCmdTable.BIND))
                .filter(cmd -> !cmd.isError())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cmd -> binding.hud.showMessage(R.string.hud_paring_hint));

        // NONE matches no page case, so this only sets the connect title until FIRST is posted.
        model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.NONE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_BLE_CHANGE == requestCode) {
            // Returning from this request reruns the FIRST decision, whatever the result code is.
            model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.FIRST);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            // An attempt that has not reached the ready state is stopped before unbinding, while a
            // ready connection is left running.
            if (!connection.getMeter().currentState().isReady()) {
                Timber.d("destory with state not ready, stop curent connection");
                connection.stopConnection();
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
        // Replays the meter's current state through the same handler before the phone check, so a
        // state reached while unobserved still takes effect.
        onEz2StateUpdate(connection.getMeter().currentState());
        checkPhoneState();
    }

    @Override
    protected void onPhoneStateReady() {
        if (!firstOpen) return;
        if (!serviceBound) return;
        // FIRST is posted once, only after the service is bound, and its handler chooses between
        // tutorial and connection.
        model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.FIRST);
        firstOpen = false;
    }

    /**
     * Tutorial pages get the tutorial title, and every other event, including NONE and END, gets
     * the connect title.
     */
    private void updatePageTitle(Ez2BindingViewModel.BindingPresent event) {
        boolean isTutorialPage =
                event == Ez2BindingViewModel.BindingPresent.TUTORIAL_1 || event == Ez2BindingViewModel.BindingPresent.TUTORIAL_2;
        if (isTutorialPage) {
            setTitleRes(R.string.ez_tutorial_title);
        } else {
            setTitleRes(R.string.index_connect);
        }
    }

    private void onEz2StateUpdate(KGBleConstants.KGBLEState state) {
        Timber.d("onEZ2StateUpdate %s", state.name());
        // Before the tutorial is done, every state stops the connection and nothing else happens.
        // So the tryConnect started on service bind is cut off until START_CONNECT.
        if (!doneTutorial) {
            connection.stopConnection();
            return;
        }
        switch (state) {
            // CONNECTING_UNBIND maps to the same page as CONNECTING.
            case CONNECTING_UNBIND: // fall through
            case CONNECTING:
                model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.CONNECTING);
                break;
            case NEED_BINDING:
                model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.BINDING);
                break;
            case NEED_UNBIND:
                model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.UNBIND);
                break;
            case CONNECTED_FAIL:
                model.getEvent().setValue(Ez2BindingViewModel.BindingPresent.FAILED);
                break;
            case ALL_READY:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                // do nothing
        }
    }

    /**
     * The FIRST case calls presentPage directly rather than posting to LiveData, so the chosen
     * page's title and fragment are applied within the same call.
     */
    @Override
    public void presentPage(Ez2BindingViewModel.BindingPresent event) {
        Timber.d("onPageEventUpdate %s", event.name());
        updatePageTitle(event);
        switch (event) {
            case FIRST:
                if (connection.isPaired()) {
                    presentPage(Ez2BindingViewModel.BindingPresent.START_CONNECT);
                } else {
                    presentPage(Ez2BindingViewModel.BindingPresent.TUTORIAL_1);
                }
                break;
            case TUTORIAL_1:
                replaceFragment(new Ez2BindTutorial1Fragment(), false);
                break;
            case TUTORIAL_2:
                replaceFragment(new Ez2BindTutorial2Fragment());
                break;
            case START_CONNECT:
                // The flag is set before tryConnect so the states coming from this new attempt are
                // handled rather than discarded. The stop first resets any earlier attempt.
                doneTutorial = true;
                connection.stopConnection();
                connection.tryConnect();
                break;
            case CONNECTING:
                replaceFragment(BindingFragment.newInstance(4));
                break;
            case BINDING:
                // Pairing is requested before the connecting page is shown; success is reported
                // later as ALL_READY through the state stream.
                connection.tryPairing();
                replaceFragment(BindingFragment.newInstance(4));
                break;
            case FAILED:
                replaceFragment(new Ez2BindFailedFragment());
                // The failure page ends the attempt, so a retry must go through START_CONNECT
                // again.
                connection.stopConnection();
                break;
            case UNBIND:
                replaceFragment(new Ez2BindUnbindFragment());
                break;
            case END:
                finish();
                break;
            default:
                break;
        }


    }

    @Override
    public void refreshPage(Ez2BindingViewModel.BindingPresent object) {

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
