/*
 * Decodes a warning payload into boolean flags, one per bit, and stamps the time of decoding.
 * Bytes 0 and 1 each fill eight flags and byte 2 fills two. updateFromBytes changes this object in
 * place and returns it, so each flag holds the value from the latest call that carried its byte.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.util.ByteUtils

import java.io.Serializable

class EZ2WarningInfo : IKGInfo, Serializable {
    /**
     * Wall-clock milliseconds of the last updateFromBytes call, written even when the array held
     * no bytes.
     */
    var timestamp: Long = 0
    /**
     * The trailing numbers give the bit index and its mask inside whichever byte updateFromBytes
     * reads the flag from.
     */
    var isBatteryError = false // 0 0x01
    var isBatteryHowWarn = false // 3 0x08
    var isBatteryLowV = false // 1 0x02
    var isBatteryWarn = false // 0 0x01
    var isBodyError = false // 4 0x10
    var isBoxOpen = false // 2 0x04
    var isEngineHotNeedWait = false // 1 0x02
    var isEngineHotWarn = false // 3 0x08
    var isAdapterError = false // 6 0x40
    var isEngineOver = false // 4 0x10
    var isPowerLow = false // 5 0x20
    var isKeyError = false // 5 0x20
    var isLightError = false // 0 0x01
    var isNeedReturn = false // 6 0x40
    var isOverSpeed = false // 7 0x80
    var isPowerError = false // 2 0x04
    var isPowerOff = false // 1 0x02
    var isSubBatteryLowWarn = false // 7 0x80

    fun updateFromBytes(bytes: ByteArray): IKGInfo {
        // getOrNull skips a missing byte instead of failing, so a two-byte array leaves
        // isBatteryWarn and isEngineHotNeedWait at their previous values. Example: a byte 0 of
        // 0x21 has bits 0 and 5 set, which makes isBatteryError and isKeyError true and the other
        // six flags of this byte false.
        bytes.getOrNull(0)?.let { data ->
            isBatteryError = ByteUtils.getBit(data, 0)
            isBatteryLowV = ByteUtils.getBit(data, 1)
            isPowerError = ByteUtils.getBit(data, 2)
            isEngineHotWarn = ByteUtils.getBit(data, 3)
            isBodyError = ByteUtils.getBit(data, 4)
            isKeyError = ByteUtils.getBit(data, 5)
            isAdapterError = ByteUtils.getBit(data, 6)
            isSubBatteryLowWarn = ByteUtils.getBit(data, 7)
        }
        bytes.getOrNull(1)?.let { data ->
            isLightError = ByteUtils.getBit(data, 0)
            isPowerOff = ByteUtils.getBit(data, 1)
            isBoxOpen = ByteUtils.getBit(data, 2)
            isBatteryHowWarn = ByteUtils.getBit(data, 3)
            isEngineOver = ByteUtils.getBit(data, 4)
            isPowerLow = ByteUtils.getBit(data, 5)
            isNeedReturn = ByteUtils.getBit(data, 6)
            isOverSpeed = ByteUtils.getBit(data, 7)
        }
        bytes.getOrNull(2)?.let { data ->
            isBatteryWarn = ByteUtils.getBit(data, 0)
            isEngineHotNeedWait = ByteUtils.getBit(data, 1)
        }
        timestamp = System.currentTimeMillis()
        return this
    }

    public override fun clone(): EZ2WarningInfo = super.clone() as EZ2WarningInfo

    override fun equals(other: Any?): Boolean = (other as? EZ2WarningInfo)?.let {
        isBatteryError == it.isBatteryError
                && isPowerError == it.isPowerError
    } ?: false
}
