/*
 * Per-tick predicate that reports whether the meter's current state is ready and ignores the tick
 * value.
 */
package com.dordefen.kg.ui.setting

import com.dordefen.kg.ble.ez2.EZ2Meter

class MeterReadyCheck(
    private val meter: EZ2Meter
) : (Long) -> Boolean {
    override fun invoke(tick: Long): Boolean {
        return meter.currentState().isReady()
    }
}
