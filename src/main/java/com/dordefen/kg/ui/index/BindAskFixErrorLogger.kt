/*
 * Error callback that logs the received throwable and its stack trace at error level.
 */
package com.dordefen.kg.ui.index

import timber.log.Timber

private object BindAskFixErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "BIND_ASK fix")
    }
}
