/*
 * Error callback that logs the throwable and its stack trace at error level.
 */
package com.dordefen.kg.ui.index

import timber.log.Timber

private object OnFleshResultLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "OnFleshResult")
    }
}
