package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez.EZMeter

/** Tick → is the meter still connected? */
private class IsMeterConnectedTick(private val meter: EZMeter) : (Long) -> Boolean {
    /**
     * The tick value is unused; only the live connection state decides.
     */
    override fun invoke(it: Long): Boolean = meter.isConnectOn()
}
