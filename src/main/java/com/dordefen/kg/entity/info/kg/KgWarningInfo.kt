package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.ByteUtils
import java.io.Serializable

/**
 * KG warning flags, 4 bytes (GROUP_CMD at KGGroupLayout.WARNING, or the whole ERROR reply):
 * byte 0 bits 0-7: battery, battery voltage abnormal, power, engine hot, body system, head,
 * battery adapter, tyre; byte 1: DVR, battery voltage low, maintenance, light, engine over,
 * side stand, battery hot, battery low; byte 2: box open, key not found, key battery, not locked,
 * front tyre, back tyre.
 */
class KgWarningInfo : IKGInfo, Serializable {
    var timestamp: Long = 0
    var isBatteryWarn = false
    var isBatteryVolAbnormal = false
    var isPowerWarn = false
    var isEngineHot = false
    var isBodySystemWarn = false
    var isHeadWarn = false
    var isBatteryAdapterAbnormal = false
    var isTireWarn = false
    var isDvrWarn = false
    var isBatteryVolLow = false
    var isNeedMaintain = false
    var isLightWarn = false
    var isEngineOver = false
    var isPiletWarn = false
    var isBatteryHot = false
    var isBatteryLow = false
    var isBoxOpen = false
    var isKeyNeedCheck = false
    var isKeyPowerLow = false
    var isLockNeedCheck = false

    fun updateFromCommand(command: KGResponseCommand): KgWarningInfo {
        val data = command.data
        when {
            command.isControlIDEqual(KGCmdTable.GROUP_CMD) ->
                updateFromBytes(data.copyOfRange(KGGroupLayout.WARNING, KGGroupLayout.WARNING + 4))
            command.isControlIDEqual(KGCmdTable.ERROR) && data.size >= 3 -> updateFromBytes(data)
        }
        return this
    }

    fun updateFromBytes(bytes: ByteArray): KgWarningInfo {
        val b0 = bytes[0]
        val b1 = bytes[1]
        val b2 = bytes[2]
        isBatteryWarn = ByteUtils.getBit(b0, 0)
        isBatteryVolAbnormal = ByteUtils.getBit(b0, 1)
        isPowerWarn = ByteUtils.getBit(b0, 2)
        isEngineHot = ByteUtils.getBit(b0, 3)
        isBodySystemWarn = ByteUtils.getBit(b0, 4)
        isHeadWarn = ByteUtils.getBit(b0, 5)
        isBatteryAdapterAbnormal = ByteUtils.getBit(b0, 6)
        isTireWarn = ByteUtils.getBit(b0, 7)
        isDvrWarn = ByteUtils.getBit(b1, 0)
        isBatteryVolLow = ByteUtils.getBit(b1, 1)
        isNeedMaintain = ByteUtils.getBit(b1, 2)
        isLightWarn = ByteUtils.getBit(b1, 3)
        isEngineOver = ByteUtils.getBit(b1, 4)
        isPiletWarn = ByteUtils.getBit(b1, 5)
        isBatteryHot = ByteUtils.getBit(b1, 6)
        isBatteryLow = ByteUtils.getBit(b1, 7)
        isBoxOpen = ByteUtils.getBit(b2, 0)
        isKeyNeedCheck = ByteUtils.getBit(b2, 1)
        isKeyPowerLow = ByteUtils.getBit(b2, 2)
        isLockNeedCheck = ByteUtils.getBit(b2, 3)
        timestamp = System.currentTimeMillis()
        return this
    }

    public override fun clone(): KgWarningInfo = super.clone() as KgWarningInfo
}
