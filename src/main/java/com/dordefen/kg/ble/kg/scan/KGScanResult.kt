package com.dordefen.kg.ble.kg.scan

import com.dordefen.kg.ble.kg.KGBleConstants.KGMeterBindState
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.CRC32Utils
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.scan.ScanResult

/**
 * A meter found by the scan. Its advertisement carries manufacturer data (company id
 * [MANUFACTURER_ID]): [bound (0/1), digest low byte, digest high byte], the digest being the low
 * 16 bits of the CRC-32 of its bind code.
 */
class KGScanResult(val bleDevice: RxBleDevice, private val manufacturerData: ByteArray?) {

    constructor(result: ScanResult) :
        this(result.bleDevice, result.scanRecord?.getManufacturerSpecificData(MANUFACTURER_ID))

    fun getMac(): String = bleDevice.macAddress

    fun getAdvertiserResult(): AdvertiserResult? =
        manufacturerData?.takeIf { it.size >= 3 }?.let { AdvertiserResult(it) }

    class AdvertiserResult(private val data: ByteArray) {
        val isBound: Boolean get() = ByteUtils.toBool(data[0])

        /** Compares the advertised state with the hex bind code stored for the chosen scooter. */
        fun checkBindState(storedHexCode: String): KGMeterBindState {
            if (!isBound) return KGMeterBindState.NEED_BIND
            val stored = hexToBytes(storedHexCode) ?: return KGMeterBindState.NEED_UNBIND
            return if (ByteUtils.toInt(data.copyOfRange(1, 3)) == codeDigest(stored)) {
                KGMeterBindState.BIND_ALREADY
            } else {
                KGMeterBindState.NEED_UNBIND
            }
        }
    }

    companion object {
        const val MANUFACTURER_ID = 0x4B47

        @JvmStatic
        fun codeDigest(code: ByteArray): Int = (CRC32Utils.toCRC32(code) and 0xFFFF).toInt()

        private fun hexToBytes(hex: String): ByteArray? {
            if (hex.isEmpty() || hex.length % 2 != 0) return null
            return try {
                ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}
