/*
 * Error consumer that logs throwables at Timber warn level with a notify-change-delay message.
 */
package com.dordefen.kg.ui.setting

import timber.log.Timber

val NotifyDelayErrorLogger: (Throwable) -> Unit = { e -> Timber.w(e, "notify change delay") }
