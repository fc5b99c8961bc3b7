/*
 * True when the response's control ID equals the variant-set command that RequestVariantSet and
 * RequestBaseCommands ask for.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object IsVariantSetCmd: (KGResponseCommand) -> Boolean {

    override fun invoke(cmd: KGResponseCommand): Boolean {

        return cmd.isControlIDEqual(KGCmdTable.VARIANT_SET)

    }

}
