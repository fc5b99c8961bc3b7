/*
 * Ignores the Long argument and pushes a read of the EZ2 all-group command onto the meter's write
 * subject.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter

class RequestGroupAll(private val meter: EZ2Meter) : (Long) -> Unit {

    override fun invoke(l: Long) {
        meter.writeSubject().onNext(EZ2CmdTable.GROUP_ALL.asRead())
    }

}
