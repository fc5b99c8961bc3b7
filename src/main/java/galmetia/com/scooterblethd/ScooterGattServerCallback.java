/*
 * Feeds GATT server events into the ScooterBleThread's shared state and handler. It keeps the
 * connected-device set and the deviceConnected flag, queues each characteristic write for the
 * handler to process in order, and wakes the sender waiting on sendLock once a notification has
 * gone out.
 */
package galmetia.com.scooterblethd;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;

/**
 * GATT server events of the ScooterBleThread. Connections and writes are handed to its handler
 * (10003 connected, 10004 last device gone, 10006 one queued write); a sent notification is the
 * acknowledgement sendBle waits for.
 */
class ScooterGattServerCallback extends BluetoothGattServerCallback {
    private final ScooterBleThread thread;

    ScooterGattServerCallback(ScooterBleThread thread) {
        this.thread = thread;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Logger.debug("BleThd onConnectionStateChange status=" + status + ", state=" + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (thread.addBluetoothDevice(device)) {
                thread.deviceConnected = true;
                thread.handler.sendEmptyMessage(10003);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Disconnect is reported only once no device remains, so with several devices
            // connected the link stays up until the last one leaves.
            if (thread.removeBluetoothDevice(device) && thread.connectedDevices.isEmpty()) {
                thread.deviceConnected = false;
                thread.handler.sendEmptyMessage(10004);
            }
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // The write is queued before its message is posted, so the handler finds it when the
        // message runs. One message is posted per queued write.
        thread.writeQueue.add(thread.new PendingWrite(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value));
        thread.handler.sendEmptyMessage(10006);
        // The GATT success response is sent here, before the handler parses the piece, so even a
        // piece the parser later refuses is acknowledged at the GATT level.
        if (responseNeeded && thread.gattServer != null) {
            thread.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }

    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
        synchronized (thread.sendLock) {
            // A failed send status counts as no acknowledgement. notifyAll under the lock lets the
            // waiting sender read ackReceived.
            thread.ackReceived = status == BluetoothGatt.GATT_SUCCESS;
            thread.sendLock.notifyAll();
        }
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                         boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // Descriptor writes are answered with success, but their value is not kept.
        if (responseNeeded && thread.gattServer != null) {
            thread.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }
}
