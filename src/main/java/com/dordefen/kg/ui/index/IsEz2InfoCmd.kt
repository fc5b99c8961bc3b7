/*
 * True when the response's control ID matches any of four EZ2 commands: base group, all group,
 * info group or rescue password.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object IsEz2InfoCmd : (KGResponseCommand) -> Boolean {

    override fun invoke(it: KGResponseCommand): Boolean {

        return it.isControlIDEqual(EZ2CmdTable.GROUP_BASE, EZ2CmdTable.GROUP_ALL, EZ2CmdTable.GROUP_INFO, EZ2CmdTable.RESCUE_PASSWORD)

    }

}
