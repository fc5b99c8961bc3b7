/*
 * Reads both tyre pressures and their warning bits from a GROUP_CMD reply. Other replies change
 * nothing, and both pressures stay 255 until read.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.ByteUtils
import java.io.Serializable

/** Tyre pressure in psi (254/255 = no sensor value) and the per-tyre warnings. */
class TireInfo : IKGInfo, Serializable {
    var frontPressure = 255
    var backPressure = 255
    var isFrontWarnP = false
    var isBackWarnP = false

    fun updateFromCommand(command: KGResponseCommand): TireInfo {
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            val data = command.data
            frontPressure = ByteUtils.toInt(data[KGGroupLayout.FRONT_PRESSURE])
            backPressure = ByteUtils.toInt(data[KGGroupLayout.BACK_PRESSURE])
            // Bits 4 and 5 of warning byte 2 are the front and back tyre flags listed in
            // KgWarningInfo.
            isFrontWarnP = ByteUtils.getBit(data[KGGroupLayout.WARNING + 2], 4)
            isBackWarnP = ByteUtils.getBit(data[KGGroupLayout.WARNING + 2], 5)
        }
        return this
    }
}
