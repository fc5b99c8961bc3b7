package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

/**
 * Keeps only responses without an error.
 */
internal object DcuSyncNotErrorFilter : (KGResponseCommand) -> Boolean {
  override fun invoke(command: KGResponseCommand): Boolean {
    // Unlike the read filters, this passes write responses too. Only isError matters.
    return !(command.isError())
  }
}
