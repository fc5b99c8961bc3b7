/*
 * Error callback that prints the throwable's stack trace to standard error rather than through
 * Timber.
 */
package com.dordefen.kg.ui.index

object StackTraceLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = e.printStackTrace()
}
