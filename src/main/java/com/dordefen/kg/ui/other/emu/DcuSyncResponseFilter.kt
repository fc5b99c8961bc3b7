/*
 * A predicate of type (KGResponseCommand) -> Boolean for filtering a stream of device response
 * commands.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

/**
 * Keeps only responses to the EMU_SYNC command.
 */
internal object DcuSyncResponseFilter : (KGResponseCommand) -> Boolean {
  override fun invoke(command: KGResponseCommand): Boolean {
    // Matches by control ID only; the read/write direction and the error state are not checked.
    return command.isControlIDEqual(
    EZ2CmdTable.EMU_SYNC
  )
  }
}
