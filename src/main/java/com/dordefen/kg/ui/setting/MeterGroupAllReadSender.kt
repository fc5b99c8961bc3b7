/*
 * Per-tick action that pushes a GROUP_ALL read request into the meter's write subject and ignores
 * the tick value.
 */
package com.dordefen.kg.ui.setting

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter

class MeterGroupAllReadSender(
    private val meter: EZ2Meter
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        meter.writeSubject().onNext(EZ2CmdTable.GROUP_ALL.asRead())
    }
}
