/*
 * Keeps a KG meter's battery fields in step with its replies. updateFromCommand picks a reader by
 * control id and passes byte slices to readState, readStart, readEnd and readConsume, which
 * overwrite the matching fields. Every numeric field stays -1 until a reply fills it. A reply that
 * matches no case, or is too short, leaves all fields as they were.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import java.io.Serializable

/**
 * Battery state. BATTERY_INFO: [power %, temperature °C, voltage V, cycles (2), charging];
 * BATTERY_USAGE_INFO: charge start and end, each [month, day, hour, minute];
 * MILEAGE_INFO: [average use Wh/km x10 (2), ...]. GROUP_CMD holds the same values (KGGroupLayout).
 */
class BatteryInfo : IKGInfo, Serializable {
    var avgPowerConsume = -1f
    var power = -1
    var cycleTimes = -1
    var temperature = -1
    var voltage = -1
    var startChargMonth = -1
    var startChargDay = -1
    var startChargHr = -1
    var startChargMin = -1
    var endChargMonth = -1
    var endChargDay = -1
    var endChargHr = -1
    var endChargMin = -1
    var isCharging = false

    fun updateFromCommand(command: KGResponseCommand): BatteryInfo {
        val data = command.data
        when {
            // GROUP_CMD is read at the fixed KGGroupLayout offsets with no length check, so a
            // reply shorter than AVG_CONSUME + 2 bytes throws instead of being skipped.
            command.isControlIDEqual(KGCmdTable.GROUP_CMD) -> {
                isCharging = ByteUtils.getBit(data[KGGroupLayout.FLAGS], 4)
                readState(data[KGGroupLayout.POWER], data[KGGroupLayout.BATTERY_TEMP],
                    data[KGGroupLayout.BATTERY_VOLTAGE], data.copyOfRange(KGGroupLayout.CYCLES, KGGroupLayout.CYCLES + 2))
                readStart(data, KGGroupLayout.CHARGE_START)
                readEnd(data, KGGroupLayout.CHARGE_END)
                readConsume(data.copyOfRange(KGGroupLayout.AVG_CONSUME, KGGroupLayout.AVG_CONSUME + 2))
            }
            // Index 5 is the last byte read, hence the minimum of 6 bytes. The two cycle bytes are
            // 3 and 4, because copyOfRange stops before its end index.
            command.isControlIDEqual(KGCmdTable.BATTERY_INFO) && data.size >= 6 -> {
                readState(data[0], data[1], data[2], data.copyOfRange(3, 5))
                isCharging = ByteUtils.toBool(data[5])
            }
            // The start and end dates sit back to back at offsets 0 and 4, so 8 bytes are needed.
            command.isControlIDEqual(KGCmdTable.BATTERY_USAGE_INFO) && data.size >= 8 -> {
                readStart(data, 0)
                readEnd(data, 4)
            }
            command.isControlIDEqual(KGCmdTable.MILEAGE_INFO) && data.size >= 2 ->
                readConsume(data.copyOfRange(0, 2))
        }
        return this
    }

    private fun readState(power: Byte, temperature: Byte, voltage: Byte, cycles: ByteArray) {
        this.power = KGUtils.getValidByteValue(power)
        this.temperature = KGUtils.getValidByteValue(temperature)
        this.voltage = KGUtils.getValidByteValue(voltage)
        cycleTimes = ByteUtils.toInt(cycles)
    }

    private fun readStart(data: ByteArray, at: Int) {
        startChargMonth = ByteUtils.toInt(data[at])
        startChargDay = ByteUtils.toInt(data[at + 1])
        startChargHr = ByteUtils.toInt(data[at + 2])
        startChargMin = ByteUtils.toInt(data[at + 3])
    }

    private fun readEnd(data: ByteArray, at: Int) {
        endChargMonth = ByteUtils.toInt(data[at])
        endChargDay = ByteUtils.toInt(data[at + 1])
        endChargHr = ByteUtils.toInt(data[at + 2])
        endChargMin = ByteUtils.toInt(data[at + 3])
    }

    private fun readConsume(bytes: ByteArray) {
        val value = ByteUtils.toInt(bytes)
        // 0xFFFF marks a missing value and gives -1. Any other value is in tenths, so a raw 123
        // becomes 12.3 Wh/km.
        avgPowerConsume = if (value == 0xFFFF) -1f else value / 10f
    }
}
