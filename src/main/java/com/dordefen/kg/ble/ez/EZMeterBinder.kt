package com.dordefen.kg.ble.ez

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.dordefen.kg.ble.AbsMeterBinder
import com.dordefen.kg.ble.ServiceBoundListener

/** Starts and binds EZBleService for the EZ bind screen; pairing state and actions go to the service. */
class EZMeterBinder(listener: ServiceBoundListener? = null) : AbsMeterBinder<EZBleService, EZMeter>(listener) {

    override val isPaired: Boolean
        get() = service?.isPaired() ?: false

    fun needUnpair(): Boolean = service?.needUnpair() ?: false

    fun unpair() {
        service?.unpairBle()
    }

    /** Connects, pairing first when the scooter is not paired yet. */
    fun connect() {
        EZBleService.tryConnection(true)
    }

    fun stop() {
        service?.stopConnect()
    }

    override fun getServiceIntent(context: Context): Intent = Intent(context, EZBleService::class.java)

    override fun getServiceFromBinder(binder: IBinder): EZBleService? = (binder as? EZBleService.GGRBleBinder)?.service

    override fun buildMeterInstance(): EZMeter = EZMeter()
}
