/*
 * True when the response's control ID equals the history-mileage command that
 * RequestHistoryMileage and RequestBaseCommands ask for.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object IsHistoryMileageCmd: (KGResponseCommand) -> Boolean {

    override fun invoke(cmd: KGResponseCommand): Boolean {

        return cmd.isControlIDEqual(KGCmdTable.HISTROY_MILEAGE)

    }

}
