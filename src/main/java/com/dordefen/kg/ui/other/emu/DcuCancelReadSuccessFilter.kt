package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

/**
 * Keeps only read responses without an error.
 */
internal object DcuCancelReadSuccessFilter : (KGResponseCommand) -> Boolean {
  override fun invoke(command: KGResponseCommand): Boolean {
    // Drops non-read responses and read responses flagged as errors.
    return command.isRead() && !(command.isError())
  }
}
