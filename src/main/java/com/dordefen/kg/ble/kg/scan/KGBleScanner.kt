package com.dordefen.kg.ble.kg.scan

import android.content.Context
import android.os.ParcelUuid
import com.dordefen.kg.ble.kg.connect.KGBleConnector
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Scans for KG/EZ2 meters (the meter service UUID); each meter is reported once. Fails with
 * ScanTimeoutException when none is found within [SCAN_TIMEOUT_S] s.
 */
class KGBleScanner {
    class ScanTimeoutException : Exception("No meter found")

    private val stopSubject = PublishSubject.create<Any>()

    fun scanDevices(ctx: Context, client: RxBleClient): Observable<KGScanResult> {
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(KGBleConnector.SERVICE_UUID)).build()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        return clientFor(ctx, client).scanBleDevices(settings, filter)
            .map { KGScanResult(it) }
            .distinct { it.getMac() }
            // Only the first meter is awaited; the scan then goes on while a link is made.
            .timeout(Observable.timer(SCAN_TIMEOUT_S, TimeUnit.SECONDS), Function<KGScanResult, Observable<Long>> { Observable.never() })
            .onErrorResumeNext { e: Throwable -> Observable.error(if (e is TimeoutException) ScanTimeoutException() else e) }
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
