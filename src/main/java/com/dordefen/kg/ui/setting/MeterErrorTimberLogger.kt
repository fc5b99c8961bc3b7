/*
 * Error consumer that logs any throwable through Timber at error level.
 */
package com.dordefen.kg.ui.setting

import timber.log.Timber

val MeterErrorTimberLogger: (Throwable) -> Unit = { Timber.e(it) }
