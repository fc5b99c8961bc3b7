/*
 * Error callback with an empty body, so errors passed in are dropped without being logged.
 */
package com.dordefen.kg.ui.index

object NoOpThrowableHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
