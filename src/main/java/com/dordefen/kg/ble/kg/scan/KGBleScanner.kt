package com.dordefen.kg.ble.kg.scan

import android.content.Context
import android.os.ParcelUuid
import com.dordefen.kg.ble.kg.connect.KGBleConnector
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/** Scans for KG/EZ2 meters (the meter service UUID); each meter is reported once. */
class KGBleScanner {
    class ScanTimeoutException : Exception("No meter found")

    private val stopSubject = PublishSubject.create<Any>()

    fun scanDevices(ctx: Context, client: RxBleClient): Observable<KGScanResult> {
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(KGBleConnector.SERVICE_UUID)).build()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        return clientFor(ctx, client).scanBleDevices(settings, filter)
            .map { KGScanResult(it) }
            .distinct { it.getMac() }
            .timeout(SCAN_TIMEOUT_S, TimeUnit.SECONDS, Observable.error(ScanTimeoutException()))
            .takeUntil(stopSubject)
    }

    fun stop() {
        stopSubject.onNext(Unit)
    }

    companion object {
        const val SCAN_TIMEOUT_S = 15L

        /**
         * Setting: a system property naming an RxBleClient class with a static get(Context), used
         * for scanning instead of the phone's client (the meter stand-in in stubs/).
         */
        const val CLIENT_PROPERTY = "kg.ble.client"

        @JvmStatic
        fun clientFor(ctx: Context, client: RxBleClient): RxBleClient {
            val name = System.getProperty(CLIENT_PROPERTY) ?: return client
            return Class.forName(name).getMethod("get", Context::class.java).invoke(null, ctx) as RxBleClient
        }
    }
}
