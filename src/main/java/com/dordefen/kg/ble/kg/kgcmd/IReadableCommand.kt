package com.dordefen.kg.ble.kg.kgcmd

import com.dordefen.kg.ble.ICommand

/** A KG/EZ2 command id that can be asked for. */
interface IReadableCommand : ICommand<ByteArray> {
    val controlID: ByteArray

    fun asRead(): KGCommand
}
