/*
 * Keeps one color sub-setting per ColorTheme in a map keyed by theme, and by default each theme
 * starts off with its default color. updateFromBytes rebuilds every entry from a byte frame, clone
 * deep-copies the whole setting through a Gson JSON round trip, and equals compares the entries
 * theme by theme.
 */
package com.dordefen.kg.entity.setting

import android.graphics.Color

import com.dordefen.kg.entity.setting.ColorTheme.THEME_2
import com.dordefen.kg.entity.setting.ColorTheme.THEME_3
import com.dordefen.kg.entity.setting.ColorTheme.THEME_4
import com.dordefen.kg.entity.setting.ColorTheme.THEME_5
import com.dordefen.kg.entity.setting.EZ2ColorSubSetting.Companion.STATE_OFF
import com.dordefen.kg.util.ByteUtils
import com.google.gson.Gson

import java.io.Serializable

class EZ2ColorSetting(
        private val colorSettings: HashMap<ColorTheme, EZ2ColorSubSetting> = hashMapOf(
                THEME_2 to EZ2ColorSubSetting(THEME_2, THEME_2_DEFAULT_COLOR, STATE_OFF),
                THEME_3 to EZ2ColorSubSetting(THEME_3, THEME_3_DEFAULT_COLOR, STATE_OFF),
                THEME_4 to EZ2ColorSubSetting(THEME_4, THEME_4_DEFAULT_COLOR, STATE_OFF),
                THEME_5 to EZ2ColorSubSetting(THEME_5, THEME_5_DEFAULT_COLOR, STATE_OFF)
        )
) : Serializable {

    /**
     * Returns null for a theme missing from a caller-supplied map; the default map holds all four
     * themes.
     */
    fun getSubSetting(theme: ColorTheme) = colorSettings[theme]

    fun setSubSetting(theme: ColorTheme, setting: EZ2ColorSubSetting) {
        colorSettings[theme] = setting
    }

    /**
     * Needs at least 20 bytes: ordinals 0 to 3 read 4 bytes from offsets 4, 8, 12 and 16, so
     * THEME_4 (ordinal 2) reads bytes 12 to 15; a shorter array makes copyOfRange throw. Returns
     * this so calls can chain.
     */
    fun updateFromBytes(bytes: ByteArray): EZ2ColorSetting {
        ColorTheme.values().forEach {
            // Each theme occupies 4 bytes (state, r, g, b) after a 4-byte header
            val offset = 4 + it.ordinal * 4
            updateFromCommandByte(it, bytes.copyOfRange(offset, offset + 4))
        }
        return this
    }


    private fun updateFromCommandByte(theme: ColorTheme, bytes: ByteArray) {
        if (bytes.size != 4) return
        val state = ByteUtils.toInt(bytes[0])
        val red = ByteUtils.toInt(bytes[1])
        val green = ByteUtils.toInt(bytes[2])
        val blue = ByteUtils.toInt(bytes[3])
        // Replaces the map entry rather than mutating it, so a sub-setting fetched earlier keeps
        // its old values; Color.rgb sets alpha to 255.
        setSubSetting(theme, EZ2ColorSubSetting(theme, Color.rgb(red, green, blue), state))
    }

    /**
     * Passing a shared Gson avoids building a new one on each call.
     */
    fun clone(gson: Gson? = null): EZ2ColorSetting = (gson ?: Gson()).run {
        fromJson<EZ2ColorSetting>(
                toJson(this@EZ2ColorSetting),
                EZ2ColorSetting::class.java
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is EZ2ColorSetting) return false
        // Matching sizes plus a lookup for every key means both maps must hold the same themes; a
        // missing key yields null, which never equals a sub-setting.
        if (colorSettings.size != other.colorSettings.size) return false
        colorSettings.forEach {
            if (it.value != other.colorSettings[it.key]) return false
        }
        return true
    }
}
