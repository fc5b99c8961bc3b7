/*
 * Groups settings under category headings, each constant holding a string resource for its label,
 * with EZ_ALL using the general settings title.
 */
package com.dordefen.kg.ui.setting.adapter

import com.dordefen.kg.R

internal enum class SettingCategory(val res: Int) {
    LIGHT(R.string.setting_category_light),
    SOUND(R.string.setting_category_sound),
    METER(R.string.setting_category_meter),
    SPEED(R.string.setting_category_speed),
    BODY(R.string.setting_category_body),
    OTHER(R.string.setting_category_other),
    EZ_ALL(R.string.setting_title)
}
