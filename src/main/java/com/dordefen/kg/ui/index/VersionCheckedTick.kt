package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.KGMeter

/** Tick → has the meter reached the VERSION_CHECKED state? */
class VersionCheckedTick(private val meter: KGMeter) : (Long) -> Boolean {
    /**
     * True only while the state is exactly VERSION_CHECKED; tick value unused.
     */
    override fun invoke(it: Long): Boolean =
        meter.currentState() == KGBleConstants.KGBLEState.VERSION_CHECKED
}
