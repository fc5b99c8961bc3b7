package com.dordefen.kg.entity.setting.version

import com.dordefen.kg.entity.setting.SubVersion
import com.dordefen.kg.util.ByteUtils
import java.io.Serializable

/**
 * The KG meter's version: six bytes, three major/minor pairs (meter firmware "mcu", Bluetooth
 * module, hardware), as the VERSION reply and GROUP_CMD bytes [46, 52) carry them.
 */
data class MeterVersion(
    val mcu: SubVersion = SubVersion(),
    val ble: SubVersion = SubVersion(),
    val hardware: SubVersion = SubVersion()
) : Serializable {

    /** No version read yet (all zero). */
    fun isEmpty(): Boolean = this == MeterVersion()

    /** A meter whose firmware is at least [newVersion]. */
    fun isNewMeter(newVersion: SubVersion): Boolean = mcu >= newVersion

    override fun toString() = "$mcu.${ble.major}${ble.minor}.${hardware.major}${hardware.minor}"

    companion object {
        private const val SIZE = 6

        /** Null unless [bytes] holds the six version bytes. */
        @JvmStatic
        fun parse(bytes: ByteArray?): MeterVersion? {
            if (bytes == null || bytes.size < SIZE) return null
            val pair = { i: Int -> SubVersion(ByteUtils.toInt(bytes[i]), ByteUtils.toInt(bytes[i + 1])) }
            return MeterVersion(pair(0), pair(2), pair(4))
        }
    }
}
