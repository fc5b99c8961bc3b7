/*
 * Holds the controller fields, which are -1 until read. They are filled from the two bytes at
 * KGGroupLayout.CONTROL of a GROUP_CMD reply, or from a slice the caller supplies.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.KGUtils
import java.io.Serializable

/** The electronic controller: [temperature °C, state code (0 = normal)]. */
class ControlInfo : IKGInfo, Serializable {
    var temperature = -1
    var state = -1

    fun updateFromCommand(command: KGResponseCommand): ControlInfo {
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            updateFromBytes(command.data.copyOfRange(KGGroupLayout.CONTROL, KGGroupLayout.CONTROL + 2))
        }
        return this
    }

    fun updateFromBytes(bytes: ByteArray): ControlInfo {
        // An array of any other length is ignored and leaves both fields as they were.
        if (bytes.size == 2) {
            temperature = KGUtils.getValidByteValue(bytes[0])
            state = KGUtils.getValidByteValue(bytes[1])
        }
        return this
    }
}
