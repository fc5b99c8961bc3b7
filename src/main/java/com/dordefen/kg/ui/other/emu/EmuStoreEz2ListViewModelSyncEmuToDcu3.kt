/*
 * Filter that keeps only meter responses whose control ID matches EMU_BUY, so replies to other
 * commands are dropped.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object EmuStoreEz2ListViewModelSyncEmuToDcu3 : (KGResponseCommand) -> Boolean {
    override fun invoke(it: KGResponseCommand): Boolean {
        return it.isControlIDEqual(EZ2CmdTable.EMU_BUY)
    }
}
