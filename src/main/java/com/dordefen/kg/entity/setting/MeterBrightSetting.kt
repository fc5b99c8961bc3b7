/*
 * Stores night and day meter brightness as progress values in steps of 20, starting at 20. toIndex
 * and fromIndex convert between progress values and zero-based level indexes.
 */
package com.dordefen.kg.entity.setting

import java.io.Serializable

class MeterBrightSetting : Serializable {
    var nightLevel = fromIndex(0)
    var dayLevel = fromIndex(0)

    fun clone() = MeterBrightSetting().also {
        it.nightLevel = nightLevel
        it.dayLevel = dayLevel
    }

    companion object {
        fun toIndex(progress: Int): Int {
            // Values below 40 map to 0. Progress 60 maps to index 2, and fromIndex(2) gives 60
            // back.
            return if (progress < 20) 0 else progress / 20 - 1
        }

        fun fromIndex(index: Int): Int {
            return (index + 1) * 20
        }
    }
}
