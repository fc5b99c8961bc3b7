package com.dordefen.kg.entity.info.ez

import com.dordefen.kg.ble.ez.ezcmd.EZCmd
import com.dordefen.kg.ble.ez.ezcmd.EZInfoCmd
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd
import java.io.Serializable

/** What the app knows of the EZ scooter, kept up to date from its INFO replies. */
class EZInfo : Serializable {
    val battery = BatteryInfo()
    /** Off counts as locked; so the scooter is taken to be until its status is read. */
    var isLock = true
    val warns = EzWarningInfo()
    /** km; -1 until read. */
    var totalMileage = -1f
    var remainMileage = -1f

    /** Failed replies and other kinds of command leave the info as it is. */
    fun updateFromCommand(cmd: EZResponseCmd): EZInfo {
        if (cmd.type != EZCmd.Type.INFO || cmd.isError) return this
        when {
            cmd.isControlIDEqual(EZInfoCmd.INFO_STATUS) -> isLock = cmd.data != 1L
            cmd.isControlIDEqual(EZInfoCmd.INFO_BATTERY) -> battery.power = cmd.data.toInt()
            cmd.isControlIDEqual(EZInfoCmd.INFO_MILEAGE) -> cmd.texts?.let {
                totalMileage = it.getOrNull(0)?.toFloatOrNull() ?: totalMileage
                remainMileage = it.getOrNull(1)?.toFloatOrNull() ?: remainMileage
            }
            cmd.isControlIDEqual(EZInfoCmd.INFO_ERROR, EZInfoCmd.INFO_ERROR_FROM_NOTIFY) ->
                warns.updateFromJson(cmd.texts ?: emptyArray())
        }
        return this
    }
}
