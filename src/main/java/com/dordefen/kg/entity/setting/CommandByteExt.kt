/*
 * Packs and unpacks a setting byte whose low bit is an on flag and whose upper bits carry a value.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.util.ByteUtils

// Bit 0 holds the on flag, bits 1..7 hold the value.
fun Int.parseFromSettingByte(): Pair<Boolean, Int> {
    val on = ByteUtils.getBit(this.toByte(), 0)
    val value = ByteUtils.getBits(this.toByte(), 1, 7)
    return Pair(on, value)
}

fun Boolean.parseToSettingByte(value: Int): Int {
    var byte = value
    // Shifting frees bit 0 for the flag: value 5 becomes 10, then 11 when the receiver is true.
    byte = byte shl 1
    if (this) {
        byte = byte or 1
    } else {
        byte = byte and 0
    }
    return byte
}
