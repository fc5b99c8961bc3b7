/*
 * Ignores the response it is given and returns the isSafe flag from the EZ2 info that KGUtils
 * holds.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.KGUtils

object IsEz2SafeResponse : (KGResponseCommand) -> Boolean {

    override fun invoke(it: KGResponseCommand): Boolean {

        return KGUtils.getEZ2Info().isSafe

    }

}
