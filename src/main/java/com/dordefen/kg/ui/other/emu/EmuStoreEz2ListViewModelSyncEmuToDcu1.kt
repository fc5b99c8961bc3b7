/*
 * Builds an EMU_BUY write for one item and pushes it onto the meter's write subject; the Long it
 * receives is ignored. The payload is the item's DCU number as a byte, then 1, then either six
 * 0xAA bytes when linking or the time bytes of the parsed due date.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.util.ByteUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

internal class EmuStoreEz2ListViewModelSyncEmuToDcu1(
    private val link: Boolean,
    private val dateFormat: SimpleDateFormat,
    private val dueDate: String,
    private val item: EmuEz2ItemModel,
    private val viewModel: EmuStoreEz2ListViewModel
) : (Long?) -> Unit {
    override fun invoke(t: Long?) {
        // Linking sends an all-0xAA end time instead of the due date
        val timeBytes =
            if (link) byteArrayOf(0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte())
            else {
                // A null parse result becomes a ParseException at offset 0, which propagates out
                // of invoke and nothing is written.
                val time = (dateFormat.parse(dueDate) ?: throw ParseException(dueDate, 0)).run {
                    Calendar.getInstance().apply { this.time = this@run }
                }
                ByteUtils.getBytesFromTime(time)
            }
        val cmdByte = byteArrayOf(item.source.itemDCUNo.toByte(), 1)
        val writeByte = cmdByte + timeBytes

        viewModel.meter
            .writeSubject()
            .onNext(EZ2CmdTable.EMU_BUY.asWrite(writeByte))
    }
}
