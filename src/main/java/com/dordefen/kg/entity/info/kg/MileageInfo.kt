package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.ByteUtils
import java.io.Serializable

/**
 * Mileage block (10 bytes): total km x10 (4), remaining km x10 (2), this trip km x10 (2),
 * reserved (2); all little-endian. A HISTROY_MILEAGE reply holds one day per 2 bytes (km x10,
 * 0xFFFF = no data), yesterday first (OverviewMileageViewModel sums entry i for the day i + 1
 * days before today).
 */
class MileageInfo : IKGInfo, Serializable {
    var total = -1f
    var remain = -1f
    var single = -1f
    var maxSpeed = -1
    var avgSpeed = -1
    var histroyMileage: IntArray? = null

    fun updateFromCommand(command: KGResponseCommand): MileageInfo {
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            updateFromBytes(command.data.copyOfRange(KGGroupLayout.MILEAGE, KGGroupLayout.MILEAGE + 10))
        } else if (command.isControlIDEqual(KGCmdTable.HISTROY_MILEAGE)) {
            val data = command.data
            histroyMileage = IntArray(data.size / 2) {
                val value = ByteUtils.toInt(data.copyOfRange(it * 2, it * 2 + 2))
                if (value == 0xFFFF) -1 else value
            }
        }
        return this
    }

    fun updateFromBytes(bytes: ByteArray): MileageInfo {
        if (bytes.size == 10) {
            total = tenths(bytes.copyOfRange(0, 4), 0xFFFFFFFFL)
            remain = tenths(bytes.copyOfRange(4, 6), 0xFFFF)
            single = tenths(bytes.copyOfRange(6, 8), 0xFFFF)
        }
        return this
    }

    fun syncWithSpeed(avg: Int, max: Int) {
        avgSpeed = avg
        maxSpeed = max
    }

    private fun tenths(bytes: ByteArray, invalid: Long): Float {
        val value = ByteUtils.bytesToLong(bytes)
        return if (value == invalid) -1f else value / 10f
    }
}
