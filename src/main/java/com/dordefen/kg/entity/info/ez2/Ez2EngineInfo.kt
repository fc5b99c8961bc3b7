/*
 * Decodes a 2-byte engine block. The first byte selects a drive mode by ordinal, and the second
 * sets the voltage through KGUtils.getValidByteValue. Input of any other length is ignored, and
 * the instance is returned unchanged.
 */
package com.dordefen.kg.entity.info.ez2

import com.dordefen.kg.entity.info.kg.IKGInfo
import com.dordefen.kg.entity.info.kg.KGEngineInfo
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import java.io.Serializable

class Ez2EngineInfo : KGEngineInfo(), IKGInfo, Serializable {

    private var ez2EngineMode: EZ2EngineMode = EZ2EngineMode.UNKNOWN

    private enum class EZ2EngineMode : Serializable {
        ECO, NORMAL, BOOST, UNKNOWN
    }

    private fun setModeByIndex(index: Int) {
        val modes = EZ2EngineMode.values()
        // Indices 0 to 3 map to ECO, NORMAL, BOOST and UNKNOWN; for example, 5 falls back to
        // UNKNOWN.
        ez2EngineMode =
                if (index in 0..modes.lastIndex) modes[index] else EZ2EngineMode.UNKNOWN
    }

    fun updateFromBytes(bytes: ByteArray): Ez2EngineInfo {
        if (bytes.size != 2) {
            return this
        }
        // == First byte
        setModeByIndex(ByteUtils.toInt(bytes[0]))
        // == Second byte
        voltage = KGUtils.getValidByteValue(bytes[1])
        return this
    }
}
