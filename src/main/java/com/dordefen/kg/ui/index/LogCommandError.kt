/*
 * Logs any throwable at error level through Timber, with the message "EZ2Meter onCommandSync".
 */
package com.dordefen.kg.ui.index

import timber.log.Timber

object LogCommandError : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e(e, "EZ2Meter onCommandSync")
    }

}
