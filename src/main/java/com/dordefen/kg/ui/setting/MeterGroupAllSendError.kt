/*
 * Error consumer that logs throwables from interval GROUP_ALL sending at Timber error level.
 */
package com.dordefen.kg.ui.setting

import timber.log.Timber

val MeterGroupAllSendError: (Throwable) -> Unit = { Timber.e(it, "On sending interval GROUP_ALL") }
