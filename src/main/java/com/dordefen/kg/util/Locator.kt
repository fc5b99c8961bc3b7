package com.dordefen.kg.util

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import timber.log.Timber

/** The phone's position: whether GPS is on, and its last or current fix. */
object Locator {

    fun isGpsOpen(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Hands the newest last-known fix of the GPS or network provider to the callback, or asks GPS
     * for a current one when there is none (null without permission or fix). With saveAsKGLocation
     * the fix becomes the parked car's location first, keeping its note, photo and switch.
     */
    fun findLastLocale(context: Context?, saveAsKGLocation: Boolean, callback: (Location?) -> Unit) {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (context == null || manager == null) {
            callback(null)
            return
        }
        val deliver = { location: Location? ->
            if (saveAsKGLocation && location != null) {
                val kgLocation = SSOUtils.fetchCurrentKGLocation(context)
                kgLocation.latitude = location.latitude
                kgLocation.longitude = location.longitude
                kgLocation.createTime = System.currentTimeMillis()
                SSOUtils.saveCurrentKGLocation(kgLocation, context)
            }
            callback(location)
        }
        try {
            val last = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            if (last != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                deliver(last)
            } else {
                manager.getCurrentLocation(LocationManager.GPS_PROVIDER, null, context.mainExecutor) { deliver(it) }
            }
        } catch (e: SecurityException) {
            Timber.e(e)
            callback(null)
        }
    }
}
