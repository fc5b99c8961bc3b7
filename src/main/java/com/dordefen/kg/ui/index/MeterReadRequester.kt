package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable

/** Push a GROUP_CMD read onto the meter's write pipeline. */
class MeterReadRequester(private val meter: KGMeter) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // Each tick queues one more read, so reads repeat per tick.
        meter.writeSubject().onNext(KGCmdTable.GROUP_CMD.asRead())
    }
}
