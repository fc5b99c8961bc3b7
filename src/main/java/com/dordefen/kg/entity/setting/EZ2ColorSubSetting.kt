/*
 * Holds one theme's color as a packed ARGB int together with a two-bit off, on or flash state
 * code. Channels are read back from the int by shifting and masking. setState switches the code
 * between off and the theme's on value.
 */
package com.dordefen.kg.entity.setting

import android.graphics.Color

import com.dordefen.kg.entity.setting.ColorTheme.THEME_2
import com.google.gson.Gson

import java.io.Serializable

data class EZ2ColorSubSetting(
        val theme: ColorTheme,
        var color: Int = Color.WHITE,
        private var state: Int = STATE_OFF
) : Serializable {
    // A state of -1 means "not set yet" and resolves to the theme's default
    fun getState(): Int {
        // The resolved default is written back, so later reads and isOn see it.
        if (state == -1) state = getDefaultState(theme)
        return state
    }

    /**
     * For orange, 0xFFFF5F00, r gives 255, g 95 and b 0; the mask drops alpha and the sign bits.
     */
    fun r() = color shr 16 and 0xFF

    fun g() = color shr 8 and 0xFF

    fun b() = color and 0xFF

    fun clone(gson: Gson? = null): EZ2ColorSubSetting = (gson ?: Gson()).run {
        fromJson<EZ2ColorSubSetting>(
                toJson(this@EZ2ColorSubSetting),
                EZ2ColorSubSetting::class.java
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is EZ2ColorSubSetting) return false
        // Because getState runs on both sides, a -1 state is resolved and stored during the
        // comparison.
        return (other.theme == theme && other.color == color && other.getState() == getState())
    }

    fun setState(isOn: Boolean) {
        state = if (!isOn) {
            STATE_OFF
        } else {
            if (theme == THEME_2) {
                STATE_FLASH
            } else {
                STATE_ON
            }
        }
    }

    /**
     * Reads the raw field, so an unresolved -1 counts as on.
     */
    fun isOn(): Boolean {
        return state != STATE_OFF
    }

    companion object {
        const val STATE_OFF = 0b00

        const val STATE_ON = 0b01

        const val STATE_FLASH = 0b10
    }
}
