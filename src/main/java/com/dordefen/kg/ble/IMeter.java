package com.dordefen.kg.ble;

import com.dordefen.kg.ble.kg.KGBleConstants;

import io.reactivex.Observable;

/**
 * A screen's view onto the one shared link to the chosen scooter's meter. Many meters exist at
 * once; each close() frees only its own resources.
 */
public interface IMeter {
    boolean isConnectOn();

    Observable<Boolean> connectionObservable();

    Observable<?> stateObservable();

    KGBleConstants.KGBLEState currentState();

    Observable<? extends IResponseCommand<?, ?>> readObservable();

    void close();

    /** Starts the BLE service that matches the chosen scooter. */
    void checkServiceSource();

    void tryConnect();
}
