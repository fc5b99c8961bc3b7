/*
 * Keeps a Bluetooth LE link to the device of the chosen scooter, following it through scanning,
 * connecting, binding and a version check, and reacting to the events the device sends. onCreate
 * wires several streams so that startConnect runs when the phone's Bluetooth is READY and
 * connectionTrigger holds true, while onStartCommand sets the mode (BIND, FAKE or AUTO) that
 * decides how checkKGCanConnect, onConnectKGFailed and handleEvent behave. Progress goes into the
 * static kgState subject, which other code reads through getKgState, isConnectOn and
 * isConnectAllReady. Failures go to onConnectKGFailed, which tears the attempt down and may
 * schedule a retry. Bytes read from the device are decoded into events, republished on
 * eventSubject and then acted on in handleEvent.
 */
package com.dordefen.kg.ble.kg;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;

import com.dordefen.kg.ble.IBleService;
import com.dordefen.kg.ble.StalledEventHandler;
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState;
import com.dordefen.kg.ble.kg.KGBleConstants.KgServiceAction;
import com.dordefen.kg.ble.kg.connect.KGBleCmdSender;
import com.dordefen.kg.ble.kg.connect.KGBleConnector;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent;
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand;
import com.dordefen.kg.ble.kg.scan.KGBleScanner;
import com.dordefen.kg.ble.kg.scan.KGScanResult;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.entity.CurrentKGLocation;
import com.dordefen.kg.entity.setting.version.MeterVersion;
import com.dordefen.kg.network.client.ApiClient;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.util.ByteUtils;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.Locator;
import com.dordefen.kg.util.SSOUtils;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.nio.channels.AlreadyConnectedException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class KGBleService extends LifecycleService implements IBleService {
    /**
     * Retry timing: failures within 10 s of losing a ready link are retried, each retry waits 500
     * ms, AUTO starts allow 6 further retries, an accident location older than 3 s is dropped, and
     * accident reports are at least 3 minutes apart.
     */
    private static final long FALED_RETRY_TIME = 10 * 1000L;
    private static final long RETRY_CONNECT_DELAY = 500L;
    private static final int AUTO_RETRY_MAX_TIMES = 6;
    private static final long FIND_LOCALE_DELAY = 3000L;
    private static final long ACCIDENT_DELAY = 3 * 60 * 1000L;

    /**
     * Bound clients receive the service object itself through this binder and call its methods
     * directly.
     */
    public class KgBleBinder extends Binder {
        public KGBleService getService() {
            return KGBleService.this;
        }
    }

    /**
     * Every decoded device event is republished here before handleEvent acts on it; the field is
     * static so observers do not need a service instance.
     */
    protected static PublishSubject<KGIndicateEvent> eventSubject = PublishSubject.create();

    /**
     * Created in onCreate, so tryConnection does nothing until a service instance exists.
     */
    protected static PublishSubject<Long> tryConnectionSubject;
    private static boolean running;

    /** Whether a KG or EZ2 service instance is alive (between onCreate and onDestroy). */
    public static boolean isRunning() {
        return running;
    }
    /**
     * Emits the current time; the distinctUntilChanged in onCreate drops a second call made within
     * the same millisecond.
     */
    @Deprecated
    public static void tryConnection() {
        if (tryConnectionSubject == null) {
            return;
        }
        tryConnectionSubject.onNext(System.currentTimeMillis());
    }

    /**
     * True means a connection was requested; it starts as false in onCreate and is set back to
     * false by BIND mode, by failures and by disconnect, so the next true counts as a change.
     */
    protected BehaviorSubject<Boolean> connectionTrigger;
    @Override
    public void triggerConnection(boolean state) {
        if (connectionTrigger == null) {
            return;
        }
        connectionTrigger.onNext(state);
    }
    /**
     * Shared by all instances; it is created lazily with NO_CONNECTION and is completed and
     * cleared in onDestroy, so a later getKgState call builds a fresh subject.
     */
    protected static BehaviorSubject<KGBLEState> kgState;
    protected RxBleClient rxBleClient;
    protected BehaviorSubject<RxBleClient.State> phoneState;
    private IBinder binder = new KGBleService.KgBleBinder();
    protected KgServiceAction action = KgServiceAction.AUTO;
    /**
     * Set once a link reaches ALL_READY (or in FAKE mode); when a failure follows, it causes
     * disconnectTimestamp to be recorded, which opens the 10 s retry window.
     */
    private boolean hasConnectOn = false;
    /**
     * Counts failed attempts made in CONNECTING_UNBIND; checkKGCanConnect resets it after
     * reporting NEED_UNBIND.
     */
    private int firstBindingRetryTimes = 0;
    private static final int MAX_FIRST_BINDING_RETRY_TIMES = 2;

    /**
     * Synchronized so two first callers cannot create two different subjects.
     */
    public synchronized static BehaviorSubject<KGBLEState> getKgState() {
        if (kgState == null) {
            Timber.d("KGMeter need new state subject");
            kgState = BehaviorSubject.createDefault(KGBLEState.NO_CONNECTION);
        }
        return kgState;
    }

    public synchronized RxBleClient getRxBleClient(Context context) {
        if (rxBleClient == null) {
            rxBleClient = RxBleClient.create(context);
        }
        return rxBleClient;
    }

    /**
     * Reads the allowSending flag of the current state; an empty subject counts as not connected.
     */
    public static boolean isConnectOn() {
        if (getKgState().getValue() == null) {
            return false;
        }
        return getKgState().getValue().allowSending;
    }

    public static boolean isConnectAllReady() {
        if (getKgState().getValue() == null) {
            return false;
        }
        return getKgState().getValue().isReady();
    }

    protected KGBleConnector kgConnector;
    protected KGBleCmdSender kgCmdSender;

    /**
     * The sender is obtained from KGBleCmdSender.getInstance() on first use and reused afterwards.
     */
    public KGBleCmdSender getCmdSender() {
        if (kgCmdSender == null) {
            Timber.w("Create new KGBleCmdSender");
            kgCmdSender = KGBleCmdSender.getInstance();
        }
        return kgCmdSender;
    }

    protected KGBleScanner kgScanner;


    protected CompositeDisposable disposable;
    protected Disposable connectionDisposable;
    protected Disposable timeoutDisposable; // for timeout disposable
    protected Disposable bindingDisposable; // for bind response disposable
    private Disposable versionDisposable;
    /**
     * Remaining automatic retries, refilled to AUTO_RETRY_MAX_TIMES by an AUTO start and cleared
     * once binding succeeds.
     */
    private int autoRetryTimes;
    private long disconnectTimestamp;
    /**
     * The device chosen by the latest scan; tryPairing connects to it and handleEvent stores its
     * MAC once binding succeeds.
     */
    private KGScanResult scanResult;
    /**
     * Start time of the latest ACCIDENT event and time of the latest report sent; the accident
     * callback compares both against the delay constants.
     */
    private long lastAccidentStartTime, lastAccidentTime;
    private ApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // The sender must exist before the connector, which is built around it, and before the
        // read stream subscribed below.
        kgCmdSender = getCmdSender();
        kgCmdSender.initSubject(0L);
        kgConnector = new KGBleConnector(kgCmdSender);
        kgScanner = new KGBleScanner();

        // Subjects are created before the subscriptions that use them; getKgState makes sure
        // kgState is not null, since the methods below use the field directly.
        phoneState = BehaviorSubject.create();
        connectionTrigger = BehaviorSubject.createDefault(false);
        tryConnectionSubject = PublishSubject.create();
        getKgState();

        // Only error level logs from the BLE library
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(6)
                .build());

        rxBleClient = getRxBleClient(getApplicationContext());
        Timber.w("SERVICE ON CREATE at %s, with sender at %s", this, kgCmdSender);
        // Clears subscriptions left from an earlier onCreate before a new container replaces them.
        if (disposable != null) {
            disposable.clear();
        }
        disposable = new CompositeDisposable();
        // Five streams: phone state is forwarded, a change to READY starts a connection if one was
        // requested and none is active, a request starts one if the phone is ready, device bytes
        // become events handled on the main thread, and tryConnection requests and starts a
        // connection.
        disposable.addAll(
                // forward phone BLE state changes
                rxBleClient.observeStateChanges()
                            .subscribe(phoneState::onNext, e -> {}),
                // This will be called only when state trigger to true;
                phoneState.distinctUntilChanged()
                          // only when there is no active connection
                          .filter(stringKGBleState ->
                                  kgState.getValue() == KGBLEState.NO_CONNECTION
                                  || kgState.getValue() == KGBLEState.CONNECTED_FAIL)
                          // now we must make sure current phone state is Ready
                          .filter(stringReadyType -> stringReadyType.equals(RxBleClient.State.READY))
                          // Additionally, make sure we have triggered by start connect cmd
                          .filter(stringReadyType -> {
                              // A connection starts only when a request is pending; an empty
                              // trigger counts as no request.
                              if (connectionTrigger != null && connectionTrigger.getValue() != null) {
                                  return connectionTrigger.getValue();
                              }
                              return false;
                          })
                          .subscribe(stringReadyType -> startConnect(), throwable -> {}),
                connectionTrigger.distinctUntilChanged()
                                 .filter(willTrigger -> willTrigger)
                                 .filter(willTrigger -> isPhoneStateReady())
                         .subscribe(willTrigger -> startConnect(), e -> {}),
                kgCmdSender.getReadsBytes()
                             .flatMap(this::flapEvent)
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(this::handleEvent, this::onConnectKGFailed),
                tryConnectionSubject.distinctUntilChanged()
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(ms -> {
                                        // When the phone is ready, the trigger stream may already
                                        // call startConnect; the second call then finds CONNECTING
                                        // and returns.
                                        triggerConnection(true);
                                        startConnect();
                                    }, e -> {})
        );

        // Seeds phoneState with the current adapter state so the READY filter can pass without
        // waiting for the adapter to change.
        phoneState.onNext(rxBleClient.getState());

        Timber.v("with bind code [%s], vin %s",
                KGPreference.readString(getApplicationContext(), getTargetVin(), ""),
                getTargetVin());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The super call lets LifecycleService dispatch its lifecycle events before the binder is
        // returned.
        super.onBind(intent);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                // The mode comes from the "ServiceAction" extra; any exception while reading it or
                // switching on it is logged and the service still starts.
                action = (KgServiceAction) intent.getSerializableExtra("ServiceAction");
                Timber.v("Service onStartCommand with %s", action);
                switch (action) {
                    case BIND:
                        // BIND mode cancels any pending request, so scanning and pairing are left
                        // to explicit calls.
                        connectionTrigger.onNext(false);
                        break;
                    case FAKE:
                        // FAKE mode reports ALL_READY without touching any device.
                        hasConnectOn = true;
                        kgState.onNext(KGBLEState.ALL_READY);
                        break;
                    case AUTO:
                        // AUTO mode refills the retry budget before requesting, so failures of
                        // this start can be retried up to 6 times.
                        autoRetryTimes = AUTO_RETRY_MAX_TIMES;
                        connectionTrigger.onNext(true);
                        break;
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    protected boolean isAvailScooter(Scooter scooter) {
        return scooter != null && scooter.isKGMeter();
    }

    @Override
    public synchronized void startConnect() {
        Timber.d("start connect KG with %s and %s", kgState.getValue(), phoneState.getValue());
        if (!isAvailScooter(SSOUtils.getChooseScooter())) {
            return;
        }
        // Only NO_CONNECTION and CONNECTED_FAIL may start a new attempt; in any other state the
        // current value is emitted again so observers refresh, and nothing else happens.
        if (kgState.getValue() != null) {
            switch (kgState.getValue()) {
                case NO_CONNECTION:
                case CONNECTED_FAIL:
                    break;
                default:
                    kgState.onNext(kgState.getValue());
                    return;
            }
        }
        if (!isPhoneStateReady()) {
            // Without a ready phone, the current phone state is emitted again and the attempt is
            // abandoned.
            if (phoneState.getValue() != null) {
                phoneState.onNext(phoneState.getValue());
            }
            return;
        }

        Timber.v("start trying to connect kg");
        kgState.onNext(KGBLEState.CONNECTING);

        // The previous scan or connection is disposed so that two attempts never run together.
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
            connectionDisposable = null;
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        // Times out the scan: if no device has been picked within 15 s and the state is still
        // CONNECTING, the attempt fails.
        timeoutDisposable = Single.timer(15, TimeUnit.SECONDS)
                .filter(aLong -> kgState.getValue() == KGBLEState.CONNECTING)
                .subscribe(aLong -> onConnectKGFailed(new ConnectionTimeoutException("Scanning not result")));

        // Scans for devices, holds each result for 3.2 s, then in order cancels the scan timeout,
        // checks the device, and either connects with a new 15 s timeout or skips it; subscription
        // starts 1.6 s after this call.
        connectionDisposable = kgScanner
                .scanDevices(getApplicationContext(), rxBleClient)
                .subscribeOn(Schedulers.io())
                .delay(3200, TimeUnit.MILLISECONDS)
                .serialize()
                .flatMap(bleDevice -> {
                    if (timeoutDisposable != null) {
                        timeoutDisposable.dispose();
                    }
                    // checkKGCanConnect also moves the state on for devices it rejects, so a later
                    // result is refused unless the state is still CONNECTING.
                    if (checkKGCanConnect(bleDevice)) {
                        Timber.d("Try connect to target device: %s", bleDevice.getMac());
                        timeoutDisposable = Single.timer(15, TimeUnit.SECONDS)
                                .filter(aLong -> kgState.getValue() == KGBLEState.CONNECTING)
                                .subscribe(aLong -> onConnectKGFailed(new ConnectionTimeoutException("Connect to scan device")));
                        return kgConnector.connect(bleDevice);
                    } else {
                        return Observable.empty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .delaySubscription(1600, TimeUnit.MILLISECONDS)
                .subscribe(bleStatus -> {
                    Timber.d("Connect result with %s", bleStatus);
                    if (timeoutDisposable != null) {
                        timeoutDisposable.dispose();
                    }
                    switch (bleStatus) {
                        case CONNECTED_FAIL:
                            if (scanResult != null) {
                                scanResult = null;
                            }
                            onConnectKGFailed(new DisconnectFromDeviceException());
                            break;
                        case CONNECTION_READY:
                            // Once the link is ready, the bind code is requested with a BIND_ASK
                            // read; the reply comes back as a BIND_PIN event in handleEvent.
                            kgState.onNext(KGBLEState.CONNECTION_READY);
                            kgCmdSender.getWriteCommands().onNext(KGCmdTable.BIND_ASK.asRead());
                            // If the state is not ready 10 s later, BIND_ASK is written with 0 and
                            // then 1.
                            timeoutDisposable = Single.timer(10, TimeUnit.SECONDS)
                                    .filter(aLong -> !kgState.getValue().isReady())
                                    .subscribe(aLong -> {
                                        Timber.w("Timeout while bind to meter, stop BIND CMD (2005)");
                                        kgCmdSender.getWriteCommands().onNext(KGCmdTable.BIND_ASK.asWrite(0));
                                        kgCmdSender.getWriteCommands().onNext(KGCmdTable.BIND_ASK.asWrite(1));
                                    });
                            break;
                    }
                }, this::onConnectKGFailed);
    }

    private final StalledEventHandler stalledEventHandler = new StalledEventHandler();

    /**
     * Count of identical version replies in a row; two repeats end the check.
     */
    int checkTimes = 0;
    final int MAX_CHECK_TIME = 2;
    /**
     * Static, so the latest version reply outlives the service instance and getVersion can parse
     * it later.
     */
    private static byte [] versionResponse;
    /**
     * Requests the version and re-requests after each reply until the same data has arrived
     * repeatedly. Starting with checkTimes at 0 and a different stored reply, the first reply sets
     * the count to 0, the second identical one to 1 and the third to 2, which sets
     * VERSION_CHECKED.
     */
    protected void checkKGVersion() {
        kgCmdSender.getWriteCommands().onNext(KGCmdTable.VERSION.asRead());
        // Any earlier version subscription is removed from the container first so that only one
        // handles replies.
        if (versionDisposable != null) {
            disposable.remove(versionDisposable);
        }
        versionDisposable = kgCmdSender.getReadCommands()
                .subscribeOn(Schedulers.io())
                .filter(response -> response.isControlIDEqual(KGCmdTable.VERSION))
                .filter(versionCommand -> kgState.getValue() != KGBLEState.VERSION_CHECKED)
                .forEach(command -> {
                    byte [] currentVersion = command.getData();
                    if (Arrays.equals(versionResponse, currentVersion)) {
                        checkTimes++;
                    } else {
                        checkTimes = 0;
                    }
                    versionResponse = currentVersion;
                    if (checkTimes >= MAX_CHECK_TIME) {
                        kgState.onNext(KGBLEState.VERSION_CHECKED);
                    } else {
                        kgCmdSender.getWriteCommands().onNext(KGCmdTable.VERSION.asRead());
                    }
                });
        disposable.add(versionDisposable);
    }

    public static MeterVersion getVersion() {
        // Returns null until a version reply has been stored.
        if (versionResponse == null) {
            return null;
        }
        return MeterVersion.parse(versionResponse);
    }

    /**
     * Decides whether a scanned device should be connected; true lets the scan pipeline connect.
     * It acts only while the state is CONNECTING, and it may change the state or fail the attempt
     * as a side effect.
     */
    private boolean checkKGCanConnect(KGScanResult bleDevice) {
        if (kgState.getValue() != KGBLEState.CONNECTING) {
            return false;
        }
        Timber.v("scan result with %s, has advertiser %b", bleDevice.getMac(), bleDevice.getAdvertiserResult() != null);

        scanResult = bleDevice;

        KGBleConstants.KGMeterBindState canConnectState = KGBleConstants.KGMeterBindState.UNKNOWN;
        // The bind state comes from the advertised data, checked against the bind code stored
        // under the VIN; without advertised data it stays UNKNOWN.
        if (bleDevice.getAdvertiserResult() != null) {
            canConnectState = bleDevice.getAdvertiserResult()
                    .checkBindState(KGPreference.readString(getApplicationContext(), getTargetVin(), ""));
        }

        switch (canConnectState) {
            case BIND_ALREADY:
                return true;
            case NEED_BIND:
                // The device is kept so tryPairing can connect to it later.
                scanResult = bleDevice;
                kgState.onNext(KGBLEState.NEED_BINDING);
                break;
            case NEED_UNBIND:
                // In BIND mode, a device that reports NEED_UNBIND is still tried twice as
                // CONNECTING_UNBIND; once two such attempts have failed, NEED_UNBIND is reported
                // and the count starts over.
                if (action == KgServiceAction.BIND) {
                    if (firstBindingRetryTimes >= MAX_FIRST_BINDING_RETRY_TIMES) {
                        kgState.onNext(KGBLEState.NEED_UNBIND);
                        firstBindingRetryTimes = 0;
                    } else {
                        kgState.onNext(KGBLEState.CONNECTING_UNBIND);
                        return true;
                    }
                }
                break;
            case UNKNOWN:
                boolean hasBonded = false;
                // Looks for the scanned MAC among the phone's bonded devices.
                for (RxBleDevice device: rxBleClient.getBondedDevices()) {
                    if (device.getMacAddress().equals(bleDevice.getMac())) {
                        hasBonded = true;
                        break;
                    }
                }
                // Without advertiser data, only connect to an already bonded device
                if (!hasBonded) {
                    // Fails the attempt, which also disposes the running scan.
                    onConnectKGFailed(new DeviceNotFoundException());
                    return false;
                } else {
                    return true;
                }
        }

        // Outside BIND mode, a NEED_BIND or NEED_UNBIND result ends the attempt quietly with
        // NO_CONNECTION and forgets the device; in BIND mode the state just set is kept.
        if (action != KgServiceAction.BIND) {
            kgState.onNext(KGBLEState.NO_CONNECTION);
            scanResult = null;
        }
        return false;
    }

    @Override
    public void tryPairing() {
        if (scanResult == null) {
            return;
        }

        Timber.v("try paring to %s", scanResult.getMac());
        kgState.onNext(KGBLEState.BINDING);
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        // Fails the pairing if ALL_READY has not been reached 10 s after the call; the timer is
        // cancelled by the first connection status.
        timeoutDisposable = Single.timer(10, TimeUnit.SECONDS)
                .filter(aLong -> kgState.getValue() != KGBLEState.ALL_READY)
                .subscribe(aLong -> onConnectKGFailed(new ConnectionTimeoutException("Paring")));

        if (connectionDisposable != null) {
            connectionDisposable.dispose();
        }
        connectionDisposable = kgConnector.connect(scanResult)
                .subscribeOn(Schedulers.io())
                .delay(600, TimeUnit.MILLISECONDS)
                .serialize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bleStatus -> {
                    if (timeoutDisposable != null) {
                        timeoutDisposable.dispose();
                    }
                    switch (bleStatus) {
                        case CONNECTED_FAIL:
                            if (scanResult != null) {
                                scanResult = null;
                            }
                            onConnectKGFailed(new DisconnectFromDeviceException());
                            break;
                        case CONNECTION_READY:
                            kgState.onNext(KGBLEState.CONNECTION_READY);
                            // After the link is ready, waits 20 s for ALL_READY; if it has not
                            // come, writes BIND_ASK with 0 and then 1.
                            timeoutDisposable = Single.timer(20, TimeUnit.SECONDS)
                                    .filter(aLong -> kgState.getValue() != KGBLEState.ALL_READY)
                                    .subscribe(aLong -> {
                                        kgCmdSender.getWriteCommands().onNext(KGCmdTable.BIND_ASK.asWrite(0));
                                        kgCmdSender.getWriteCommands().onNext(KGCmdTable.BIND_ASK.asWrite(1));
                                    });
                            break;
                    }
                }, this::onConnectKGFailed);
    }

    @Override
    public void stopConnect() {
        if (kgState.getValue() == KGBLEState.ALL_READY) {
            kgState.onNext(kgState.getValue());
            return;
        }
        Timber.v("stop connecting");
        if (kgState.getValue() == KGBLEState.CONNECTION_READY) {
            disconnect();
        } else {
            if (timeoutDisposable != null) {
                timeoutDisposable.dispose();
            }
            kgState.onNext(KGBLEState.NO_CONNECTION);
        }
    }

    /**
     * Central failure path for scanning, connecting, binding and the read stream. It tears the
     * attempt down, then either retries the unbind path, or records CONNECTED_FAIL and may
     * schedule a retry.
     */
    private synchronized void onConnectKGFailed(Throwable throwable) {
        // Already-connected errors are ignored completely and do not change the state.
        if (throwable instanceof AlreadyConnectedException
            || throwable instanceof BleAlreadyConnectedException) {
            Timber.e("get AlreadyConnectedException!!");
            return;
        } else if (throwable instanceof BleDisconnectedException) {
            if (((BleDisconnectedException) throwable).state == 0) {
                Timber.w("get GATT_SUCCESS error!?");
            }
        }

        // Timeouts are routine and logged as warnings; other failures are logged with their stack
        // trace.
        if (throwable instanceof KGBleScanner.ScanTimeoutException
            | throwable instanceof ConnectionTimeoutException) {
            Timber.w("onConnectKGFailed with %s", throwable.getMessage());
        } else {
            Timber.e(throwable, "onConnectKGFailed");
        }
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        if (bindingDisposable != null) {
            bindingDisposable.dispose();
        }
        kgCmdSender.clear();
        // Setting the trigger to false here makes the later triggerConnection(true) a change that
        // passes distinctUntilChanged and calls startConnect.
        connectionTrigger.onNext(false);
        Timber.v("onConnectKGFailed with %s %d", kgState.getValue(), firstBindingRetryTimes);
        // A failed unbind attempt is retried at once if fewer than three have failed and the mode
        // is not AUTO. For example, after the second failure the count is 2 and it retries; the
        // next scan then sees the count at 2 and reports NEED_UNBIND.
        if (kgState.getValue() == KGBLEState.CONNECTING_UNBIND) {
            kgState.onNext(KGBLEState.NO_CONNECTION);
            firstBindingRetryTimes++;
            if (firstBindingRetryTimes <= MAX_FIRST_BINDING_RETRY_TIMES
                    && action != KgServiceAction.AUTO) {
                triggerConnection(true);
            }
            return;
        }

        // Losing a link that had reached ALL_READY stamps the time, so failures in the next 10 s
        // are retried even with no retries left.
        if (hasConnectOn) {
            disconnectTimestamp = System.currentTimeMillis();
            hasConnectOn = false;
        }

        kgState.onNext(KGBLEState.CONNECTED_FAIL);
        scanResult = null;
        Timber.v("retry connection with %d, %d, %s",
                System.currentTimeMillis() - disconnectTimestamp,
                autoRetryTimes,
                action.name());
        // Retry shortly after a lost connection or while auto retries remain
        if (System.currentTimeMillis() - disconnectTimestamp < FALED_RETRY_TIME
                || autoRetryTimes > 0) {
            disposable.add(Single.timer(RETRY_CONNECT_DELAY, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        // BIND mode never retries on its own; the mode is read when the timer
                        // fires, not when it was set.
                        if (action == KgServiceAction.BIND) {
                            return;
                        }
                        kgState.onNext(KGBLEState.NO_CONNECTION);
                        triggerConnection(true);
                        if (autoRetryTimes > 0) {
                            autoRetryTimes--;
                        }
                    }, throwable1 -> {}));
        }
    }

    @Override
    public void disconnect() {
        connectionTrigger.onNext(false);
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        if (bindingDisposable != null) {
            bindingDisposable.dispose();
        }
        if (kgScanner != null) {
            kgScanner.stop();
        }
        kgState.onNext(KGBLEState.NO_CONNECTION);
    }

    @Override
    public void onDestroy() {
        Timber.e("BLE %s SERVICES HAS BEEN KILLED!!", this);
        super.onDestroy();
        running = false;

        if (connectionTrigger != null) {
            connectionTrigger.onComplete();
            connectionTrigger = null;
        }
        if (kgScanner != null) {
            kgScanner.stop();
            kgScanner = null;
        }
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
            connectionDisposable = null;
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        if (bindingDisposable != null) {
            bindingDisposable.dispose();
            bindingDisposable = null;
        }
        if (disposable != null) {
            disposable.clear();
            disposable = null;
        }
        if (kgState != null) {
            kgState.onComplete();
            kgState = null;
        }
        if (kgCmdSender != null) {
            kgCmdSender.close();
            kgCmdSender = null;
        }
        binder = null;
    }

    private boolean isPhoneStateReady() {
        // True only if the last known adapter state is READY; before onCreate or before any state
        // arrives it is false.
        if (phoneState == null) {
            return false;
        }
        if (phoneState.getValue() == null) {
            return false;
        }
        return phoneState.getValue().equals(RxBleClient.State.READY);
    }

    private String getTargetVin() {
        // The VIN is the preference key under which the bind code is stored, and is stored itself
        // under the device MAC.
        return SSOUtils.getVin();
    }

    /**
     * Decodes one read into an event; undecodable bytes give an empty stream, so flatMap drops
     * them.
     */
    private Observable<KGIndicateEvent> flapEvent(byte[] bytes) {
        return Observable.create(emitter -> {
            KGIndicateEvent event = KGIndicateEvent.fromIndicate(bytes);
            if (event != null) {
                emitter.onNext(event);
            }
            emitter.onComplete();
        });
    }

    /**
     * Runs on the main thread for each decoded event. It republishes the event first, then handles
     * BIND_PIN (bind result), STALLED and ACCIDENT.
     */
    private void handleEvent(KGIndicateEvent event) {
        if (eventSubject == null) {
            eventSubject = PublishSubject.create();
        }
        eventSubject.onNext(event);
        switch (event) {
            case BIND_PIN:
                Timber.v("Get BIND_PIN");
                // A BIND_PIN without data is published but otherwise ignored.
                if (event.data == null) {
                    break;
                }
                if (bindingDisposable != null) {
                    bindingDisposable.dispose();
                }
                // Asks for the bind code again each time a BIND_PIN arrives, even once the link is
                // ready.
                kgCmdSender.getWriteCommands().onNext(KGCmdTable.BIND_ASK.asRead());
                if (isConnectAllReady()) {
                    break;
                }
                // The device counts as bound if any byte of the code is nonzero; for example 00 00
                // 00 00 means not bound, while 00 01 00 00 means bound.
                boolean isBind = false;
                for (byte bind: event.data) {
                    if (bind != 0x00) {
                        isBind = true;
                        break;
                    }
                }
                Timber.d("get bind code %s, with state %b",
                        ByteUtils.bytesToHex(event.data),
                        isBind);

                if (!isBind) {
                    // An unbound device is bound only in BIND mode: BIND is written with empty
                    // data and the first error reply to BIND fails the attempt unless ALL_READY
                    // has been reached by then.
                    if (action != KgServiceAction.BIND) {
                        return;
                    }
                    kgCmdSender.getWriteCommands().onNext(KGCmdTable.BIND.asWrite(KGBleConstants.EMPTY_DATA));
                    bindingDisposable = kgCmdSender.getReadCommands()
                            .filter(command -> command.isControlIDEqual(KGCmdTable.BIND))
                            .filter(KGResponseCommand::isError)
                            .take(1)
                            .filter(command -> kgState.getValue() != KGBLEState.ALL_READY)
                            .subscribe(command -> onConnectKGFailed(new DisconnectFromDeviceException()));
                    return;
                } else {
                    if (timeoutDisposable != null) {
                        timeoutDisposable.dispose();
                    }
                    // Stores MAC to VIN and VIN to bind code in hex; checkKGCanConnect later reads
                    // the code by VIN to check advertised data.
                    if (scanResult != null) {
                        KGPreference.writeString(getApplicationContext(), scanResult.getMac(), getTargetVin());
                    }
                    KGPreference.writeString(getApplicationContext(), getTargetVin(), ByteUtils.bytesToHex(event.data));
                    // Success clears the retry budget, marks the link as up and switches to AUTO,
                    // so later failures retry on their own; the version check runs only after
                    // ALL_READY is set.
                    autoRetryTimes = 0;
                    hasConnectOn = true;
                    action = KgServiceAction.AUTO;
                    kgState.onNext(KGBLEState.ALL_READY);
                    checkKGVersion();
                }
                break;
            case STALLED:
                Timber.v("Get STALLED");
                // A STALLED event saves the current location and sends the phone's time to the
                // device.
                stalledEventHandler.saveLocation(getApplicationContext());
                kgCmdSender.getWriteCommands().onNext(KGCmdTable.TIME_SET.asWrite(ByteUtils.getCurrentTimeBytes()));
                break;

            case ACCIDENT:
                Timber.d("Get ACCIDENT");
                // The start time is recorded even when reporting is disabled.
                lastAccidentStartTime = System.currentTimeMillis();
                if (!KGUtils.getKgSetting().accident.enable) {
                    break;
                }
                if (apiClient == null) {
                    apiClient = new ApiClient(KGClientCreator.getNormalClient());
                }
                // The location callback sends a report only if it runs within 3 s of the accident,
                // at least 3 minutes after the last report, and while the service is alive. For
                // example, an accident one minute after a report sends nothing.
                Locator.INSTANCE.findLastLocale(getApplicationContext(), true, location -> {
                    if (System.currentTimeMillis() - lastAccidentStartTime > FIND_LOCALE_DELAY) {
                        return null;
                    }
                    if (System.currentTimeMillis() - lastAccidentTime < ACCIDENT_DELAY) {
                        return null;
                    }
                    if (disposable == null) {
                        return null;
                    }
                    CurrentKGLocation currentLocation = SSOUtils.fetchCurrentKGLocation(getApplicationContext());
                    double longitude = currentLocation.longitude;
                    double latitude = currentLocation.latitude;
                    // A null location falls back to the stored current location.
                    if (location != null) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                    }
                    // The report time is set before the request is made, so a report that fails
                    // still counts for the 3-minute gap.
                    lastAccidentTime = System.currentTimeMillis();
                    disposable.add(apiClient.insertAccidentReport(SSOUtils.getToken(getApplicationContext()),
                            longitude,
                            latitude
                    ).subscribe(response -> {
                    }, throwable -> Timber.e(throwable)));
                    return null;
                });
                break;
        }
    }

    /**
     * Marks a scanned device without advertised data that is not bonded to the phone.
     */
    private static class DeviceNotFoundException extends RuntimeException {

    }

    /**
     * Marks a lost link, an error reply to BIND, or a failed connection status.
     */
    private static class DisconnectFromDeviceException extends RuntimeException {

    }

    /**
     * The message names the stage that timed out, such as "Connection Timeout in Paring";
     * onConnectKGFailed logs this type as a warning.
     */
    private static class ConnectionTimeoutException extends RuntimeException {
        public ConnectionTimeoutException(String connection_timeout) {
            super("Connection Timeout in " + connection_timeout);
        }
    }
}
