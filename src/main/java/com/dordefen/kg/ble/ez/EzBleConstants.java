package com.dordefen.kg.ble.ez;

/** States of the EZ scooter link (the phone's GATT server) and of its pairing. */
public class EzBleConstants {
    public enum EzBLEState {
        NO_CONNECTION, CONNECTING, CONNECTED_FAIL, ALL_READY, EXCHANGE_KEY_FAILED
    }

    public enum PairState {
        NONE, PAIRED, NEED_UNPAIR
    }
}
