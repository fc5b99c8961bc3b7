/*
 * Predicate that keeps meter response commands whose error check returns false.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

object NoErrorResponseFilter : (KGResponseCommand) -> Boolean {
    override fun invoke(cmd: KGResponseCommand): Boolean = !cmd.isError()
}
