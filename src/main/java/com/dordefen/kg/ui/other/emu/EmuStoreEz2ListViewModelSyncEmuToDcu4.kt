/*
 * Maps a meter response to an end-time string: empty on error, twelve 'A' characters when linking
 * (six 0xAA bytes as hex), otherwise the due date.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

internal class EmuStoreEz2ListViewModelSyncEmuToDcu4(
    private val link: Boolean,
    private val dueDate: String
) : (KGResponseCommand) -> String {
    override fun invoke(it: KGResponseCommand): String {
        return if (it.isError()) ""
        else if (link) "AAAAAAAAAAAA"
        else dueDate
    }
}
