/*
 * Ignores its Boolean argument and pushes three KG read requests onto the meter's write subject in
 * a fixed order: the group command, then history mileage, then variant set.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable

class RequestBaseCommands(private val meter: KGMeter) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {

        meter.writeSubject().onNext(KGCmdTable.GROUP_CMD.asRead())
        meter.writeSubject().onNext(KGCmdTable.HISTROY_MILEAGE.asRead())
        meter.writeSubject().onNext(KGCmdTable.VARIANT_SET.asRead())

    }

}
