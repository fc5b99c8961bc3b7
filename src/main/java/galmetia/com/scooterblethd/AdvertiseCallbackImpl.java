/*
 * Receives the result of starting BLE advertising for a ScooterBleThread. A successful start is
 * only logged. A failed start logs the error code and sets the thread's advertising field to
 * false.
 */
package galmetia.com.scooterblethd;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

/** Logs the advertising result; a failed start clears the thread's advertising flag. */
class AdvertiseCallbackImpl extends AdvertiseCallback {
    private final ScooterBleThread thread;

    AdvertiseCallbackImpl(ScooterBleThread thread) {
        this.thread = thread;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        Logger.debug("BleThd advertising started");
    }

    @Override
    public void onStartFailure(int errorCode) {
        Logger.error("BleThd advertising failed:" + errorCode);
        thread.advertising = false;
    }
}
