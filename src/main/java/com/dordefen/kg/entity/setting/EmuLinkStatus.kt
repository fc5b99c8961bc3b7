/*
 * Decodes a 7-byte link status: byte 0 is the enable flag and bytes 1..6 are the expiry time. Any
 * other length gives a disabled status with endTime 0.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.util.ByteUtils

class EmuLinkStatus(bytes: ByteArray) {
    val isEnable: Boolean
    val endTime: Long

    init {
        if (bytes.size == 7) {
            isEnable = ByteUtils.toBool(bytes[0])
            val timerBytes = bytes.copyOfRange(1, 7)
            // 0xAA marks a link without expiry
            if (timerBytes[0] == 0xAA.toByte()) endTime = -1
            else endTime = ByteUtils.getTimeFromBytes(timerBytes)
        } else {
            isEnable = false
            endTime = 0
        }
    }

    val isLink: Boolean
        get() = if (isEnable) {
            // This is re-evaluated on every read: the link counts when there is no expiry (-1) or
            // the expiry is still ahead of the current clock.
            endTime == -1L || endTime > System.currentTimeMillis()
        } else false
}
