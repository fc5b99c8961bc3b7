package com.dordefen.kg.ble.ez;

import com.dordefen.kg.ble.IMeter;
import com.dordefen.kg.ble.ez.ezcmd.EZCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd;
import com.dordefen.kg.ble.kg.KGBleConstants;
import com.dordefen.kg.ble.kg.KGMeter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A screen's view onto the EZ scooter link held by EZBleService. It keeps nothing of its own: the
 * service replaces its static sender when it is destroyed, so every call asks the service again.
 */
public class EZMeter implements IMeter {

    public PublishSubject<EZCmd> writeSubject() {
        return EZBleService.getWriter();
    }

    @Override
    public Observable<EZResponseCmd> readObservable() {
        return EZBleService.getReader();
    }

    @Override
    public Observable<EzBleConstants.EzBLEState> stateObservable() {
        return EZBleService.getEzState();
    }

    @Override
    public Observable<Boolean> connectionObservable() {
        return EZBleService.getEzState().map(state -> state == EzBleConstants.EzBLEState.ALL_READY);
    }

    @Override
    public boolean isConnectOn() {
        return EZBleService.isConnectOn();
    }

    @Override
    public KGBleConstants.KGBLEState currentState() {
        switch (EZBleService.getEzState().blockingFirst()) {
            case ALL_READY:
                return KGBleConstants.KGBLEState.ALL_READY;
            case CONNECTING:
                return KGBleConstants.KGBLEState.CONNECTING;
            default:
                return KGBleConstants.KGBLEState.NO_CONNECTION;
        }
    }

    @Override
    public void close() {
    }

    /** Starts the service of the chosen scooter (EZBleService for an EZ one); once created it connects when it can. */
    @Override
    public void checkServiceSource() {
        KGMeter.startServiceOfChosenScooter();
    }

    @Override
    public void tryConnect() {
        checkServiceSource();
        EZBleService.tryConnection(false);
    }
}
