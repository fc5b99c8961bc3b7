/*
 * Runs a bound Android service that links the chosen scooter to the phone over Bluetooth through a
 * ScooterBleThread, pairs it using a key exchanged with the server, and relays commands and
 * replies. Callers push EZCmd values into the static writer subject; the subscription set up in
 * onCreate maps each one to a thread call, and the mScooterBleCallBack callbacks turn thread
 * results into EZResponseCmd values on the reader stream. Connection progress goes out on the
 * static ezState subject and pairing status on pairState, both driven by startConnect,
 * checkPairState and the callbacks. Key exchange spans several callbacks: onConnect requests
 * command 181, its data reply goes to the server, the returned key is written as command 182, and
 * the 182 result stores the key and marks the link ready.
 */
package com.dordefen.kg.ble.ez;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;

import com.dordefen.kg.ble.IBleService;
import com.dordefen.kg.ble.StalledEventHandler;
import com.dordefen.kg.ble.ez.ezcmd.EZCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZInfoCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.network.entity.ExchangeBody;
import com.dordefen.kg.network.entity.EzKeyExchange;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.util.ByteUtils;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;
import com.polidea.rxandroidble2.RxBleClient;

import galmetia.com.scooterblethd.IScooterDataCmdCallBack;
import galmetia.com.scooterblethd.ScooterBleThread;
import galmetia.com.scooterblethd.SetSettingsResult;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Per-instance fields track this service, while the connection state, connect trigger, scooter
 * status and command sender are static, so the static accessors below can reach them without a
 * binding.
 */
public class EZBleService extends Service implements IBleService{

    private static final boolean FAKE_CONNECT = false;

    private final IBinder binder = new GGRBleBinder();
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Starts at NO_CONNECTION; failures emit CONNECTED_FAIL and then NO_CONNECTION, so observers
     * see the failure while the retained value ends idle.
     */
    private static final BehaviorSubject<EzBleConstants.EzBLEState> ezState = BehaviorSubject.createDefault(EzBleConstants.EzBLEState.NO_CONNECTION);
    /**
     * Latest RxBleClient state; startConnect and onConnect do not proceed unless it is READY.
     */
    private final BehaviorSubject<RxBleClient.State> phoneState = BehaviorSubject.create();
    /**
     * Written only by checkPairState and unpairBle, so it holds no value until checkPairState
     * first runs; isPaired and needUnpair read its latest value.
     */
    public final BehaviorSubject<EzBleConstants.PairState> pairState = BehaviorSubject.create();
    /**
     * Carries the withPair flag from tryConnection into startConnect(boolean); as a PublishSubject
     * it drops values sent while nothing is subscribed.
     */
    private static final PublishSubject<Boolean> tryConnectionSubject = PublishSubject.create();
    /**
     * Latest on/off value from command 1005 or notification 169; it starts at 2, which the code's
     * own comment calls dismount.
     */
    private static final BehaviorSubject<Integer> scooterStatusSubject = BehaviorSubject.createDefault(2);
    public final StalledEventHandler stalledEventHandler = new StalledEventHandler();
    /**
     * Holds the server's TmpKey as Base64 text; set from the change-key response, read when
     * command 182 succeeds, and emptied when a new pairing starts.
     */
    private String tempKey = ""; // tmp key when pairing
    /**
     * Last MAC passed to setup, so checkPairState calls setup only when the target MAC changes;
     * because it starts empty, an empty target MAC never triggers setup.
     */
    private String setupMac = ""; //prevent pair lose while setup
    protected ScooterBleThread mainBleThread;
    /**
     * Lazily built by getSender; onDestroy nulls it, so the next service instance builds a fresh
     * sender.
     */
    private static EZCmdSender sender;
    /**
     * Connection timeout, armed for 10 seconds after a triggered startBle or after requesting
     * command 181 during pairing.
     */
    private Disposable timeoutDisposable;
    /**
     * Pair timeout armed after doPair; cancelled by bond-state changes, onConnect, onPairRes,
     * stopConnect, unpairBle and onDestroy.
     */
    private Disposable pairTimeoutDisposable;

    /**
     * Any bond state, whatever its value, cancels the pending 5-second pair timer so it no longer
     * fires unpairBle.
     */
    private void onBondStateChange(int bondState) {
        Timber.d("[Bt] Service receiver action - ACTION_BOND_STATE_CHANGED, bondState=" + bondState);
        if (pairTimeoutDisposable != null){
            pairTimeoutDisposable.dispose();
            pairTimeoutDisposable = null;
        }
    }

    private void onBleStateChange(int state){
        Timber.d("[Bt] Service receiver action - ACTION_STATE_CHANGED, state=" + state);

        // While the adapter turns off, the link is stopped and ezState reset, so it does not keep
        // reporting a stale connected state.
        if (state == BluetoothAdapter.STATE_TURNING_OFF) {
            if (mainBleThread != null){
                Timber.d("[Bt] stopBle - STATE_TURNING_OFF, state=" + state);
                mainBleThread.stopBle();
            }
            ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
        } else if (state == BluetoothAdapter.STATE_ON){
            // On STATE_ON the link restarts only for a paired scooter; isPaired returns false when
            // the thread is missing, so startBle is not reached with a null thread.
            if (isPaired()) {
                Timber.d("[Bt] startBLE - STATE_ON, state=" + state );
                mainBleThread.startBle();
            }
        }
    }

    @Override
    public void tryPairing() {
    }

    @Override
    public void startConnect() {

    }

    protected BroadcastReceiver bleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        // Any exception from either handler, including a null action reaching the switch, is
        // logged and not thrown out of onReceive.
        try {
            final String action = intent.getAction();
            Timber.d("[BtStateReceiver] Service receiver action - " + action + ", intent=" + intent);

            switch (action){
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // -1 is the fallback when the extra is absent; onBondStateChange uses the
                    // value only for logging.
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    onBondStateChange(bondState);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // -1 matches neither STATE_TURNING_OFF nor STATE_ON, so a missing extra does
                    // nothing.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    onBleStateChange(state);
                    break;
            }
        } catch (Exception e){
            Timber.e(e, "[BtStateReceiver]");
            e.printStackTrace();
        }
        }
    };

    @Override
    public void triggerConnection(boolean shouldReconnect) {

    }

    @Override
    public void disconnect() {

    }

    /**
     * Returned from onBind so a client in the same process can call the service's public methods
     * directly.
     */
    public class GGRBleBinder extends Binder {
        public EZBleService getService() {
            return EZBleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("on create");
        // Created before the receiver and the subscriptions below, since both call into it.
        mainBleThread = new ScooterBleThread(getApplicationContext(), "ScoterBLEThd");
        final IntentFilter filters = new IntentFilter();
        filters.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filters.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // From SDK 33 the flag-taking overload is used with RECEIVER_EXPORTED; older releases use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(bleStateReceiver, filters, RECEIVER_EXPORTED);
        } else {
            registerReceiver(bleStateReceiver, filters);
        }
        // Used only to seed phoneState with the current adapter state and then follow its changes;
        // errors from that stream are ignored.
        final RxBleClient rxBleClient = RxBleClient.create(getApplicationContext());
        phoneState.onNext(rxBleClient.getState());
        // Every subscription goes into one CompositeDisposable, which onDestroy disposes in a
        // single call.
        disposable.addAll(
                rxBleClient.observeStateChanges().subscribe(state -> {
                            Timber.d("phone state change to %s", state);
                            phoneState.onNext(state);
                        },
                        e -> {
                        }),
                scooterStatusSubject.subscribeOn(Schedulers.io())
                        .filter(state -> ezState.getValue() == EzBleConstants.EzBLEState.ALL_READY)
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .skip(1).subscribe(state -> {
                            // Reached only for status values seen while ezState is ALL_READY, with
                            // repeats removed and the first surviving value dropped: values 1, 1,
                            // 2 arriving while ready become 1, 2, and only the 2 gets here, so the
                            // first value after connecting serves as a baseline.
                            Timber.d("scooter state change to %s", state);

                            // A change to 2 makes the stalled-event handler save a location.
                            if (state == 2){ // dismount
                                stalledEventHandler.saveLocation(getApplicationContext());
                            }
                        },
                        e -> Timber.e(e)),
                tryConnectionSubject.subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::startConnect, e -> Timber.e(e)),
                getSender().getWriteCommands().subscribeOn(Schedulers.io()).subscribe(cmd -> {
                    // Commands from getWriter are handled on the io scheduler and mapped
                    // one-to-one onto thread calls; MAIN codes other than 3, 4 and 5 do nothing.
                    Timber.d("send cmd: %s", cmd);
                    switch (cmd.getType()){
                        case MAIN:
                            Timber.d("cmd is main");
                            // send cmd actually call key->controller to controller->key
                            if (!KGUtils.isKeyDeviceExists(getTargetVin()))
                                Timber.e("send main when key is null");

                            // A missing key only logs an error; the MAIN command is still issued.
                            // Unlock asks for status at once and again after 2 seconds, lock only
                            // after 2 seconds, and opening the trunk asks for none.
                            switch (cmd.getCmd()){
                                case 5: // unlock
                                    Timber.d("UNLOCK success ? %s", mainBleThread.unlock());
                                    mainBleThread.getScooterData(EZInfoCmd.INFO_STATUS.getCmd());
                                    // Delayed status requests join the shared composite, so
                                    // onDestroy cancels any still pending.
                                    disposable.add(Single.timer(2, TimeUnit.SECONDS).subscribe(t -> mainBleThread.getScooterData(EZInfoCmd.INFO_STATUS.getCmd())));
                                    break;
                                case 4: // lock
                                    Timber.d("Lock success ? %s", mainBleThread.lock());
                                    disposable.add(Single.timer(2, TimeUnit.SECONDS).subscribe(t -> mainBleThread.getScooterData(EZInfoCmd.INFO_STATUS.getCmd())));
                                    break;
                                case 3: // open trunk
                                    Timber.d("OPEN TRUNK success ? %s", mainBleThread.openTrunk());
                                    break;
                            }
                            break;
                        case INFO:
                            // INFO and CHARGE pass the code straight through; any reply arrives
                            // later on a callback.
                            mainBleThread.getScooterData(cmd.getCmd());
                            break;
                        case CHARGE:
                            mainBleThread.doChargerCommand(cmd.getCmd(), null);
                            break;
                        case SETTING:
                            // A read asks for the setting; a write sends getData() as a long, so
                            // getData() must be non-null for writes.
                            if (cmd.isRead()) {
                                mainBleThread.getSettings(cmd.getCmd());
                            } else {
                                mainBleThread.setSettings(cmd.getCmd(), cmd.getData().longValue());
                            }
                            break;
                    }
                }, e -> Timber.e(e)),
                ezState.subscribe(state -> Timber.d("on ez state change to %s", state.name())),
                pairState.subscribe(state -> Timber.d("on pair state change to %s", state.name()))
        );
        // Sent only after the subscriptions exist, because the PublishSubject would drop it
        // otherwise; startConnect(false) checks pairing and starts the link for a paired scooter
        // without arming a timeout.
        tryConnection(false);
    }

    /**
     * Exposed as an Observable so callers can watch but not push states; the BehaviorSubject
     * replays the current state to each new subscriber.
     */
    public static Observable<EzBleConstants.EzBLEState> getEzState(){ return ezState; }

    // commands writer
    private static synchronized EZCmdSender getSender(){
        if (sender == null)
            sender = new EZCmdSender();
        return sender;
    }

    /**
     * Values pushed here are consumed by the onCreate subscription; since the return type is a
     * PublishSubject, values pushed while no service instance is subscribed are dropped.
     */
    public static PublishSubject<EZCmd> getWriter(){
        return getSender().getWriteCommands();
    }

    /**
     * Emits the EZResponseCmd values produced by the callbacks below.
     */
    public static Observable<EZResponseCmd> getReader(){
        return getSender().getReadCommands();
    }

    // connection action
    public static void tryConnection(boolean withPair){
        // Static so any component can ask the running service instance to connect.
        tryConnectionSubject.onNext(withPair);
    }

    /**
     * Connecting and failed states both count as not connected; only ALL_READY returns true.
     */
    public static boolean isConnectOn(){
        return ezState.getValue() == EzBleConstants.EzBLEState.ALL_READY;
    }

    /**
     * Has side effects: it may call setup on the thread and always emits a new pairState, one of
     * NEED_UNPAIR, PAIRED or NONE.
     */
    public void checkPairState(){
        // check if setup
        if (!getTargetMacAddress().equals(setupMac)) {
            boolean setupResult = mainBleThread.setup(getTargetMacAddress(), mScooterBleCallBack, "emoving");
            setupMac = getTargetMacAddress();
            Timber.d("check is paired with setup %s as %s", setupResult, setupMac);
        } else {
            Timber.d("check is paired with already has setup %s", setupMac);
        }
        // check pair
        final boolean paired = mainBleThread.isPaired();

        if (paired) {
            // verify boundCode
            final String bound = KGUtils.getBoundCode(getTargetVin());
            final String boundServer = getTargetBoundCode();
            // unpair when
            // server has boundCode... but not the same one
            Timber.d("check bound code, matched %s", bound.equals(boundServer));
            // A non-empty local bound code that differs from the server's marks the pairing stale
            // and skips the key check; an empty local code is never treated as a mismatch.
            if (!bound.isEmpty() && !bound.equals(boundServer)) {
                pairState.onNext(EzBleConstants.PairState.NEED_UNPAIR);
                return;
            }
        }

        // check key
        Timber.d("with device key %s", KGUtils.getKeyDevice(getTargetVin()));
        // PAIRED needs both the thread's pairing and a stored key for this VIN; either missing
        // gives NONE, which sends startConnect down the pairing path.
        if (paired && KGUtils.isKeyDeviceExists(getTargetVin())){
            Timber.d("device key exist");
            pairState.onNext(EzBleConstants.PairState.PAIRED);
        } else {
            pairState.onNext(EzBleConstants.PairState.NONE);
        }

    }

    /**
     * Re-runs checkPairState on every call, so each call may emit on pairState; a non-EZ scooter
     * or missing thread returns false without touching pairState.
     */
    public boolean isPaired(){
        if (!isEzMeter())
            return false;

        if (mainBleThread == null){
            Timber.e("mainBleThread not created");
            return false;
        }

        checkPairState();

        return pairState.getValue() == EzBleConstants.PairState.PAIRED;
    }

    /**
     * Reads the value left by the last checkPairState without rechecking.
     */
    public boolean needUnpair(){
        return pairState.getValue() == EzBleConstants.PairState.NEED_UNPAIR;
    }

    /**
     * Invoked through tryConnectionSubject with the withPair flag. Only a true flag arms the
     * timeouts and, for an unpaired scooter, starts pairing; with false an unpaired scooter is
     * left alone and a paired one gets startBle with no timeout.
     */
    public void startConnect(boolean missTriggered){
        Timber.w("start connect with vin %s, mac %s, bound %s", getTargetVin(), getTargetMacAddress(), getTargetBoundCode());
        if (!isEzMeter()){
            ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
            return;
        }

        if (mainBleThread == null) {
            Timber.e(" initBLEThdData: skip (mBLEThd is null)");
            return;
        }

        // Run before the phone-state check, so pairState is current even when the attempt is
        // abandoned.
        checkPairState();

        Timber.d("try start connect, with action pair %s, and pair state %s", missTriggered, pairState.getValue());

        if (phoneState.getValue() != RxBleClient.State.READY){
            Timber.w("phone state not ready as %s", phoneState.getValue());
            ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
            return;
        }

        // A link already in ALL_READY is left as is, so repeated triggers do not restart it.
        if (ezState.getValue() == EzBleConstants.EzBLEState.ALL_READY) return;

        // isPaired repeats checkPairState, so pairState is emitted a second time here.
        if (isPaired()){
            ezState.onNext(EzBleConstants.EzBLEState.CONNECTING);
            Timber.d("start connect with already paired");
            boolean bleStart = mainBleThread.startBle();
            Timber.d("call startBle %s", bleStart);
            if (missTriggered) {
                // A startBle that reports failure ends the attempt at once instead of waiting for
                // the timer.
                if (!bleStart) {
                    ezState.onNext(EzBleConstants.EzBLEState.CONNECTED_FAIL);
                    ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                    return;
                }
                // Any earlier timer is cancelled so only one 10-second timeout is pending; if
                // ALL_READY is not reached by then, the attempt is reported failed but nothing is
                // unpaired.
                if (timeoutDisposable != null) timeoutDisposable.dispose();
                timeoutDisposable = Single.timer(10, TimeUnit.SECONDS)
                        .doOnSubscribe(s -> Timber.d("timer of start ble start"))
                        .doOnDispose(() -> Timber.d("timer of start ble dispose"))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                            if (ezState.getValue() == EzBleConstants.EzBLEState.ALL_READY) return;

                            Timber.d("on connection timeout when already paired");
                            ezState.onNext(EzBleConstants.EzBLEState.CONNECTED_FAIL);
                            ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                        });
            }
        } else {
            //not paired yet
            if (missTriggered) {
                Timber.d("start connect with not paired yet");
                ezState.onNext(EzBleConstants.EzBLEState.CONNECTING);
                // Cleared so a key from an earlier attempt cannot be applied when command 182
                // succeeds.
                tempKey = "";
                boolean pairSuccess = mainBleThread.doPair();
                Timber.d("call doPair %s", pairSuccess);
                if (!pairSuccess) {
                    ezState.onNext(EzBleConstants.EzBLEState.CONNECTED_FAIL);
                    ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                    return;
                } else {
                    // If nothing cancels it within 5 seconds, the attempt fails and unpairBle
                    // wipes the stored key and bound code for this VIN.
                    if (pairTimeoutDisposable != null) pairTimeoutDisposable.dispose();
                    pairTimeoutDisposable = Single.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                        if (ezState.getValue() == EzBleConstants.EzBLEState.ALL_READY) return;

                        ezState.onNext(EzBleConstants.EzBLEState.CONNECTED_FAIL);
                        ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                        Timber.d("call unpair cause do pair timeout");
                        unpairBle();
                    });
                }
            }
        }
    }

    @Override
    public void stopConnect(){
        if (mainBleThread == null) {
            return;
        }

        if (timeoutDisposable != null)
            timeoutDisposable.dispose();

        if (pairTimeoutDisposable != null) {
            pairTimeoutDisposable.dispose();
            pairTimeoutDisposable = null;
        }

        mainBleThread.stopBle();
    }

    /**
     * Timers are cancelled first so neither can fire during the reset; then the VIN's key and
     * bound code are cleared, pairState becomes NONE, and the thread stops pairing, stops the link
     * and unpairs, in that order.
     */
    public void unpairBle(){
        if (mainBleThread == null) {
            return;
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        if (pairTimeoutDisposable != null) {
            pairTimeoutDisposable.dispose();
            pairTimeoutDisposable = null;
        }

        Timber.w("call unpair with %s", getTargetVin());

        KGUtils.clearKeyDevice(getTargetVin());
        KGUtils.clearBoundCode(getTargetVin());
        pairState.onNext(EzBleConstants.PairState.NONE);

        mainBleThread.stopPairing();
        mainBleThread.stopBle();
        mainBleThread.unPair();
    }

    private boolean isEzMeter(){
        Scooter chooseScooter = SSOUtils.getChooseScooter();
        return chooseScooter != null && chooseScooter.isEZMeter();
    }

    /**
     * Turns the stored ecu_mac hex string into colon-separated pairs, so AABBCCDDEEFF becomes
     * AA:BB:CC:DD:EE:FF; an empty value gives empty, and an odd length makes substring throw,
     * which the catch turns into an empty string.
     */
    private String getTargetMacAddress(){
        try {
            Scooter chooseScooter = SSOUtils.getChooseScooter();
            if (chooseScooter != null && chooseScooter.isEZMeter()) {
                if (chooseScooter.ecu_mac.isEmpty()) return "";
                String rawMac = chooseScooter.ecu_mac;
                StringBuilder macWithSymbol = new StringBuilder();
                for (int i = 0; i < rawMac.length(); i += 2) {
                    macWithSymbol.append(rawMac.substring(i, i + 2)).append(":");
                }
                return macWithSymbol.substring(0, macWithSymbol.length() - 1);
            }
        } catch (Exception e) {
            Timber.e("error when getTargetMacAddress");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * This getter and the two below return an empty string for a missing or non-EZ scooter, so
     * callers treat empty as no target.
     */
    private String getTargetBoundCode(){
        Scooter chooseScooter = SSOUtils.getChooseScooter();
        if (chooseScooter != null && chooseScooter.isEZMeter()){
            return chooseScooter.bonding_info;
        }
        return "";
    }

    private String getTargetScooterID(){
        Scooter chooseScooter = SSOUtils.getChooseScooter();
        if (chooseScooter != null && chooseScooter.isEZMeter()){
            return chooseScooter.scooter_id;
        }
        return "";
    }

    private String getTargetVin(){
        Scooter chooseScooter = SSOUtils.getChooseScooter();
        if (chooseScooter != null && chooseScooter.isEZMeter()){
            return chooseScooter.vin;
        }
        return "";
    }

    /**
     * With the DEFAULT flag the encoder inserts line breaks; the result is sent to the server as
     * the exchange value.
     */
    public static String byteArrayToBase64(byte[] byteArray){
        return Base64.encodeToString(byteArray, 0, byteArray.length, Base64.DEFAULT);
    }

    /**
     * Returns null instead of throwing on text Base64 cannot decode, so callers get null when
     * tempKey or a server field is malformed.
     */
    public static byte[] base64ToByteArray(String base64String) {
        byte[] byteArray = null;

        try {
            byteArray = Base64.decode(base64String, Base64.DEFAULT);
        } catch (Exception e) {
            Timber.e(e, "Failed to decode Base64 string to byte[]");
        }

        return byteArray;
    }

    /**
     * Service Binding
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // The thread is released and nulled first, so any later callback hits its null check and
        // returns early.
        if (mainBleThread != null){
            mainBleThread.releaseAll();
            mainBleThread = null;
        }

        unregisterReceiver(bleStateReceiver);

        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        if (pairTimeoutDisposable != null) {
            pairTimeoutDisposable.dispose();
            pairTimeoutDisposable = null;
        }
        // The sender is static, so it is cleared and nulled here for the next instance to build
        // anew.
        if (sender != null){
            sender.clear();
            sender = null;
        }
        stalledEventHandler.clear();

        // Disposed last, ending the command, status and logging subscriptions plus any delayed
        // requests or server calls still pending.
        disposable.dispose();
    }

    // API
    private final SSOApiClient apiClient = new SSOApiClient(KGClientCreator.getNormalClient());

    // CALLBACK
    protected IScooterDataCmdCallBack mScooterBleCallBack = new IScooterDataCmdCallBack() {

        // Server response from the last key exchange; its TmpKey and EncryptedKeyData feed command
        // 182.
        protected EzKeyExchange keyExtData = null;
        // Error entries gathered across 168 notifications as JSON strings; reset when a
        // notification's count byte is 1.
        ArrayList<String> notifiErrorArray = new ArrayList<>();
        // Count byte of the latest error notification.
        long lastErrorIndex = 0;

        // Both timers are cancelled first, since reaching the scooter ends both waits; a paired
        // scooter with the phone adapter READY gets its stored key and goes straight to ALL_READY.
        @Override public boolean onConnect() {
            if (timeoutDisposable != null) timeoutDisposable.dispose();
            if (pairTimeoutDisposable != null) {
                pairTimeoutDisposable.dispose();
                pairTimeoutDisposable = null;
            }

            if (mainBleThread == null) return true;

            Timber.d("onConnect: with real paired %s, sdk paired %s, current state %s, phone state %s", isPaired(), mainBleThread.isPaired(), ezState.getValue(), phoneState.getValue());

            if (isPaired()){
                if (phoneState.getValue() != RxBleClient.State.READY){
                    Timber.d("phone state not ready as %s", phoneState.getValue());
                    ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                } else {
                    boolean keyResult = mainBleThread.setupKeyDevice(KGUtils.getKeyDevice(getTargetVin()));
                    Timber.d("set up key res %s", keyResult);
                    ezState.onNext(EzBleConstants.EzBLEState.ALL_READY);
                }
                return true;
            }

            // 綁定流程
            EZBleService.this.mainBleThread.getScooterData(181);
            // Unpaired path: command 181 starts the key exchange, whose data reply is handled in
            // onScooterDataRes below; this timer unpairs if ALL_READY is not reached within 10
            // seconds, and the callback returns false.
            timeoutDisposable = Single.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        if (ezState.getValue() == EzBleConstants.EzBLEState.ALL_READY) return;

                        Timber.d("on connection timeout when pair");
                        ezState.onNext(EzBleConstants.EzBLEState.CONNECTED_FAIL);
                        ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                        Timber.w("call unpair cause key change timeout");
                        unpairBle();
            });

            return false;
        }

        // Always sets NO_CONNECTION; a paired scooter gets a reconnect request at once and another
        // after 500 ms, both with the false flag, so no timeout is armed.
        @Override public boolean onDisConnect() {
            Timber.d(" onDisConnect:");

            ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);

            if (mainBleThread == null) return false;

            if (isPaired()) {
                Timber.d("on disconnect when is paired, auto retry");
                tryConnection(false);
                disposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(s -> Timber.d("auto retry connect")).subscribe(t -> tryConnection(false)));
            } else {
                Timber.d("on disconnect when no paired");
            }

            return true;
        }

        @Override public boolean onSetSettingsRes(int iCmd, int iRes) {
            Timber.d("onSetSettingsRes %d %d", iCmd, iRes);
            // Here an iRes of 0 counts as success, whereas the get path below treats 1 as success.
            getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.SETTING, iCmd, false, iRes == 0));
            return false;
        }

        @Override public boolean onGetSettingsRes(int iCmd, int iRes, long[] iaSettings) {
            Timber.d("onGetSettingsRes %d %d %s", iCmd, iRes, Arrays.toString(iaSettings));
            // On success the value forwarded is iaSettings[1], the second element, not the first.
            if (iRes == 1)
                getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.SETTING, iCmd, iaSettings[1]));
            else
                getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.SETTING, iCmd, true, false));
            return false;
        }

        // Any pair result cancels the pair timeout.
        @Override public boolean onPairRes(int iPairRes) {
            Timber.v("onPairRes %d", iPairRes);

            if (mainBleThread == null) return false;

            if (pairTimeoutDisposable != null) {
                pairTimeoutDisposable.dispose();
                pairTimeoutDisposable = null;
            }

            switch (iPairRes) {
                case 0://SCOOTER_PAIR_DATA_PAIR_SUCCESS
                    if (mainBleThread != null) {
                        // If the link is already up and the pairing checks pass, the connection
                        // timeout is cancelled and the state jumps to ALL_READY; otherwise
                        // startBle is called so onConnect can carry on.
                        if (mainBleThread.isScooterConnected() && isPaired()) {
                            Timber.d("on pair success with already connected");
                            if (timeoutDisposable != null)
                                timeoutDisposable.dispose();
                            ezState.onNext(EzBleConstants.EzBLEState.ALL_READY);
                        } else {
                            Timber.d("on pair success and start ble");
                            mainBleThread.startBle();
                        }
                    }
                    break;
                case 1://SCOOTER_PAIR_DATA_PAIR_FAIL
                    // A failure is acted on only while disconnected and not ready, so a late fail
                    // report cannot tear down a working link.
                    if (!mainBleThread.isScooterConnected() && ezState.getValue() != EzBleConstants.EzBLEState.ALL_READY) {
                        if (timeoutDisposable != null) timeoutDisposable.dispose();
                        ezState.onNext(EzBleConstants.EzBLEState.CONNECTED_FAIL);
                        ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                        Timber.w("call unpair cause pair failed");
                        unpairBle();
                    }
                    break;
            }
            return true;
        }

        @Override public boolean onScooterCommandRes(int iCommand, int iRes) {
            Timber.d("on command res %d %d", iCommand, iRes);

            if (mainBleThread == null) return false;

            // Only a 182 result of 0 is handled; any other command or result just returns false.
            if (182 == iCommand && iRes == 0){
                //send main channel data decrypt message
                final String setup = tempKey;
                boolean setupKeyRes = mainBleThread.setupKeyDevice(base64ToByteArray(tempKey));
                Timber.d("set key success? %s", setupKeyRes);

                // Only after the thread accepts the key is it saved for this VIN and the state set
                // to ALL_READY.
                if (setupKeyRes){
                    KGUtils.setKeyDevice(getTargetVin(), base64ToByteArray(setup));
                    Timber.d("recheck key stored %s", KGUtils.getKeyDevice(getTargetVin()) != null);
                    if (timeoutDisposable != null) timeoutDisposable.dispose();
                    ezState.onNext(EzBleConstants.EzBLEState.ALL_READY);

                    //Update scooter bound info
                    byte[] pairCodeArray = base64ToByteArray(tempKey);
                    // The bound code is the hex form of the decoded TmpKey bytes; it is saved
                    // locally only after the server accepts it, so checkPairState later compares
                    // against a code the server also holds.
                    String bountCode = ByteUtils.bytesToHex(pairCodeArray);
                    disposable.add(apiClient.updateBoundingInfo(bountCode, getTargetScooterID()).subscribe(res -> {
                        if (res.isSuccess()) {
                            Timber.d("save bound code");
                            KGUtils.setBoundCode(getTargetVin(), bountCode);
                        }
                    }, e -> Timber.e(e, "updateBoundingInfo failed")));
                }
            }
            return false;
        }

        @Override public boolean onScooterDataRes(int iCommand, int iRes, byte [][] iaData) {
            Timber.d("onScooterDataRes %d %d", iCommand, iRes);
            if (mainBleThread == null) return false;

            // Command 181 returns two byte arrays, joined first-then-second (3 and 2 bytes give
            // 5), encoded as Base64 and sent to the server with the scooter ID.
            if (iCommand == 181) {
                byte[] l_zeroKey = iaData[0];
                byte[] l_oneKey = iaData[1];
                Timber.d("change_key_get_random_number\n%s\n%s",
                        ByteUtils.bytesToHex(l_zeroKey),
                        ByteUtils.bytesToHex(l_oneKey));

                byte[] mergedKey = new byte[l_zeroKey.length + l_oneKey.length];
                System.arraycopy(l_zeroKey, 0, mergedKey, 0, l_zeroKey.length);
                System.arraycopy(l_oneKey, 0, mergedKey, l_zeroKey.length, l_oneKey.length);

                String random = byteArrayToBase64(mergedKey);
                Timber.i("create random key %s", random);

                disposable.add(apiClient.getEzChangeKey(new ExchangeBody(random, getTargetScooterID()))
                        .doOnSubscribe(disposable -> Timber.d("try call getEzChangeKey %s %s", random, getTargetScooterID()))
                        .subscribe(response -> {
                                    Timber.d("on ez change key result %s", response);
                                    // An unsuccessful response or null data changes nothing here,
                                    // leaving the timer from onConnect to end the attempt.
                                    if (!response.isSuccess()) return;
                                    keyExtData = response.data;
                                    if (keyExtData != null) {
                                        // Held before the write goes out: the scooter's 182 reply can come back first.
                                        tempKey = keyExtData.TmpKey;
                                        boolean keySuccess = mainBleThread.setScooterChangeKey(182, base64ToByteArray(keyExtData.EncryptedKeyData), base64ToByteArray(keyExtData.TmpKey));
                                        Timber.i("set changeKey EncryptedKeyData %s, success? %s", keyExtData.EncryptedKeyData, keySuccess);
                                    }
                                }, e -> {
                                    // On a network error an unpaired scooter gets
                                    // EXCHANGE_KEY_FAILED, CONNECTED_FAIL and NO_CONNECTION and
                                    // then unpairBle; if isPaired is true, the error is only
                                    // logged.
                                    Timber.d("on failed at current state %s", ezState.getValue().name());
                                    boolean paired = isPaired();
                                    if (!paired) {
                                        ezState.onNext(EzBleConstants.EzBLEState.EXCHANGE_KEY_FAILED);
                                        ezState.onNext(EzBleConstants.EzBLEState.CONNECTED_FAIL);
                                        ezState.onNext(EzBleConstants.EzBLEState.NO_CONNECTION);
                                        Timber.w("call unpair cause change key api failed");
                                        unpairBle();
                                    }
                                    Timber.e(e, "OnEzChangeKeyError");
                                }));
            } else {
                // Any other two-dimensional byte reply is reported as a SETTING result, successful
                // when iRes is 1.
                getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.SETTING, iCommand, true, iRes == 1));
                return false;
            }
            return false;
        };

        @Override public boolean onScooterDataRes(int iCommand, int iRes, String isaData[]) {
            Timber.d("onScooterDataRes:" + iCommand + "," + Arrays.toString(isaData));
            // Success needs iRes 1 and a non-empty array; 1100 forwards only the first string,
            // every other command the whole array, and failures forward a failed INFO response.
            if (iRes == 1 && isaData.length != 0){
                switch (iCommand){
                    case 1100://get version
                        getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, iCommand, isaData[0]));
                        break;
                    default:
                        getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, iCommand, isaData));
                        break;
                }
            } else {
                getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, iCommand, true, false));
            }
            return false;
        };

        @Override public boolean onScooterDataRes(int iCommand, int iRes, long[] iaData) {
            Timber.d("onScooterDataRes:" + iCommand + "," + Arrays.toString(iaData));
            if (iRes == 1 && iaData.length != 0){
                // Only the first element is used: 1005 also updates scooterStatusSubject, 1016
                // with value 3 resets proximity and forwards nothing, and other commands forward 0
                // instead of the value.
                long l = iaData[0];
                switch (iCommand){
                    case 1002://battery charge status
                        getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, iCommand, iaData[0]));
                        break;
                    case 1005://scooter on/off mode
                        scooterStatusSubject.onNext((int) l);
                        getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, iCommand, iaData[0]));
                        break;
                    case 1016: // connection status
                        if (l == 3){
                            mainBleThread.resetProximity();
                        }
                        break;
                    default:
                        getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, iCommand, 0l));
                        break;
                }
            } else {
                getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, iCommand, true, false));
                // Unlike the success path, a failure returns true here.
                return true;
            }
            return false;
        };

        @Override public boolean onScooterDataRes(int iCommand, int iRes, byte[] iaData) {
            Timber.d("onScooterDataRes:" + iCommand + "," + Arrays.toString(iaData));
            // Every plain byte-array reply is reported as a SETTING result, successful when iRes
            // is 1.
            getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.SETTING, iCommand, true, iRes == 1));
            return false;
        };

        @Override public boolean onNotification(int iType, byte[] iaData)
        {
            Timber.d("on notification %d", iType);

            if (mainBleThread == null) return false;

            switch (iType) {
                case 169: {
                    // An absent or empty payload counts as 0; only the values 0, 1 and 4 are acted
                    // on.
                    int btnData = iaData == null || iaData.length == 0 ? 0:iaData[0];
                    Timber.d("on notification info %d", btnData);

                    if (btnData == 0)//Scooter disconnect by meter
                    {
                        // Both the status subject and a synthetic 1005 INFO response are updated,
                        // so reader subscribers see the same value as a polled status.
                        scooterStatusSubject.onNext(2);
                        getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, 1005, 2));
                    }
                    else if (btnData == 1) { //Scooter connect by meter
                        scooterStatusSubject.onNext(1);
                        getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, 1005, 1));
                    } else if (btnData == 4){
                        Timber.d("reset proximity");
                        mainBleThread.resetProximity();
                    }
                    break;
                }
                case 168: //error notifcation
                    if (iaData != null && iaData.length == 3){
                        Timber.d("on NOTIFY_ERROR count=%d, type=%s, code=%s", iaData[0], ByteUtils.byteToHex(iaData[1]), ByteUtils.byteToHex(iaData[2]));
                        // This one count, type and code combination is dropped before it is
                        // recorded.
                        if (iaData[0] == 1 && iaData[1] == 0x27 && iaData[2] == (byte) 0xD3) return false;
                        lastErrorIndex = iaData[0];
                        // A count of 1 starts a fresh list; counts 1, 2 and then 1 give lists of
                        // 1, 2 and then 1 entries.
                        if (lastErrorIndex == 1) notifiErrorArray.clear();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Type", iaData[1]);
                            jsonObject.put("Code", iaData[2]);
                            jsonObject.put("Timestamp", System.currentTimeMillis());
                            notifiErrorArray.add(jsonObject.toString());
                            // The whole accumulated list is forwarded each time under id 99999,
                            // not just the newest entry.
                            String[] errors = new String[notifiErrorArray.size()];
                            for (int i = 0; i < errors.length; i++) {
                                errors[i] = notifiErrorArray.get(i);
                            }
                            Timber.d("get error notify %s", Arrays.toString(errors));
                            getSender().getReadCommands().onNext(new EZResponseCmd(EZCmd.Type.INFO, 99999, errors));
                            // This break leaves the switch; after a JSONException control falls
                            // through to the break below.
                            break;
                        } catch (JSONException ignored){
                        } catch (Exception e) {
                            Timber.e(e, "When get notify error");
                        }
                    }
                    break;
            }
            return false;
        };

        // //////////////////////////////////////////
        // Charger Callback
        // //////////////////////////////////////////

        @Override public boolean onChargerCommandRes(int iCommand, int iRes, String isaData[]) { //sendcommand
            // Charger results are acknowledged here without anything going to the reader stream.
            return true;
        };

        @Override public boolean onChargerNotify(int iType) //notification
        {
            return true;
        };

        // These overloads for string settings and SetSettingsResult ignore their input.
        @Override public boolean onGetSettingsRes(int iCmd, int iRes, String[] isaSetting) {
            return false;
        }

        @Override public boolean onSetSettingsRes(int iCmd, int iRes, SetSettingsResult result) {
            return false;
        }
    };
}
