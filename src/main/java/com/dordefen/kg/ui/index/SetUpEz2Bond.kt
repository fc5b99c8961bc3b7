/*
 * Ignores its Boolean argument and runs a fixed sequence on the EZ2 meter. It writes the current
 * time first, then requests the all-group data, then requests the rescue password. After that it
 * marks the stored EZ2 setting as bonded.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils

class SetUpEz2Bond(private val meter: EZ2Meter) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // sync time
        meter.writeSubject().onNext(KGCmdTable.TIME_SET.asWrite(ByteUtils.getCurrentTimeBytes()))

        // ask for all base
        meter.writeSubject().onNext(EZ2CmdTable.GROUP_ALL.asRead())

        // ask for rescue password
        meter.writeSubject().onNext(EZ2CmdTable.RESCUE_PASSWORD.asRead())

        // set up Bond
        val ez2Setting = KGUtils.getEz2Setting()
        // The setting is saved only when hasBond changes from false to true, so repeated calls do
        // not write it to storage again.
        if (!ez2Setting.hasBond) {
            ez2Setting.hasBond = true
            KGUtils.saveEZ2SettingData(ez2Setting)
        }
    }

}
