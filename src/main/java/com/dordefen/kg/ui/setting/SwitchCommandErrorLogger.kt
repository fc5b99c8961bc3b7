/*
 * Error handler that writes a fixed Timber error-level message about sending a switch command.
 */
package com.dordefen.kg.ui.setting

import timber.log.Timber

val SwitchCommandErrorLogger: (Throwable) -> Unit = { Timber.e("send switch command") }
