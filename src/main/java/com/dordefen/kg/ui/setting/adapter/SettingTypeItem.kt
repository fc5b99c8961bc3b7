/*
 * Describes a setting row's fixed properties. A unitRes or hintRes of 0 means none, and the
 * adapter checks for this before showing them.
 */
package com.dordefen.kg.ui.setting.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal class SettingTypeItem @JvmOverloads constructor(
    val event: SettingEvent,
    val type: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val unitRes: Int = 0,
    @StringRes val hintRes: Int = 0,
    val hasMore: Boolean = false
)
