/*
 * True when the response's control ID is the lock, flash-light or box command; the checks run in
 * that order and stop at the first match.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object IsLockFlashBoxCmd: (KGResponseCommand) -> Boolean {

    override fun invoke(cmd: KGResponseCommand): Boolean {

        return cmd.isControlIDEqual(KGCmdTable.LOCK) || cmd.isControlIDEqual(KGCmdTable.FLASH_LIGHT) || cmd.isControlIDEqual(KGCmdTable.BOX)

    }

}
