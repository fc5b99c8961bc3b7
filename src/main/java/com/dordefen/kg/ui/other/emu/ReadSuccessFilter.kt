package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

/**
 * Keeps only read responses without an error.
 */
internal object ReadSuccessFilter : (KGResponseCommand) -> Boolean {
  override fun invoke(command: KGResponseCommand): Boolean {
    // Both must hold, so non-read responses and read responses flagged as errors are dropped.
    return command.isRead() && !(command.isError())
  }
}
