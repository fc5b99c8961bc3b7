/*
 * Logs the error's stack trace and does nothing else with it.
 */
package com.dordefen.kg.ui.other.emu

object EmuStoreEz2ListViewModelSyncEmuToDcu2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
