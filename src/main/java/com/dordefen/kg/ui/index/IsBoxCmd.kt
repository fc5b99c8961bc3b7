/*
 * True when the response's control ID equals the KG box command, for use in filtering response
 * streams.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object IsBoxCmd : (KGResponseCommand) -> Boolean {

    override fun invoke(it: KGResponseCommand): Boolean {

        return it.isControlIDEqual(KGCmdTable.BOX)

    }

}
