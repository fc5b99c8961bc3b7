/*
 * A predicate that is true when the response command reports an error through isError().
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object ErrorResponseFirst : (KGResponseCommand) -> Boolean {

    override fun invoke(obj: KGResponseCommand): Boolean {
        return obj.isError()
    }

}
