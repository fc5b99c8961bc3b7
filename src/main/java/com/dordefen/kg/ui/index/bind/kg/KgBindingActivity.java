/*
 * Drives binding of a meter over BLE: it binds the BLE service, turns each meter state change into
 * a BindingPresent event on a shared ViewModel, and presentPage reacts to those events by swapping
 * fragments or acting on the connection. The child fragments post events to the same LiveData, so
 * user actions and meter states pass through one path. The activity finishes with RESULT_OK once
 * the meter reaches ALL_READY.
 */
package com.dordefen.kg.ui.index.bind.kg;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.ServiceBoundListener;
import com.dordefen.kg.ble.kg.KGBleConstants;
import com.dordefen.kg.ble.kg.KGMeterBinder;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ui.base.router.Router;
import com.dordefen.kg.ui.index.bind.BaseBindingActivity;
import com.dordefen.kg.ui.index.bind.BindingFragment;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class KgBindingActivity extends BaseBindingActivity implements Router<KgBindingViewModel.BindingPresent,Object> {
    /**
     * Request code used by start; the calling fragment gets RESULT_OK only when the meter reached
     * ALL_READY.
     */
    public static final int REQUEST_CODE = 0X01;
    private KGMeterBinder connection;
    private KgBindingViewModel model;
    /**
     * Set only by the service-bound listener and reported through isServiceReady.
     */
    private boolean serviceBound = false;

    /**
     * Once the service is bound, any existing connection is stopped before a new attempt, then the
     * phone state is checked.
     */
    ServiceBoundListener listener = () -> {
        Timber.d("on ble service bind");
        serviceBound = true;
        connection.stopConnection();
        connection.tryConnect();
        checkPhoneState();
    };

    public static void start(Fragment fragment){
        Intent intent = new Intent(fragment.getContext(), KgBindingActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        changeStatusBarColor(R.color.white);
        // The connection and model are created before super.onCreate, so both already exist while
        // super.onCreate runs.
        connection = new KGMeterBinder(KGBleConstants.KgServiceAction.BIND,listener);
        connection.startAndBindService(this);

        model = new ViewModelProvider(this).get(KgBindingViewModel.class);
        model.getEvent().observe(this, this::presentPage);
        // The switch in presentPage has no NONE case, so this first event shows no page.
        model.getEvent().setValue(KgBindingViewModel.BindingPresent.NONE);

        // State updates are moved to the main thread because onKGStateUpdate calls
        // LiveData.setValue, which must run on the main thread; the subscription ends with the
        // activity lifecycle.
        connection.getMeter()
                .stateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onKGStateUpdate,e -> Timber.e(e));

        // Only successful replies to the BIND command show the pairing hint; error replies and
        // other commands are filtered out.
        connection.getMeter()
                .readObservable()
                .filter(c -> c.isControlIDEqual(KGCmdTable.BIND))
                .filter(c -> !c.isError())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> binding.hud.showMessage(R.string.hud_paring_hint));

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void syncState() {
        // Replays the meter's current state through the same mapping used for live updates.
        KGBleConstants.KGBLEState state = connection.getMeter().currentState();
        onKGStateUpdate(state);
        checkPhoneState();
    }

    @Override
    protected void onPhoneStateReady() {
        // A ready phone state triggers a connection attempt through the usual event path.
        model.getEvent().setValue(KgBindingViewModel.BindingPresent.START_CONNECT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(connection != null) {

            // A meter that reached ALL_READY stays connected after the activity closes; in every
            // other state the attempt is stopped before unbinding.
            if(connection.getMeter().currentState() != KGBleConstants.KGBLEState.ALL_READY){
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

    /**
     * Maps each meter state to a page event, for example NEED_BINDING gives BIND and so
     * KgBindBeforeFragment; ALL_READY skips the model and finishes with RESULT_OK; states not
     * listed are ignored.
     */
    private void onKGStateUpdate(KGBleConstants.KGBLEState state){
        Timber.d("onKGStateUpdate %s",state.name());
        switch (state){
            case CONNECTING:
            case CONNECTING_UNBIND: model.getEvent().setValue(KgBindingViewModel.BindingPresent.CONNECTING);
                break;
            case NEED_BINDING: model.getEvent().setValue(KgBindingViewModel.BindingPresent.BIND);
                break;
            case NEED_UNBIND: model.getEvent().setValue(KgBindingViewModel.BindingPresent.UNBIND);
                break;
            case NO_CONNECTION: model.getEvent().setValue(KgBindingViewModel.BindingPresent.NONE);
                break;
            case CONNECTED_FAIL: model.getEvent().setValue(KgBindingViewModel.BindingPresent.FAILED);
                break;
            case ALL_READY:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void showProgress(boolean show) {

    }

    @Override
    public Object getParameter() {
        return null;
    }

    @Override
    public void presentPage(KgBindingViewModel.BindingPresent event) {
        Timber.d("onEventUpdate %s",event.name());
        switch (event){
            case BIND: replaceFragment(new KgBindBeforeFragment());
                break;
            case UNBIND: replaceFragment(new KgBindUnbindFragment());
                break;
            case BINDING:
                // Pairing is started before the progress page replaces the current fragment.
                connection.tryPairing();
                replaceFragment(BindingFragment.newInstance(2));
                break;
            case START_CONNECT:
                connection.stopConnection();
                connection.tryConnect();
                break;
            case CONNECTING:
                replaceFragment(BindingFragment.newInstance(2));
                break;
            case FAILED:
                replaceFragment(new KgBindFailedFragment());
                // The failed page is shown first, then the connection attempt is stopped so that
                // retry starts clean.
                connection.stopConnection();
                break;
            case END: finish();
                break;
        }
    }

    @Override
    public void refreshPage(KgBindingViewModel.BindingPresent object) {

    }

    @Override
    public void showHud(HUDMessage msg) {

    }

}
