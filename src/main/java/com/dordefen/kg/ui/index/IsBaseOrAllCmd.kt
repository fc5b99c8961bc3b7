/*
 * True when the response's control ID matches either the EZ2 base-group command or the all-group
 * command.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object IsBaseOrAllCmd : (KGResponseCommand) -> Boolean {

    override fun invoke(it: KGResponseCommand): Boolean {

        return it.isControlIDEqual(EZ2CmdTable.GROUP_BASE, EZ2CmdTable.GROUP_ALL)

    }

}
