/*
 * Ignores the incoming Long and reports whether the EZ2 meter's current state is ready.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez2.EZ2Meter

class ReadyStateCheck(private val meter: EZ2Meter) : (Long) -> Boolean {

    override fun invoke(it: Long) = meter.currentState().isReady()

}
