/*
 * Four color themes, each with a title string resource and an index from 1 to 4; next steps
 * forward by ordinal and findNext steps forward by index.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.R

import java.io.Serializable

enum class ColorTheme(val titleRes: Int, val index: Int) : Serializable {

    THEME_2(R.string.setting_color_theme_2, 1),
    THEME_3(R.string.setting_color_theme_3, 2),
    THEME_4(R.string.setting_color_theme_4, 3),
    THEME_5(R.string.setting_color_theme_5, 4);

    /**
     * Past THEME_5 the ordinal runs off the array, so getOrNull returns null.
     */
    fun next(): ColorTheme? = values().getOrNull(this.ordinal + 1)

    companion object {
        // Matches index + 1, so findNext(0) gives THEME_2 and findNext(4) gives null.
        fun findNext(index: Int): ColorTheme? {
            return values().firstOrNull { it.index == index + 1 }
        }
    }
}
