/*
 * Defines a six-color palette plus each theme's default color and state. THEME_2 and THEME_3
 * default to orange, THEME_4 to green and THEME_5 to blue. getDefaultState is what
 * EZ2ColorSubSetting falls back on when its stored state is -1.
 */
@file:JvmName("EZ2ColorSettingKt")

package com.dordefen.kg.entity.setting

import android.graphics.Color

import com.dordefen.kg.entity.setting.ColorTheme.THEME_2
import com.dordefen.kg.entity.setting.ColorTheme.THEME_3
import com.dordefen.kg.entity.setting.ColorTheme.THEME_4
import com.dordefen.kg.entity.setting.ColorTheme.THEME_5
import com.dordefen.kg.entity.setting.EZ2ColorSubSetting.Companion.STATE_FLASH
import com.dordefen.kg.entity.setting.EZ2ColorSubSetting.Companion.STATE_ON

val COLOR_RED: Int = Color.rgb(218, 0, 0)
val COLOR_ORANGE: Int = Color.rgb(255, 95, 0)
val COLOR_YELLOW: Int = Color.rgb(255, 255, 0)
val COLOR_GREEN: Int = Color.rgb(0, 235, 60)
val COLOR_BLUE: Int = Color.rgb(0, 255, 252)
val COLOR_PURPLE: Int = Color.rgb(255, 56, 215)

val THEME_2_DEFAULT_COLOR = COLOR_ORANGE

/**
 * THEME_3 reuses THEME_2's value, so changing THEME_2's default also changes THEME_3's.
 */
val THEME_3_DEFAULT_COLOR = THEME_2_DEFAULT_COLOR

val THEME_4_DEFAULT_COLOR = COLOR_GREEN

val THEME_5_DEFAULT_COLOR = COLOR_BLUE

/**
 * The when has no else branch, so adding a ColorTheme entry will not compile until a branch is
 * added here.
 */
fun getDefaultColor(theme: ColorTheme): Int = when (theme) {
    THEME_2 -> THEME_2_DEFAULT_COLOR
    THEME_3 -> THEME_3_DEFAULT_COLOR
    THEME_4 -> THEME_4_DEFAULT_COLOR
    THEME_5 -> THEME_5_DEFAULT_COLOR
}

/**
 * Only THEME_2 defaults to flashing, the same choice setState(true) makes.
 */
fun getDefaultState(theme: ColorTheme): Int = when (theme) {
    THEME_2 -> STATE_FLASH
    else -> STATE_ON
}
