package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.store.CheckItemEnableResponse
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Logs the error and falls back to a response without a description, as checkApiCanLink does.
 */
internal object CheckItemEnableFallback : (Throwable) -> SingleSource<out CheckItemEnableResponse?> {
  override fun invoke(error: Throwable): SingleSource<out CheckItemEnableResponse?> {
    // The stack trace is the only record of the failure, and the error is not rethrown.
    error.printStackTrace()
    return Single.just(CheckItemEnableResponse(desc = null))
  }
}
