/*
 * Error callback that logs any received throwable at error level, stack trace included.
 */
package com.dordefen.kg.ui.index

import timber.log.Timber

object ConnectionChangeErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "EZ2Meter onConnectionChangeObserver")
    }
}
