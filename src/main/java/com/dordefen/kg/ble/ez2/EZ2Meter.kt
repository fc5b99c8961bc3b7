/*
 * Ties the generic KGMeter to the shared EZ2BleCmdSender singleton and exposes the inherited
 * indicate-event stream to callers.
 */
package com.dordefen.kg.ble.ez2

import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.connect.KGBleCmdSender
import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent
import io.reactivex.Observable

class EZ2Meter : KGMeter() {

    override fun getRootSender(): KGBleCmdSender {
        return EZ2BleCmdSender.getInstance()
    }

    fun eventObservable(): Observable<KGIndicateEvent?> {
        return event
    }

    companion object {
        val EZ2_INTERVAL_MS = 1000L

        const val EZ2_CHECK_TIMES = 3
        const val EZ2_CHECK_MS = 500L
    }

}
