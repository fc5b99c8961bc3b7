/*
 * Binds to Ez2BleService, passes the chosen service action through the start intent, and supplies
 * EZ2Meter instances to the base binder.
 */
package com.dordefen.kg.ble.ez2

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.dordefen.kg.ble.AbsMeterBinder
import com.dordefen.kg.ble.ServiceBoundListener
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.util.KGUtils
import timber.log.Timber

class EZ2MeterBinder(listener: ServiceBoundListener? = null, val action: KGBleConstants.KgServiceAction=KGBleConstants.KgServiceAction.NONE) : AbsMeterBinder<Ez2BleService, EZ2Meter>(listener) {
    init {
        Timber.tag("Ez2BleServiceBinder")
    }

    override fun getServiceFromBinder(binder: IBinder): Ez2BleService {
        return (binder as Ez2BleService.Ez2BleBinder).service
    }

    override fun getServiceIntent(context: Context): Intent {
        return Intent(context, Ez2BleService::class.java).putExtra("ServiceAction", action)
    }

    override fun onServiceBound() {
        super.onServiceBound()
        syncState()
    }

    /**
     * Pairing state is read from the bond flag in the stored EZ2 setting, not from the bound
     * service.
     */
    override val isPaired get() = KGUtils.getEz2Setting().hasBond

    /**
     * Returns early until the service is bound. With the default null trigger, as used from
     * onServiceBound, it does nothing further. A non-null value is handed to triggerConnection.
     */
    private fun syncState(trigger: Boolean? = null) {
        if (!serviceBound) {
            return
        }
        trigger?.run {
            service?.triggerConnection(this)
        }
    }

    override fun buildMeterInstance(): EZ2Meter {
        return EZ2Meter()
    }
}
