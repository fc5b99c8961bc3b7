/*
 * True only when the KG BLE state is exactly VERSION_CHECKED; every other state gives false.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState

object IsVersionChecked : (KGBLEState) -> Boolean {
    override fun invoke(state: KGBLEState): Boolean {
        return state == KGBLEState.VERSION_CHECKED
    }
}
