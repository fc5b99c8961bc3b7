/*
 * Holds the ride-log fields, which are -1 until read. They come from the five bytes at
 * KGGroupLayout.LOG of a GROUP_CMD reply, or from a slice the caller supplies. The fifth byte is
 * never read.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.KGUtils
import java.io.Serializable

/** Ride log: [max speed km/h, average speed km/h, lean angle °, g x10, reserved]. */
class ControlLogInfo : IKGInfo, Serializable {
    var maxSpeed = -1
    var avgSpeed = -1
    var angle = -1
    private var gValue = -1f

    fun getgValue(): Float = gValue

    fun updateFromCommand(command: KGResponseCommand): ControlLogInfo {
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            updateFromBytes(command.data.copyOfRange(KGGroupLayout.LOG, KGGroupLayout.LOG + 5))
        }
        return this
    }

    fun updateFromBytes(bytes: ByteArray): ControlLogInfo {
        if (bytes.size == 5) {
            maxSpeed = KGUtils.getValidByteValue(bytes[0])
            avgSpeed = KGUtils.getValidByteValue(bytes[1])
            angle = KGUtils.getValidByteValue(bytes[2])
            val g = KGUtils.getValidByteValue(bytes[3])
            // A negative result is kept as -1f. Otherwise the byte is in tenths of g, so 15
            // becomes 1.5.
            gValue = if (g < 0) -1f else g / 10f
        }
        return this
    }
}
