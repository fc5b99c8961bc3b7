/*
 * Error fallback for a String Single: prints the stack trace and emits an empty string, the same
 * value an error response maps to.
 */
package com.dordefen.kg.ui.other.emu

import io.reactivex.Single
import io.reactivex.SingleSource

object EmuStoreEz2ListViewModelSyncEmuToDcu5 : (Throwable) -> SingleSource<out String> {
    override fun invoke(it: Throwable): SingleSource<out String> {
        it.printStackTrace()
        return Single.just("")
    }
}
