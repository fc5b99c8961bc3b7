/*
 * Ignores the response it receives and pushes a variant-set read onto the KG meter's write
 * subject, so each incoming response queues one request.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

class RequestVariantSet(private val meter: KGMeter) : (KGResponseCommand) -> Unit {

    override fun invoke(command: KGResponseCommand) {

        meter.writeSubject().onNext(KGCmdTable.VARIANT_SET.asRead())

    }

}
