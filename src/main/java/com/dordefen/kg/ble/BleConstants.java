package com.dordefen.kg.ble;

public class BleConstants {
    /** The phone's readiness for a meter link, checked in this order. */
    public enum PhoneState {
        NONE,
        READY,
        LOCATION_PERMISSION_NOT_GRANTED,
        LOCATION_SERVICES_NOT_ENABLED,
        BLUETOOTH_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        BLUETOOTH_NOT_AVAILABLE
    }
}
