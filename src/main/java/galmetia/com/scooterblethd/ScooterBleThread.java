/*
 * Runs a Bluetooth LE GATT server on its own HandlerThread so the phone is the peripheral a
 * scooter connects to, and turns IScooterDataCmd calls into command packets for that scooter.
 * Public methods run on the caller's thread: they check deviceConnected, bleStarted and handler,
 * build bytes through ScooterCommandParser and post messages. SendHandler then does all server,
 * advertising, pairing, charger-verification and sending work, one message at a time, on the
 * single looper thread. Outgoing packets are cut into 20-byte notifications on the TX
 * characteristic, each followed by a wait on sendLock and a check of ackReceived. setup must store
 * the scooter MAC before startBle, because the service UUID is built from it.
 */
package galmetia.com.scooterblethd;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The object is both the looper thread and the command front end: calls arrive on any thread and
 * are handed to SendHandler, which runs on the thread the constructor starts. Apart from sendLock,
 * fields are shared between those threads without locking.
 */
final public class ScooterBleThread extends HandlerThread implements IScooterDataCmd {

    static {
        // Calling a static method here forces Logger's class to be initialized as soon as this
        // class is initialized.
        Logger.noop();
    }

    /**
     * Stays null when the constructor got a null or empty argument or no looper. Every command
     * checks it before building a packet; startBle, stopBle and releaseAll do not, and their catch
     * blocks only log the resulting exception.
     */
    protected SendHandler handler = null;
    protected String deviceName = null;
    /**
     * Empty until setup runs. With this empty default, split yields a single field,
     * genServiceUuidStr returns null and startServer2 cannot build a service.
     */
    protected String scooterMac = "";
    protected IScooterDataCmdCallBack callback = null;
    /**
     * Written only by SendHandler cases 10000 and 10001; true exactly while a startServer2 call
     * has succeeded and no stop has run since. It is the second gate of every command.
     */
    protected boolean bleStarted = false;
    /**
     * True from a startAdvertising2 call that reached startAdvertising until case 10001 or 10003
     * resets it; cases 10000, 10004 and 1014 read it so advertising is not started twice.
     */
    protected boolean advertising = false;
    protected SoundPatternThread soundThread = null;
    protected ScooterPairer pairManager = new ScooterPairer();
    /**
     * Non-null only during a charger token renewal, from startChargerRenewToken until
     * releaseVerify. Its presence is what isRequestRenewTocken reports and what blocks a second
     * renewal from starting.
     */
    protected ChargerHandlerThread chargerThread = null;
    /**
     * A concurrent queue because getScooterData adds to it from caller threads. Only codes 1000
     * and 1100 are recorded, and stopBle empties it.
     */
    protected ConcurrentLinkedQueue<Integer> pendingCommands = new ConcurrentLinkedQueue<>();
    /**
     * Replaced by setupKeyDevice, and by setScooterChangeKey just before the token packet is
     * queued.
     */
    protected byte[] deviceKey = null;
    /**
     * Created once with the field initializers and handed to every new SoundPatternThread.
     */
    protected SoundPatternThread.SoundListener soundListener = new BleListenerAdapter(this);

    /**
     * Starts the looper thread inside the constructor, so the object is live once construction
     * returns. Instance field initializers, including connectedDevices and gattServerCallback,
     * have already run by then.
     */
    public ScooterBleThread(Context context, String name) {
        super(name);
        if (context != null && name != null) {
            Logger.debug("BleThd scooterthd name=" + name + ", ctx=" + context.hashCode() + ", ver=1.10.0.27");
            // An empty name returns after the debug log with no thread started, leaving handler
            // null so every later command fails its gate.
            if (name.length() > 0) {
                deviceName = name;
                start();
                // getLooper blocks until the new thread has prepared its looper and returns null
                // if that thread is no longer alive; in that case handler stays null.
                Looper looper = getLooper();
                if (looper == null) {
                    return;
                }
                handler = new SendHandler(context, looper);
                // Only a weak reference is kept, so startServer2 and startSound get null if the
                // context has since been collected, and startServer2 then returns false.
                contextRef = new WeakReference<>(context);
            }
            return;
        }
        Logger.error(" ScooterBleThread:skip (null param)" + context + "," + name);
    }

    protected void setKeyDevice(byte[] key) {
        this.deviceKey = key;
    }

    /**
     * True for the whole renewal, from startChargerRenewToken until releaseVerify clears
     * chargerThread.
     */
    public boolean isRequestRenewTocken() {
        return chargerThread != null;
    }

    /**
     * @param scooterBT - "AB:CD:EF:..."
     * @param callback  callback instance
     * @return true/false
     */
    @Override
    public boolean setup(String scooterBT, IScooterDataCmdCallBack callback, String bleDeviceName) {
        // Stores the MAC and callback only when the handler exists, so a failed constructor makes
        // setup return false and leaves both fields untouched.
        try {
            if (handler != null) {
                this.scooterMac = scooterBT;
                this.callback = callback;
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Logger.error("BleThd setup:" + e + "," + Logger.stackTraceToString(e));
            return false;
        }

    }

    /**
     * Asks BluetoothHelper about the stored MAC; any exception is logged and yields false.
     */
    @Override
    public boolean isPaired() {
        boolean ispaired = false;
        try {
            ispaired = BluetoothHelper.isPaired(scooterMac);
        } catch (Exception e) {
            Logger.error("BleThd isPaired:" + e + "," + Logger.stackTraceToString(e));
        }
        return ispaired;
    }

    /**
     * Only posts 10000; the result is true even if posting threw, so isBleStart is what tells
     * whether the server actually came up.
     */
    @Override
    public boolean startBle() {
        try {
            // start BLE server
            handler.sendEmptyMessage(10000);
        } catch (Exception e) {
            Logger.error("BleThd startBle:" + e + "," + Logger.stackTraceToString(e));
        }
        return true;
    }

    @Override
    public boolean stopBle() {
        try {
            // Cleared before the stop is posted so codes recorded during the session being stopped
            // do not survive it.
            pendingCommands.clear();
            // stop BLE server
            handler.sendEmptyMessage(10001);
        } catch (Exception e) {
            Logger.error("BleThd stopBle:" + e + "," + Logger.stackTraceToString(e));
        }
        return true;
    }

    @Override
    public boolean releaseAll() {
        try {
            // stopBle posts 10001 before 1013 on the same queue, so the server and advertising are
            // torn down before the looper quits; quit discards any messages still queued after
            // 1013.
            stopBle();
            // release charger and sound threads, then quit
            handler.sendEmptyMessage(1013);
        } catch (Exception e) {
            Logger.error("BleThd releaseAll:" + e + "," + Logger.stackTraceToString(e));
        }
        return true;
    }

    /**
     * check BLE server started
     */
    @Override
    public boolean isBleStart() {
        return bleStarted;
    }

    /**
     * check scooter connection
     */
    @Override
    public boolean isScooterConnected() {
        return deviceConnected;
    }

    /**
     * Returns false only when the adapter is off, and true at once when the bond already exists,
     * without posting anything.
     */
    @Override
    public boolean doPair() {
        try {
            if (true == BluetoothHelper.isBluetoothOff()) {
                Logger.warn("doPair:skip: (bt adapter is off)");
                return false;
            }

            if (true == BluetoothHelper.isPaired(scooterMac)) {
                Logger.warn("doPair:skip: (scooter is already pair)");
                return true;
            }

            // Posted in this order on one queue, so the server and advertising exist before
            // pairing runs; the outcome arrives later through onPairRes, 0 when startPairing
            // returned true and 1 otherwise.
            handler.sendEmptyMessage(10000);
            handler.sendEmptyMessage(10002);
        } catch (Exception e) {
            Logger.error("BleThd doPair:" + e + "," + Logger.stackTraceToString(e));
        }
        return true;
    }

    public boolean stopPairing() {
        boolean result = false;
        try {
            // Only sets a flag on pairManager; returns false when no pairing is in progress or the
            // check throws.
            if (true == pairManager.isPairing()) {
                pairManager.setStopPairing(true);
                result = true;
            } else {
                Logger.error("BleThd stopPairing:skip (isDoingPair is false)");
            }
        } catch (Exception e) {
            Logger.error("BleThd stopPairing:" + e + "," + Logger.stackTraceToString(e));
        }
        return result;
    }

    /**
     * Returns false only when the adapter is off; otherwise true, including when the removal
     * throws and is only logged.
     */
    @Override
    public boolean unPair() {
        try {
            if (true == BluetoothHelper.isBluetoothOff()) {
                Logger.warn("unPair:skip: (bt adapter is off)");
                return false;
            }

            BluetoothHelper.removeBondByAddress(this.scooterMac);
        } catch (Exception e) {
            Logger.error("BleThd unPair:" + e + "," + Logger.stackTraceToString(e));
        }
        return true;
    }

    /**
     * This method and the five after it forward to chargerThread and report false or null while no
     * renewal is running. parseExchangeData passes this object along with the data.
     */
    protected boolean parseExchangeData(byte[] data) {
        boolean result = false;
        if (chargerThread == null) {
            Logger.error("BleThd parseExchangeData:skip (ChargerHandlerThread is null)");
        } else {
            chargerThread.parseExchangeData2(this, data);
            result = true;
        }
        return result;
    }

    protected boolean parseRandomNumberAndEncryptedData(byte[] data) {
        boolean result = false;
        if (chargerThread == null) {
            Logger.error("BleThd parseRandomNumberAndEncryptedData:skip (ChargerHandlerThread is null)");
        } else {
            result = chargerThread.parseRandomNumberAndEncryptedData(data);
        }
        return result;
    }

    protected boolean verifyOnboardChargerData() {
        boolean result = false;
        if (chargerThread == null) {
            Logger.error("BleThd verifyOnboardChargerData:skip (ChargerHandlerThread is null)");
        } else {
            result = chargerThread.requestVerifyOnboardCharger();
        }
        return result;
    }

    protected boolean verifyOnBoardChargerAck() {
        boolean result = false;
        if (chargerThread == null) {
            Logger.error("BleThd verifyOnBoardChargerAck:skip (ChargerHandlerThread is null)");
        } else {
            result = chargerThread.requestVerifyAck();
        }
        return result;
    }

    protected String getChargerExchangeData() {
        String data = null;
        if (chargerThread == null) {
            Logger.error("BleThd getChargerExchangeData:skip (ChargerHandlerThread is null)");
        } else {
            data = chargerThread.getChargerExchangeDataJson();
        }
        return data;
    }

    protected boolean isGetExchangeData() {
        boolean result = false;
        if (chargerThread == null) {
            Logger.error("BleThd isGetExchangeData:skip (ChargerHandlerThread is null)");
        } else {
            // The exchange data counts as received only when complete equals exactly 1.
            if (chargerThread.obcParser == null) {
                Logger.error("BleThd isGetExchangeData:skip (mExchangeData is null)");
            } else {
                if (chargerThread.obcParser.complete == 1) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Routes 3005 to startChargerRenewToken, 3003 to getChargingInfo and 3004 to getChargerStatus;
     * any other code, or an exception, gives false.
     */
    @Override
    public boolean doChargerCommand(int cmd, String[] param) {
        boolean result = false;
        try {
            if (cmd == 3005) {
                result = startChargerRenewToken(param);
            } else if (cmd == 3003) {
                result = getChargingInfo();
            } else if (cmd == 3004) {
                result = getChargerStatus();
            } else {
                Logger.warn("BleThd startCharging: skip(cmd not match ) cmd:" + cmd);
                result = false;
            }

        } catch (Exception e) {
            Logger.error("BleThd startCharging:" + e + "," + Logger.stackTraceToString(e));
            result = false;
        }
        return result;
    }

    @Override
    public boolean stopRenewChargerToken() {
        boolean result = false;
        try {
            result = releaseVerify();
        } catch (Exception e) {
            Logger.error("BleThd stopRenewChargerToken:" + e + "," + Logger.stackTraceToString(e));
            result = false;
        }
        return result;
    }

    /**
     * Asks the charger thread to quit and drops the reference, which ends the renewal state.
     * Always returns true, also when nothing was running or the quit threw.
     */
    private boolean releaseVerify() {
        try {
            if (chargerThread != null) {
                chargerThread.requestQuit();
                chargerThread = null;
            } else {
                Logger.warn("BleThd releaseVerify: skip (charger handler thread is null)");
            }
        } catch (Exception e) {
            Logger.error("BleThd releaseVerify:" + e + "," + Logger.stackTraceToString(e));
        }
        return true;
    }

    /**
     * Checks run in order and the first failing one decides the false result: null params, no
     * connection, server down, no handler, a renewal already running, then a count other than
     * three.
     */
    private boolean startChargerRenewToken(String[] param) {
        boolean result = true;

        try {
            if (param == null) {
                Logger.warn("BleThd startChargerRenewToken: skip (params is null)");
                result = false;
            } else if (deviceConnected == false) {
                Logger.warn("BleThd startChargerRenewToken: skip (DeviceConnected is false)");
                result = false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd startChargerRenewToken: skip (StartBLEServer is false)");
                result = false;
            } else if (handler == null) {
                Logger.warn("BleThd startChargerRenewToken: skip (mHandler is false)");
                result = false;
            } else if (chargerThread != null) {
                Logger.warn("BleThd startChargerRenewToken: skip (ChargerHandlerThread is running)");
                result = false;
            } else if (param.length != 3) {
                Logger.warn("BleThd startChargerRenewToken: skip (params count is different)" + param.length);
                result = false;
            } else {
                // param is read as scooterId, chargingId and bleAddress, in that order. The
                // timeout is started before the first request is queued; that request, sent by
                // case 1009, is the same charger info packet getChargerStatus sends.
                chargerThread = new ChargerHandlerThread("ChargerRenewTokenThd", handler);
                chargerThread.scooterId = param[0];
                chargerThread.chargingId = param[1];
                chargerThread.bleAddress = param[2];
                chargerThread.startTimeout();
                // start verification
                handler.sendEmptyMessage(1009);
            }
        } catch (Exception e) {
            Logger.error("BleThd startChargerRenewToken:" + e + "," + Logger.stackTraceToString(e));
        }
        return result;
    }

    /**
     * Returns true once the packet is handed to sendData; if the link drops in between,
     * sendDataToHandler logs and discards it without changing this result.
     */
    private boolean getChargerStatus() {
        boolean result = true;

        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd getChargerStatus: skip (DeviceConnected is false)");
                result = false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd getChargerStatus: skip (StartBLEServer is false)");
                result = false;
            } else if (handler == null) {
                Logger.warn("BleThd getChargerStatus: skip (mHandler is false)");
                result = false;
            } else {
                byte[] arr = ScooterCommandParser.genChargerInfoCmd();
                sendData(arr);
            }
        } catch (Exception e) {
            Logger.error("BleThd getChargerStatus:" + e + "," + Logger.stackTraceToString(e));
        }
        return result;
    }

    private boolean getChargingInfo() {
        boolean result = true;

        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd getChargingInfo: skip (DeviceConnected is false)");
                result = false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd getChargingInfo: skip (StartBLEServer is false)");
                result = false;
            } else if (handler == null) {
                Logger.warn("BleThd getChargingInfo: skip (mHandler is false)");
                result = false;
            } else {
                byte[] arr = ScooterCommandParser.genChargingInfoCmd();
                sendData(arr);
            }
        } catch (Exception e) {
            Logger.error("BleThd startCharging:" + e + "," + Logger.stackTraceToString(e));
        }

        return result;
    }

    /**
     * Returns false without sending when a gate fails or genCmdByCode returns null for the code.
     */
    @Override
    public boolean getScooterData(int param) {
        if (deviceConnected == false) {
            Logger.warn("BleThd getScooterData: skip (DeviceConnected is false) cmd=" + param);
            return false;
        } else if (bleStarted == false) {
            Logger.warn("BleThd getScooterData: skip (StartBLEServer is false) cmd=" + param);
            return false;
        } else if (handler == null) {
            Logger.warn("BleThd getScooterData: skip (mHandler is false) cmd=" + param);
            return false;
        }
        byte[] arrCmd = ScooterCommandParser.genCmdByCode(param);

        // Codes 1000 and 1100 are additionally recorded in pendingCommands.
        if ((param == 1000) || (param == 1100)) {
            pendingCommands.add(param);
        }

        if (arrCmd == null) {
            Logger.warn("BleThd getScooterData: skip (arr is null) cmd=" + param);
            return false;
        }
        sendData(arrCmd);
        return true;
    }

    /**
     * The token goes into the packet; key is only stored in deviceKey, and only once a packet was
     * built, so a null packet leaves the previous key in place.
     */
    @Override
    public boolean setScooterChangeKey(int cmd, byte[] token, byte[] key) {
        if (deviceConnected == false) {
            Logger.warn("BleThd setScooterChangeKey: skip (DeviceConnected is false) cmd=" + cmd);
            return false;
        } else if (bleStarted == false) {
            Logger.warn("BleThd setScooterChangeKey: skip (StartBLEServer is false) cmd=" + cmd);
            return false;
        } else if (handler == null) {
            Logger.warn("BleThd setScooterChangeKey: skip (mHandler is false) cmd=" + cmd);
            return false;
        }

        byte[] arrCmd = ScooterCommandParser.genChargerSetTokenCmd(token);

        if (arrCmd == null) {
            Logger.warn("BleThd setScooterChangeKey: skip (arr is null) cmd=" + cmd);
            return false;
        }

        // The key is replaced before the packet is queued, so it is already current when the
        // packet is sent on the looper.
        this.setKeyDevice(key);
        sendData(arrCmd);
        return true;
    }

    /**
     * Rejects null so deviceKey is never cleared through this path.
     */
    @Override
    public boolean setupKeyDevice(byte[] key) {
        if (key == null) {
            Logger.warn("BleThd setupKeyDevice:skip(keyDevice is null)");
            return false;
        }
        setKeyDevice(key);

        return true;
    }

    /**
     * Same gates as every command. The byte passed to genPowerCmd picks the action: 1 here, 0 for
     * lock, 14 for the handlebar lock, 6 for proximity reset, 2 for the trunk and 7 for find.
     */
    @Override
    public boolean unlock() {
        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd unlock: skip (DeviceConnected is false)");
                return false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd unlock: skip (StartBLEServer is false)");
                return false;
            } else if (handler == null) {
                Logger.warn("BleThd unlock: skip (mHandler is false)");
                return false;
            }
            byte[] arrCmd = ScooterCommandParser.genPowerCmd((byte) 1);
            sendData(arrCmd);
            // The same packet is queued twice, both posts made now, the second with a 150 ms
            // delay; because the looper handles one message at a time, the repeat runs after the
            // first send loop ends or 150 ms pass, whichever is later.
            sendDataToHandler(arrCmd, 150);
            return true;
        } catch (Exception e) {
            Logger.warn("BleThd unlock:" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }

    /**
     * Unlike unlock, the power packet with action byte 0 is sent only once.
     */
    @Override
    public boolean lock() {
        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd lock: skip (DeviceConnected is false)");
                return false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd lock: skip (StartBLEServer is false)");
                return false;
            } else if (handler == null) {
                Logger.warn("BleThd lock: skip (mHandler is false)");
                return false;
            }
            byte[] arrCmd = ScooterCommandParser.genPowerCmd((byte) 0);
            sendData(arrCmd);
            return true;
        } catch (Exception e) {
            Logger.warn("BleThd lock:" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }


    /**
     * Same gates as lock, with action byte 14 and a single send.
     */
    @Override
    public boolean lockWithHandlebarLock() {
        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd handleLock: skip (DeviceConnected is false)");
                return false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd handleLock: skip (StartBLEServer is false)");
                return false;
            } else if (handler == null) {
                Logger.warn("BleThd handleLock: skip (mHandler is false)");
                return false;
            }
            byte[] arrCmd = ScooterCommandParser.genPowerCmd((byte) 14);
            sendData(arrCmd);
            return true;
        } catch (Exception e) {
            Logger.warn("BleThd lock:" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }

    /**
     * Action byte 6, sent once.
     */
    @Override
    public boolean resetProximity() {
        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd resetProximity: skip (DeviceConnected is false)");
                return false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd resetProximity: skip (StartBLEServer is false)");
                return false;
            } else if (handler == null) {
                Logger.warn("BleThd resetProximity: skip (mHandler is false)");
                return false;
            }
            byte[] arrCmd = ScooterCommandParser.genPowerCmd((byte) 6);
            sendData(arrCmd);
            return true;
        } catch (Exception e) {
            Logger.warn("BleThd resetProximity" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }

    /**
     * Action byte 2, sent twice like unlock, the repeat 150 ms later.
     */
    @Override
    public boolean openTrunk() {
        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd openTrunk: skip (DeviceConnected is false)");
                return false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd openTrunk: skip (StartBLEServer is false)");
                return false;
            } else if (handler == null) {
                Logger.warn("BleThd openTrunk: skip (mHandler is false)");
                return false;
            }
            byte[] arrCmd = ScooterCommandParser.genPowerCmd((byte) 2);
            sendData(arrCmd);
            sendDataToHandler(arrCmd, 150);
            return true;
        } catch (Exception e) {
            Logger.warn("BleThd openTrunk" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }

    /**
     * Action byte 7, also sent twice with the 150 ms repeat.
     */
    @Override
    public boolean findMyScooter() {
        try {
            if (deviceConnected == false) {
                Logger.warn("BleThd findMyScooter: skip (DeviceConnected is false)");
                return false;
            } else if (bleStarted == false) {
                Logger.warn("BleThd findMyScooter: skip (StartBLEServer is false)");
                return false;
            } else if (handler == null) {
                Logger.warn("BleThd findMyScooter: skip (mHandler is false)");
                return false;
            }
            byte[] arrCmd = ScooterCommandParser.genPowerCmd((byte) 7);
            sendData(arrCmd);
            sendDataToHandler(arrCmd, 150);
            return true;
        } catch (Exception e) {
            Logger.warn("BleThd openTrunk" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }

    /**
     * A null packet from genGetSettingCmd yields false without sending anything.
     */
    @Override
    public boolean getSettings(int cmd) {
        if (deviceConnected == false) {
            Logger.warn("BleThd getSettings: skip (DeviceConnected is false) cmd=" + cmd);
            return false;
        } else if (bleStarted == false) {
            Logger.warn("BleThd getSettings: skip (StartBLEServer is false) cmd=" + cmd);
            return false;
        } else if (handler == null) {
            Logger.warn("BleThd getSettings: skip (mHandler is false) cmd=" + cmd);
            return false;
        }

        byte[] arr = ScooterCommandParser.genGetSettingCmd(cmd);
        if (arr == null) {
            Logger.warn("BleThd getSettings: skip (arr is null) cmd=" + cmd);
            return false;
        } else {
            sendData(arr);
        }
        return true;
    }

    @Override
    public boolean setSettings(int cmd, long param) {
        if (deviceConnected == false) {
            Logger.warn("BleThd setSettings: skip (DeviceConnected is false) cmd=" + cmd);
            return false;
        } else if (bleStarted == false) {
            Logger.warn("BleThd setSettings: skip (StartBLEServer is false) cmd=" + cmd);
            return false;
        } else if (handler == null) {
            Logger.warn("BleThd setSettings: skip (mHandler is false) cmd=" + cmd);
            return false;
        }

        byte[] arr = ScooterCommandParser.genSetSettingCmd(cmd, param);
        if (arr == null) {
            Logger.warn("BleThd setSettings: skip (arr is null) cmd=" + cmd);
            return false;
        } else {
            sendData(arr);
        }

        return true;
    }

    /**
     * Only 2031 builds a packet here; every other cmd ends in the null branch and returns false.
     */
    @Override
    public boolean setSettings(int cmd, byte[] param) {
        if (deviceConnected == false) {
            Logger.warn("BleThd setSettings: skip (DeviceConnected is false) cmd=" + cmd);
            return false;
        } else if (bleStarted == false) {
            Logger.warn("BleThd setSettings: skip (StartBLEServer is false) cmd=" + cmd);
            return false;
        } else if (handler == null) {
            Logger.warn("BleThd setSettings: skip (mHandler is false) cmd=" + cmd);
            return false;
        }

        byte[] arr = null;
        if (cmd == 2031) {
            arr = ScooterCommandParser.genByPassMsgCmd(param);
        }

        if (arr == null) {
            Logger.warn("BleThd setSettings: skip (arr is null) cmd=" + cmd);
            return false;
        } else {
            sendData(arr);
        }

        return true;
    }

    /**
     * Four codes are routed to their builders, 2006, 2021, 2027 and 2130; any other code, or a
     * builder returning null, gives false.
     */
    @Override
    public boolean setSettings(int cmd, long[] param) {
        if (deviceConnected == false) {
            Logger.warn("BleThd setSettings: skip (DeviceConnected is false) cmd=" + cmd);
            return false;
        } else if (bleStarted == false) {
            Logger.warn("BleThd setSettings: skip (StartBLEServer is false) cmd=" + cmd);
            return false;
        } else if (handler == null) {
            Logger.warn("BleThd setSettings: skip (mHandler is false) cmd=" + cmd);
            return false;
        }

        byte[] arr = null;
        if (cmd == 2006) {
            arr = ScooterCommandParser.genSetColorSettingCmd(param);
        } else if (cmd == 2021) {
            arr = ScooterCommandParser.genSetTpmsCmd(param);
        } else if (cmd == 2027) {
            arr = ScooterCommandParser.genSetColorCmd(param);
        } else if (cmd == 2130) {
            arr = ScooterCommandParser.genHappyBirthdayCmd(param);
        }

        if (arr == null) {
            Logger.warn("BleThd setSettings: skip (arr is null) cmd=" + cmd);
            return false;
        } else {
            sendData(arr);
        }

        return true;
    }

    /**
     * Only 2128 does anything; result stays false for every other code and for any failed gate,
     * and is otherwise what startSound returns.
     */
    @Override
    public boolean setSettings(int cmd, SetSettingsParameter[] param) {
        boolean result = false;
        if (deviceConnected == false) {
            Logger.warn("BleThd setSettings: skip (DeviceConnected is false) cmd=" + cmd);
            result = false;
        } else if (bleStarted == false) {
            Logger.warn("BleThd setSettings: skip (StartBLEServer is false) cmd=" + cmd);
            result = false;
        } else if (handler == null) {
            Logger.warn("BleThd setSettings: skip (mHandler is false) cmd=" + cmd);
            result = false;
        } else if (cmd == 2128) {
            result = startSound(param);
        }
        return result;
    }

    /**
     * Idempotent: a second call finds soundThread null and only logs. Called by startSound and by
     * cases 10016, 10017 and 1013.
     */
    final boolean releaseSound() {
        try {
            if (soundThread != null) {
                soundThread.release();
                soundThread = null;
            } else {
                Logger.debug("BleThd releaseSound: skip (mSound is null)");
            }
        } catch (Exception e) {
            Logger.error("BleThd releaseVerify:" + e + "," + Logger.stackTraceToString(e));
        }
        return true;
    }

    /**
     * Releases any running pattern first so at most one SoundPatternThread exists; the new thread
     * gets the weak context and the shared listener, and the result is always true.
     */
    private boolean startSound(SetSettingsParameter[] param) {
        releaseSound();
        soundThread = new SoundPatternThread(this.contextRef, "soundThd", soundListener);
        soundThread.startSending(param);
        return true;
    }

    /**
     * Replaces the buffer with a new empty array rather than clearing the old one; cases 10003 and
     * 10004 call it so no bytes carry over between connections.
     */
    public void clearBuffer() {
        pendingBuffer = new byte[0];
        pendingLength = 0;
    }

    /**
     * Set in the constructor and read by startServer2 and startSound.
     */
    private WeakReference<Context> contextRef;
    //bluetooth service instance
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    BluetoothGattServer gattServer;
    private BluetoothLeAdvertiser advertiser;
    private AdvertiseCallback advertiseCallback;
    private AdvertiseSettings advertiseSettings;
    private AdvertiseData advertiseData;
    private AdvertiseData scanResponseData;
    private BluetoothGattService gattService;
    private BluetoothGattCharacteristic txCharacteristic;
    private BluetoothGattCharacteristic rxCharacteristic;
    private String serviceUuid;
    /**
     * Fixed characteristic UUIDs, the same for every scooter; only the service UUID varies with
     * the scooter MAC.
     */
    private static final UUID TX_CHAR_UUID = UUID.fromString("08590F7E-DB05-467E-8757-72F6FAEB13D4");
    private static final UUID RX_CHAR_UUID = UUID.fromString("4C6ADB3F-D59E-4205-B691-C915B8274B46");
    /**
     * Bundle key shared by sendDataToHandler, which writes the bytes, and case 10005, which reads
     * them back.
     */
    private static String SEND_DATA_KEY = "SendData";
    /**
     * devices connected to the GATT server
     */
    HashSet<BluetoothDevice> connectedDevices = new HashSet<>();
    /**
     * First gate of every command and rechecked inside sendBle's loops, so a change seen between
     * chunks or devices ends a send early; case 10001 sets it false.
     */
    boolean deviceConnected = false;

    /**
     * Builds an 8-4-4-4-12 UUID string and returns null if mac1 or mac2 has not six fields or mac3
     * has not four. With mac1 AA:BB:CC:DD:EE:FF and the mac2 and mac3 used by startServer2, the
     * result is 351AAF0F-0300-0000-0000-AABBCCDDEEFF. Fields are copied as given, with no case
     * change or hex check, so a bad field surfaces as an exception from UUID.fromString in
     * startServer2, whose catch returns false.
     */
    private String genServiceUuidStr(String mac1, String mac2, String mac3) {
        String[] mac1Fields = mac1.split(":");
        if (mac1Fields.length != 6) {
            Logger.error("BleThd genServiceUUIDstr scooter mac is not 6 " + mac1Fields.length);
            return null;
        }
        String[] mac2Fields = mac2.split(":");
        if (mac2Fields.length != 6) {
            Logger.error("BleThd genServiceUUIDstr scooter mac2 is not 6 " + mac2Fields.length);
            return null;
        }
        String[] mac3Fields = mac3.split(":");
        if (mac3Fields.length != 4) {
            Logger.error("BleThd genServiceUUIDstr scooter mac3 is not 4 " + mac3Fields.length);
            return null;
        }

        // 8-4-4-4-12: mac3 reversed, mac2 split 2-2-2, then the scooter mac
        String uuidStr = String.format("%s%s%s%s-%s%s-%s%s-%s%s-%s%s%s%s%s%s",
                mac3Fields[3], mac3Fields[2], mac3Fields[1], mac3Fields[0],
                mac2Fields[0], mac2Fields[1],
                mac2Fields[2], mac2Fields[3],
                mac2Fields[4], mac2Fields[5],
                mac1Fields[0], mac1Fields[1], mac1Fields[2], mac1Fields[3], mac1Fields[4], mac1Fields[5]);
        return uuidStr;
    }

    /**
     * Created with the field initializers, before the constructor body runs, and reused by every
     * openGattServer call.
     */
    private final BluetoothGattServerCallback gattServerCallback = new ScooterGattServerCallback(this);

    /**
     * Runs on the looper through case 10000. Each failure returns false and leaves the fields set
     * so far in place; failing to add a characteristic is only logged.
     */
    private boolean startServer2() {
        boolean ret = false;
        try {
            Logger.debug("BleThd startServer()+");

            if (this.contextRef == null) {
                Logger.error("BleThd mServiceRef is null");
                return false;
            }
            Context mCtx = this.contextRef.get();
            if (mCtx == null) {
                Logger.error("BleThd serviceref.get() is null");
                return false;
            }

            bluetoothManager = (BluetoothManager) mCtx.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.error("BleThd mBluetoothManager is null");
                return ret;
            }
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Logger.error("BleThd mBluetoothAdapter is null");
                return ret;
            }

            // mac_2: 03:00:00:00:00:00
            String mac2 = "03:00:00:00:00:00";
            String mac3 = "0F:AF:1A:35";

            // Depends on setup having stored scooterMac; with the default empty string this is
            // null and the method returns false.
            serviceUuid = genServiceUuidStr(this.scooterMac, mac2, mac3);

            if (serviceUuid == null) {
                Logger.error("BleThd servid is null");
                return ret;
            }

            // prepare BLE service
            gattService = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // TX is read and notify only: sendBle pushes each outgoing chunk by setting its value
            // and notifying.
            txCharacteristic = new BluetoothGattCharacteristic(TX_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            if (!gattService.addCharacteristic(txCharacteristic)) {
                Logger.error("BleThd addCharacteristic(mBleTxChar) is 0");
            }

            // RX also accepts writes without response and carries write permission.
            rxCharacteristic = new BluetoothGattCharacteristic(RX_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if (!gattService.addCharacteristic(rxCharacteristic)) {
                Logger.error("BleThd startServer(mBleRxChar) is 0");
            }

            gattServer = bluetoothManager.openGattServer(mCtx, gattServerCallback);
            if (gattServer == null) {
                Logger.error("BleThd mGattServer is null");
                return ret;
            }

            if (!gattServer.addService(gattService)) {
                Logger.error("BleThd addService(mBleGattService) is 0");
                return ret;
            }

            ret = true;
            Logger.debug("BleThd startServer()-" + ret);
        } catch (Exception e) {
            Logger.error("BleThd startServer:" + e + "," + Logger.stackTraceToString(e));
        }
        return ret;
    }

    /**
     * Cancels every known connection before removing the service and closing. connectedDevices is
     * cleared even when no server existed, but an exception before that line skips the clear.
     */
    private void endServer() {
        try {
            if (gattServer != null) {
                for (BluetoothDevice bluetoothDevice : connectedDevices) {
                    gattServer.cancelConnection(bluetoothDevice);
                }
                boolean hr = gattServer.removeService(gattService);
                Logger.debug("BleThd endServer:" + hr);
                gattServer.close();
                gattServer = null;
            }

            connectedDevices.clear();
        } catch (Exception e) {
            Logger.error("BleThd endServer:" + e + "," + Logger.stackTraceToString(e));
        }
    }

    /**
     * Returns whether the device was present, as decided by the set's equals.
     */
    boolean removeBluetoothDevice(BluetoothDevice bluetoothDevice) {
        boolean ret = false;
        ret = connectedDevices.remove(bluetoothDevice);
        return ret;
    }

    /**
     * Returns false for null or for a device the set already holds; otherwise adds it and returns
     * true.
     */
    boolean addBluetoothDevice(BluetoothDevice bluetoothDevice) {
        boolean ret = false;
        if (bluetoothDevice == null) {
            Logger.error("BleThd addBluetoothDevice:skip (device is null)");
            return ret;
        }

        String mac = bluetoothDevice.getAddress();
        // contains uses BluetoothDevice equality, so the same device reported twice is not added
        // again.
        if (connectedDevices.contains(bluetoothDevice)) {
            if (Logger.debugEnabled) {
                Logger.debug("BleThd processConnect BluetoothDevice has contained mac=" + mac);
            } else {
                Logger.error("BleThd processConnect BluetoothDevice has contained ");
            }
            ret = false;
            return ret;
        }

        // another device object with the same mac is only reported, the new one is still added
        ret = true;
        for (BluetoothDevice device2 : connectedDevices) {
            if (device2 == null) {
                continue;
            }
            String mac2 = device2.getAddress();
            if (mac.equals(mac2)) {
                if (Logger.debugEnabled) {
                    Logger.warn("BleThd processConnect mac has contained at other device mac=" + mac + ", name=" + device2.getName() + ", uuid=" + device2.getUuids());
                } else {
                    Logger.warn("BleThd processConnect mac has contained at other device");
                }
            }
        }
        connectedDevices.add(bluetoothDevice);

        if (Logger.debugEnabled) {
            Logger.debug("BleThd addBluetoothDevice- mac=" + bluetoothDevice.getAddress() + ", count=" + connectedDevices.size() + ", name=" + bluetoothDevice.getName() + ", bondstate=" + bluetoothDevice.getBondState() + ", type=" + bluetoothDevice.getType() + ", Uuid=" + bluetoothDevice.getUuids() + ", class=" + bluetoothDevice.getBluetoothClass());
        }

        return ret;
    }

    /**
     * Needs serviceUuid and bluetoothAdapter from startServer2; if either is null the
     * scan-response builder or the adapter call throws and the catch returns false. True means
     * only that startAdvertising was called: Android reports the real outcome to advertiseCallback
     * later.
     */
    private boolean startAdvertising2() {
        boolean ret = false;

        try {
            Logger.debug("BleThd startAdvertising+ mAdvertiser=" + advertiser);
            if (advertiser != null) {
                Logger.warn("BleThd startAdvertising() (mAdvertiser is not null, do endAdvertising() first)");
                endAdvertising();
            }

            // define BLE settings
            advertiseSettings = new AdvertiseSettings.Builder().setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY).setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH).setConnectable(true).build();
            // Low latency, high power and connectable, so the scooter can find and connect
            // quickly; the payload is manufacturer id 0x96 with a single zero byte.
            advertiseData = new AdvertiseData.Builder().addManufacturerData(0x96, new byte[]{(byte) 0x00}).build();
            advertiseCallback = new AdvertiseCallbackImpl(this);
            // The service UUID goes only in the scan response, built from the value startServer2
            // stored.
            scanResponseData = new AdvertiseData.Builder().addServiceUuid(ParcelUuid.fromString(this.serviceUuid)).build();

            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                Logger.error("BleThd mAdvertiser is null");
                return ret;
            }
            advertiser.startAdvertising(advertiseSettings, advertiseData, scanResponseData, advertiseCallback);

            ret = true;

        } catch (Exception e) {
            Logger.error("BleThd startAdvertising:" + e + "," + Logger.stackTraceToString(e));
        } finally {
            Logger.debug("BleThd startAdvertising- svrid=" + this.serviceUuid + ", scooter=" + this.scooterMac + ", phone=03:00:00:00:00:00, response=" + this.scanResponseData);
        }
        return ret;
    }

    /**
     * Stops with the same callback object that started the advertising; advertiser is cleared so
     * startAdvertising2 sees nothing running, while advertiseCallback is kept until the next start
     * replaces it.
     */
    private void endAdvertising() {
        try {
            Logger.debug("BleThd endAdvertising: mAdvertiser=" + advertiser + ", callbk=" + advertiseCallback);
            if (advertiser != null) {
                advertiser.stopAdvertising(advertiseCallback);
                advertiser = null;
            }
        } catch (Exception e) {
            Logger.error("BleThd endAdvertising:" + e + "," + Logger.stackTraceToString(e));
        }
    }

    // queue data to be sent to the scooter by the handler thread
    protected void sendData(byte[] data) {
        sendDataToHandler(data, 0);
    }

    /**
     * Packs the bytes into a 10005 message under SEND_DATA_KEY; delay 0 posts to the end of the
     * queue, any other value is milliseconds. The connection check happens at post time, so a
     * delayed message still reaches sendBle, which checks again.
     */
    private void sendDataToHandler(byte[] data, int delay) {
        if (deviceConnected == false) {
            Logger.error("BleThd sendDataToHandler:skip (DeviceConnected is false)");
            return;
        }
        if (handler == null) {
            Logger.error("BleThd sendDataToHandler:skip (Hanlder is null)");
        } else {
            //Send SB DataPacket command
            Message msg = Message.obtain(null, 10005);
            Bundle bundle = new Bundle();
            bundle.putByteArray(SEND_DATA_KEY, data);
            msg.setData(bundle);
            // Callers pass 0 for normal sends and 150 for the repeated power packets.
            if (delay == 0) {
                handler.sendMessage(msg);
            } else {
                handler.sendMessageDelayed(msg, delay);
            }
        }

    }

    /**
     * sendBle resets ackReceived and waits on this monitor after each notification, then reads
     * ackReceived to decide whether the chunk was acknowledged.
     */
    Object sendLock = new Object();
    boolean ackReceived = false;

    /**
     * Consumed one entry per 10006 message, oldest first.
     */
    Queue<PendingWrite> writeQueue = new LinkedList<>();
    /**
     * Reset together with pendingLength by clearBuffer on every connect and disconnect.
     */
    byte[] pendingBuffer = new byte[0];
    int pendingLength = 0;

    /**
     * All cases run one at a time on this thread's looper, so a long sendBle delays every later
     * message, including stop and disconnect handling.
     */
    protected class SendHandler extends Handler {
        public SendHandler(Context context, Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            try {
                // Every message is logged with the connection state before dispatch.
                Logger.debug("BleThd handleMessage: id=" + inputMessage.what + ", device_count=" + connectedDevices.size() + ", deviceConnected=" + deviceConnected + ", bleAdvertising=" + advertising + ", callbk=" + (callback == null ? callback : callback.hashCode()));
                switch (inputMessage.what) {
                    case 10000: { // start BLE server
                        if (!bleStarted) {
                            // startServer2 is retried on each 10000 until it succeeds; advertising
                            // is attempted even when the server did not start.
                            bleStarted = startServer2();
                        }
                        if (!advertising) {
                            advertising = startAdvertising2();
                        }

                    }
                    break;
                    case 10001: { // stop BLE server
                        // onDisConnect fires only if a connection was up, so repeated stops report
                        // it once.
                        if (deviceConnected) {
                            deviceConnected = false;

                            if (callback != null) {
                                callback.onDisConnect();
                            }
                        }
                        endAdvertising();
                        advertising = false;

                        if (bleStarted) {
                            endServer();
                            bleStarted = false;
                        }
                    }
                    break;

                    case 10002: { // pair scooter
                        // startPairing runs on the looper, so messages posted after 10002 wait
                        // until it returns.
                        boolean paired = pairManager.startPairing(scooterMac, callback);
                        if (callback != null) {
                            if (paired) {
                                callback.onPairRes(0);
                            } else {
                                callback.onPairRes(1);
                            }
                        }
                    }
                    break;

                    case 10003: { // device connected
                        Logger.debug("BleThd onConnect:" + (callback == null ? callback : callback.hashCode()));
                        clearBuffer();
                        if (callback != null) {
                            callback.onConnect();
                        }

                        // Advertising stops once a device connects; case 10004 restarts it after a
                        // disconnect.
                        endAdvertising();
                        advertising = false;
                    }
                    break;
                    case 10004: { // device disconnected
                        Logger.debug("BleThd CMD_BLE_DEVICE_DISCONNECTED:" + (callback == null ? callback : callback.hashCode()));
                        clearBuffer();

                        if (callback != null) {
                            callback.onDisConnect();
                        }

                        if (!advertising) {
                            advertising = startAdvertising2();
                        }
                    }
                    break;
                    case 10005: { // send upload data
                        Bundle bundle = inputMessage.getData();
                        // Same key that sendDataToHandler used to store the bytes.
                        byte[] data = bundle.getByteArray(SEND_DATA_KEY);
                        sendBle(data);
                    }
                    break;

                    case 10016: { // sound pattern result
                        releaseSound();
                    }
                    break;
                    case 10017: { // wait sound response timeout
                        Logger.debug("BleThd  CMD_WAIT_SOUND_RES_TIMEOUT");
                        int res = 1;
                        int cmd = 2128;

                        // Reports result code 1 for sound command 2128, with whatever result the
                        // sound thread has collected, then releases that thread.
                        SetSettingsResult result = soundThread.getResult();
                        callback.onSetSettingsRes(cmd, res, result);
                        releaseSound();
                    }
                    break;
                    case 1013: { // release all threads
                        // Order: charger verification ends, then sound ends, then the looper
                        // quits.
                        releaseVerify();
                        releaseSound();
                        quit();
                    }
                    break;
                    case 10007: { // send charger token
                        // Built and sent directly on the looper instead of through sendData, so no
                        // post-time connection check applies; sendBle still checks.
                        byte[] arr = ScooterCommandParser.genChargerTokenCmd();
                        sendBle(arr);
                    }
                    break;
                    case 10006: { // parse queued write
                        // Takes the oldest PendingWrite and passes its data, this object and the
                        // callback to the response parser.
                        PendingWrite w = writeQueue.poll();
                        ScooterCommandParser.parseResponseData(ScooterBleThread.this, w.data, callback);
                    }
                    break;
                    case 1008: { // verify charging
                        // All four values from the charger thread must be present; otherwise the
                        // renewal ends and the callback gets code 104 for command 3005.
                        if ((chargerThread != null) && (chargerThread.encryptedNumB != null) && (chargerThread.encryptedData != null) && (chargerThread.chargingUuid != null)) {
                            byte[] arr = ScooterCommandParser.genSetChargerKeyCmd(chargerThread.encryptedNumB);
                            sendBle(arr);
                        } else {
                            Logger.error("BleThd CMD_VERIFY_CHARGING:skip(mChargerHandlerThread is null)" + chargerThread);
                            stopRenewChargerToken();
                            releaseVerify();
                            callback.onChargerCommandRes(3005, 104, null);
                        }
                    }
                    break;

                    case 1011: { // wait verify response timeout
                        releaseVerify();
                        // Timeout path: the renewal is released and the callback gets code 101 for
                        // command 3005.
                        callback.onChargerCommandRes(3005, 101, null);

                    }
                    break;
                    case 1012: { // release verification
                        releaseVerify();
                    }
                    break;
                    case 1009: { // verify start
                        // Same charger info packet that getChargerStatus sends; it opens the
                        // verification exchange queued by startChargerRenewToken.
                        byte[] arr = ScooterCommandParser.genChargerInfoCmd();
                        sendBle(arr);
                    }
                    break;

                    case 1010: { // verify result
                        // res is read before releaseVerify clears chargerThread. 0 moves on to
                        // 1008; 11, 12 and 15 map to 105, 106 and 107, and any other value to 102,
                        // each after the renewal is released. For example 12 releases
                        // chargerThread and reports (3005, 106).
                        int res = chargerThread.verifyResultCode;
                        Logger.debug("BleThd  verifyfinish: code=" + res);
                        if (res == 0) {
                            handler.sendEmptyMessage(1008);
                        } else {
                            releaseVerify();
                            if (res == 11) {
                                callback.onChargerCommandRes(3005, 105, null);
                            } else if (res == 12) {
                                callback.onChargerCommandRes(3005, 106, null);
                            } else if (res == 15) {
                                callback.onChargerCommandRes(3005, 107, null);
                            } else {
                                callback.onChargerCommandRes(3005, 102, null);
                            }
                        }
                    }
                    break;

                    case 1014: { // request advertise
                        Logger.debug("BleThd reAdvertise: isAdvertising:" + advertising);
                        // Restarts advertising only when it is not already running.
                        if (!advertising) {
                            advertising = startAdvertising2();
                        }
                    }
                    break;

                    default:

                        Logger.warn("BleThd SendHandler:skip(no id match)");
                        // Unknown codes go to Handler's default handleMessage, which does nothing.
                        super.handleMessage(inputMessage);

                }
            } catch (Exception e) {
                // Any exception in a case is logged and swallowed, so the looper keeps running for
                // later messages.
                Logger.warn("BleThd  SendHandler" + e + "," + Logger.stackTraceToString(e));
            }
        }
    }

    /**
     * Entry stored in writeQueue; case 10006 passes its data to the response parser.
     */
    class PendingWrite {
        BluetoothDevice device;
        int code;
        BluetoothGattCharacteristic characteristic;
        boolean confirmed;
        boolean needAck;
        int retries;
        byte[] data;

        public PendingWrite(
                BluetoothDevice dev,
                int code,
                BluetoothGattCharacteristic ch,
                boolean confirm, boolean ack, int retries, byte[] data
        ) {
            device = dev;
            this.code = code;
            characteristic = ch;
            confirmed = confirm;
            needAck = ack;
            this.retries = retries;
            this.data = data;
        }
    }

    /**
     * Runs on the looper thread and blocks it until every chunk has been notified to every
     * connected device or a stop rule ends the packet.
     */
    private void sendBle(byte[] byteArr) {
        try {
            //out the data into stream
            if (Logger.debugEnabled) {
                // Debug only: byte 1 is logged as the command and bytes 2 to 5 as a little-endian
                // length, so bytes 10 00 00 00 give 16.
                int cmd_size = (byteArr[2] & 0xff) + (byteArr[3] & 0xff) * 0x100 + (byteArr[4] & 0xff) * 0x10000 + (byteArr[5] & 0xff) * 0x1000000;
                int cmd = byteArr[1] & 0xff;
                Logger.debug("BleThd send packet to BT scooter. cmd=" + cmd + ",  cmd_size: " + cmd_size + ", arrlen=" + byteArr.length + "," + Logger.bytesToHex(byteArr));
            }

            // With no device in the set there is nobody to notify, so the packet is dropped.
            if (connectedDevices.size() <= 0) {
                if (DebugConfig.enabled) {
                    Logger.error("BleThd sendBle: fail (BluetoothDevices <= 0):" + Logger.bytesToHex(byteArr));
                } else {
                    Logger.error("BleThd sendBle: fail (BluetoothDevices <= 0)");
                }
                return;
            }

            // Checked here and again per chunk and per device inside the loops.
            if (!deviceConnected) {
                if (DebugConfig.enabled) {
                    Logger.error("BleThd sendBle: skip (mDeviceConnected is false)" + Logger.bytesToHex(byteArr));
                } else {
                    Logger.error("BleThd sendBle: skip (mDeviceConnected is false)");
                }
                return;
            }

            // send in chunks of mMTU bytes, waiting for an ack after each notification
            long startTime = System.currentTimeMillis();
            int bufPos = 0;
            int send_count = 0;
            // Fixed at 20 bytes per notification.
            int mMTU = 20;
            int continue_fail = 0;
            while (bufPos < byteArr.length) {
                if (!deviceConnected) {
                    Logger.warn("BleThd sendBle: skip while_loop (mDeviceConnected is false)" + Logger.bytesToHex(byteArr));
                    break;
                }
                int cur_len = bufPos;
                // For a 45-byte packet send_len is 20, 20, then 5, because 40 + 20 >= 45;
                // send_count ends at 3.
                final int send_len = (cur_len + mMTU >= byteArr.length) ? byteArr.length - cur_len : mMTU;
                final byte[] txBuf = new byte[send_len];
                System.arraycopy(byteArr, cur_len, txBuf, 0, txBuf.length);
                bufPos += txBuf.length;
                // The characteristic holds one value, so each chunk is notified to every device
                // before the next setValue overwrites it.
                txCharacteristic.setValue(txBuf);

                send_count++;

                long waitTimes = 500;
                // Each connected device receives the chunk in turn and gets its own wait.
                for (BluetoothDevice bluetoothDevice : connectedDevices) {
                    if (!deviceConnected) {
                        Logger.warn("BleThd sendBle: skip2 while_loop (mDisConnecting is true)");
                        break;
                    }
                    long sendTime = System.currentTimeMillis();

                    synchronized (sendLock) {
                        // Reset inside the monitor before notifying, so a true left from the
                        // previous chunk cannot count; wait releases sendLock, so anything that
                        // takes sendLock to signal cannot act before the wait begins.
                        ackReceived = false;

                        if (!gattServer.notifyCharacteristicChanged(bluetoothDevice, txCharacteristic, false)) {
                            Logger.warn("BleThd sendBle:notifyCharacteristicChanged is false");
                        }

                        // Packets of exactly 75 bytes or longer than 300 bytes get 10 s per chunk,
                        // all others 1 s; the wait can end earlier when sendLock is notified.
                        if (byteArr.length == 75 || byteArr.length > 300) {
                            waitTimes = 10 * 1000; // 10 seconds
                            sendLock.wait(waitTimes);
                        } else {
                            waitTimes = 1 * 1000; // 1 seconds
                            sendLock.wait(waitTimes);
                        }
                    }

                    // A wait that ends with ackReceived still false counts as one failed
                    // notification; any success resets the streak to 0.
                    if (ackReceived == false) {
                        if (DebugConfig.enabled) {
                            Logger.error("BleThd sendBle: continue: fail, continue_fail=" + continue_fail + ", size=" + byteArr.length + ", cmd=" + Logger.bytesToHex(byteArr) + ", ms=" + (System.currentTimeMillis() - sendTime) + ", index_count=" + send_count);
                        } else {
                            Logger.error("BleThd sendBle: continue: fail, continue_fail=" + continue_fail + ", size=" + byteArr.length + ", ms=" + (System.currentTimeMillis() - sendTime) + ", index_count=" + send_count);
                        }
                        continue_fail++;
                    } else {
                        continue_fail = 0;
                    }

                }

                if (Logger.debugEnabled) {
                    if (send_count % 50 == 0) {
                        Logger.debug("BleThd sendBle: continue send_count=" + send_count + ", mtu=" + mMTU);
                    }
                }
                // For the 10 s class a single failure ends the whole packet; otherwise ten
                // failures in a row do, counted across devices and chunks.
                if (waitTimes >= 10 * 1000 && continue_fail > 0) {
                    Logger.error("BleThd sendBle: skip (wait over 10 secs)" + bufPos + "/" + byteArr.length);
                    break;
                }

                if (continue_fail >= 10) {
                    Logger.error("BleThd sendBle: skip (continue_fail is over 10)" + bufPos + "/" + byteArr.length);
                    break;
                }
            }

            // Timing is only used for the debug summary of packets that needed more than 10
            // chunks.
            long nowTime = System.currentTimeMillis();
            if (Logger.debugEnabled) {
                if (send_count > 10) {
                    Logger.debug("BleThd sendBle: complete send_count=" + send_count + ", size=" + byteArr.length + "," + mMTU + ", ms=" + (nowTime - startTime));
                }
            }

        } catch (Exception e) {
            Logger.error("BleThd sendPacket:" + e + "," + Logger.stackTraceToString(e));
        }
    }

    /**
     * Null between patterns, after releaseSound has run.
     */
    protected SoundPatternThread getSoundThread() {
        return soundThread;
    }

    /**
     * Hands the timeout to the looper as 10017 so the result is reported and the sound released on
     * that thread.
     */
    final void sendSoundResTimeout() {
        handler.sendEmptyMessage(10017);
    }

    /**
     * Same version string that the constructor logs.
     */
    @Override
    public String getVersionName() {
        return "1.10.0.27";
    }
}
