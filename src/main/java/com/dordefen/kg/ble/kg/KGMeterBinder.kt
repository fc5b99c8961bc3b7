/*
 * Starts and binds KGBleService for a screen that drives a KG meter, carrying the chosen action in
 * the same "ServiceAction" extra that startServiceOfChosenScooter fills with AUTO.
 */
package com.dordefen.kg.ble.kg

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.dordefen.kg.ble.AbsMeterBinder
import com.dordefen.kg.ble.ServiceBoundListener
import com.dordefen.kg.ble.kg.KGBleConstants.KgServiceAction

/** Starts and binds KGBleService with [action] (the pairing screen uses BIND). */
class KGMeterBinder(private val action: KgServiceAction, listener: ServiceBoundListener?) :
    AbsMeterBinder<KGBleService, KGMeter>(listener) {

    override fun getServiceIntent(context: Context): Intent =
        Intent(context, KGBleService::class.java).putExtra("ServiceAction", action)

    /**
     * This is a plain cast, unlike the one in EZMeterBinder: a binder from another service throws
     * ClassCastException instead of giving null.
     */
    override fun getServiceFromBinder(binder: IBinder): KGBleService = (binder as KGBleService.KgBleBinder).service

    override fun buildMeterInstance(): KGMeter = KGMeter()
}
