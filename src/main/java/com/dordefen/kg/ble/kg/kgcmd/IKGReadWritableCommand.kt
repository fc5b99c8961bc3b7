package com.dordefen.kg.ble.kg.kgcmd

interface IKGReadWritableCommand : IReadableCommand {
    /** A write with a one-byte payload. */
    fun asWrite(value: Int): KGCommand
}
