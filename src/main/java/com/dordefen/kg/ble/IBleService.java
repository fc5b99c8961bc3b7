package com.dordefen.kg.ble;

/** What a meter binder calls on its bound BLE service. */
public interface IBleService {
    void triggerConnection(boolean state);

    void startConnect();

    void stopConnect();

    void tryPairing();

    void disconnect();
}
