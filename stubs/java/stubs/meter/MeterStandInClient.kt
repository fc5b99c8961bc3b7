/*
 * Stand-in for the phone's BLE radio as RxAndroidBle sees it (RxBleClient, RxBleDevice,
 * RxBleConnection), with scooter meters in range that are simulated by MeterStandIn objects.
 * Used when the system property "kg.ble.client" is "stubs.meter.MeterStandInClient" (read by
 * KGBleScanner.clientFor). Only the members the app calls are served.
 */
package stubs.meter

import android.content.Context
import android.os.ParcelUuid
import android.util.SparseArray
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleScanResult
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.internal.scan.ScanRecordImplCompat
import com.polidea.rxandroidble2.scan.BackgroundScanner
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.TimeUnit

class MeterStandInClient private constructor() : RxBleClient() {
    private val meters = mutableListOf<MeterStandIn>()

    fun add(meter: MeterStandIn) = synchronized(meters) { meters.add(meter) }

    fun clear() = synchronized(meters) { meters.clear() }

    private fun inRange() = synchronized(meters) { meters.toList() }

    /** Every meter in range advertises the meter service; a filter on another service finds none. */
    override fun scanBleDevices(settings: ScanSettings, vararg filters: ScanFilter): Observable<ScanResult> =
        Observable.fromIterable(inRange().filter {
            // Only each filter's service UUID is checked; the scan settings and a filter's name,
            // address or manufacturer data, which RxAndroidBle applies, are ignored.
            filters.all { f -> f.serviceUuid?.uuid?.equals(SERVICE_UUID) ?: true }
        }).map { meter ->
            val manufacturer = SparseArray<ByteArray>().apply { put(MANUFACTURER_ID, meter.advertisement()) }
            val record = ScanRecordImplCompat(listOf(ParcelUuid(SERVICE_UUID)), null, manufacturer,
                emptyMap(), 0x06, 0, meter.name, ByteArray(0))
            ScanResult(device(meter), -60, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                record, IsConnectable.CONNECTABLE)
        }.concatWith(Observable.never())

    /**
     * An unknown MAC throws NoSuchElementException here; RxAndroidBle gives a device for any valid
     * address.
     */
    override fun getBleDevice(macAddress: String): RxBleDevice =
        device(inRange().first { it.mac == macAddress })

    override fun getBondedDevices(): Set<RxBleDevice> = inRange().filter { it.bonded }.map { device(it) }.toSet()

    /**
     * Always empty, even while a meter is linked.
     */
    override fun getConnectedPeripherals(): Set<RxBleDevice> = emptySet()

    override fun scanBleDevices(vararg filterServiceUUIDs: UUID?): Observable<RxBleScanResult> =
        throw UnsupportedOperationException()

    override fun getBackgroundScanner(): BackgroundScanner = throw UnsupportedOperationException()

    override fun observeStateChanges(): Observable<State> = Observable.never()

    override fun getState(): State = State.READY

    override fun isScanRuntimePermissionGranted() = true

    override fun isConnectRuntimePermissionGranted() = true

    override fun getRecommendedScanRuntimePermissions(): Array<String> = emptyArray()

    override fun getRecommendedConnectRuntimePermissions(): Array<String> = emptyArray()

    /**
     * A second establishConnection also links here, where RxAndroidBle errors with
     * BleAlreadyConnectedException.
     */
    private fun device(meter: MeterStandIn): RxBleDevice = proxy(RxBleDevice::class.java) { name, args ->
        when (name) {
            "getMacAddress" -> meter.mac
            "getName" -> meter.name
            "establishConnection" -> meter.connect().map { connection(meter) }
                .concatWith(Observable.error(BleDisconnectedException(meter.mac, 8)))
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * Characteristic arguments are ignored: all notifications share one stream and all writes
     * reach the meter, where RxAndroidBle fails on an unknown characteristic.
     */
    private fun connection(meter: MeterStandIn): RxBleConnection = proxy(RxBleConnection::class.java) { name, args ->
        when (name) {
            "setupNotification" -> Observable.just(meter.notifications.delay(LINK_LATENCY_MS, TimeUnit.MILLISECONDS, Schedulers.single()))
                .doOnNext { Schedulers.single().scheduleDirect({ meter.onNotificationsEnabled() }, 2 * LINK_LATENCY_MS, TimeUnit.MILLISECONDS) }
            "writeCharacteristic" -> Single.fromCallable { (args!![1] as ByteArray).also { meter.onWrite(it) } }
            "createNewLongWriteBuilder" -> longWrite(meter)
            "getMtu" -> 23
            else -> throw UnsupportedOperationException(name)
        }
    }

    private fun longWrite(meter: MeterStandIn): RxBleConnection.LongWriteOperationBuilder {
        var bytes = ByteArray(0)
        lateinit var builder: RxBleConnection.LongWriteOperationBuilder
        builder = proxy(RxBleConnection.LongWriteOperationBuilder::class.java) { name, args ->
            when (name) {
                "setBytes" -> builder.also { bytes = args!![0] as ByteArray }
                "build" -> Observable.fromCallable { bytes.also { meter.onWrite(it) } }
                else -> builder
            }
        }
        return builder
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, handler: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "toString") type.simpleName else handler(method.name, args)
        } as T

    companion object {
        /** The meter service and manufacturer id the app scans for (KGBleConnector, KGScanResult). */
        val SERVICE_UUID: UUID = UUID.fromString("4b470001-6b67-4d65-7465-720000000000")
        const val MANUFACTURER_ID = 0x4B47
        /** A notification reaches the phone two 7.5 ms connection intervals after the meter sends it. */
        const val LINK_LATENCY_MS = 15L
        private val instance = MeterStandInClient()

        @JvmStatic
        fun get(context: Context): MeterStandInClient = instance

        @JvmStatic
        fun get(): MeterStandInClient = instance
    }
}
