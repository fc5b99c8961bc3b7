/*
 * True when the response's control ID equals the KG group command, which is the first read that
 * RequestBaseCommands sends.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object IsGroupCmd: (KGResponseCommand) -> Boolean {

    override fun invoke(cmd: KGResponseCommand): Boolean {

        return cmd.isControlIDEqual(KGCmdTable.GROUP_CMD)

    }

}
