package com.dordefen.kg.ui.other.emu

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Logs the error and falls back to false.
 */
internal object DcuUpdateFallback : (Throwable) -> SingleSource<out Boolean> {
  override fun invoke(error: Throwable): SingleSource<out Boolean> {
    error.printStackTrace()
    // The error becomes false, so a failure looks the same as a false result.
    return Single.just<Boolean>(false)
  }
}
