/*
 * Event carrying a BLE state; the connection counts as on when that state reports ready.
 */
package com.dordefen.kg.entity.event

import com.dordefen.kg.ble.kg.KGBleConstants

class ConnectChangeEvent(val state: KGBleConstants.KGBLEState) {
    val isConnectOn: Boolean
        get() = state.isReady
}
