/*
 * Tracks the engine voltage from GROUP_CMD replies and a max speed copied from the ride log.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.KGUtils
import java.io.Serializable

open class KGEngineInfo : IKGInfo, Serializable {
    var voltage = -1
    var maxSpeed = -1

    fun updateFromCommand(command: KGResponseCommand): KGEngineInfo {
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            voltage = KGUtils.getValidByteValue(command.data[KGGroupLayout.ENGINE_VOLTAGE])
        }
        return this
    }

    /**
     * Call this after the ControlLogInfo has been updated, or the previous max speed is copied.
     */
    fun syncWithLogInfo(log: ControlLogInfo) {
        maxSpeed = log.maxSpeed
    }
}
