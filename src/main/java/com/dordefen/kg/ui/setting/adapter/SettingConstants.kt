/*
 * Defines the fixed catalogue of setting rows, each a SettingTypeItem that pairs a SettingEvent
 * with a row type, title, icon and an optional unit, hint and more arrow. The three TYPE_CHOOSE
 * codes are what SettingItemAdapter returns as view types: switch rows get the switch layout,
 * value rows the value-and-unit layout, and label rows the plain text layout. These definitions
 * carry no per-row state, since SettingItem wraps one of them and holds the current value and
 * change flag.
 */
package com.dordefen.kg.ui.setting.adapter

import com.dordefen.kg.R

internal object SettingConstants {
    /**
     * View-type codes returned by getItemViewType; any other code falls back to the switch layout
     * in onCreateViewHolder.
     */
    const val TYPE_CHOOSE_SWITCH = 0
    const val TYPE_CHOOSE_VALUE = 1
    const val TYPE_CHOOSE_LABEL = 2

    const val EXTRA_DATA = "EXTRA_DATA"

    /**
     * Value row with a unit, so SettingItem.hasUnit is true and the adapter shows the unit beside
     * a value enlarged to 25dip.
     */
    val LIGHT_DELAY = SettingTypeItem(event = SettingEvent.LIGHT_DELAY,
        type = TYPE_CHOOSE_VALUE,
        titleRes = R.string.setting_light_delay,
        iconRes = R.drawable.ic_setting_light_delay,
        unitRes = R.string.setting_util_sec)
    /**
     * Switch rows leave unitRes and hintRes at 0, so the adapter clears the hint and draws the row
     * as on only when its value equals Boolean true.
     */
    val LIGHT_BREATH = SettingTypeItem(event = SettingEvent.LIGHT_BREATH,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_light_breath,
        iconRes = R.drawable.ic_setting_light_breath)
    val LIGHT_STRONG = SettingTypeItem(event = SettingEvent.LIGHT_STRONG,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_light_strong,
        iconRes = R.drawable.ic_setting_light_strong)
    val LIGHT_WAKEUP = SettingTypeItem(event = SettingEvent.LIGHT_WAKEUP,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_light_wake_up,
        iconRes = R.drawable.ic_setting_light_wake_up)
    val LIGHT_RETURN = SettingTypeItem(event = SettingEvent.LIGHT_RETURN,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_light_return,
        iconRes = R.drawable.ic_setting_light_return)

    /**
     * Label rows show just icon, title and the value's toString(), or empty text when the value is
     * null.
     */
    val SOUND_STYLE = SettingTypeItem(event = SettingEvent.SOUND_STYLE,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.setting_sound_title,
        iconRes = R.drawable.ic_setting_sound_style
    )
    val SOUND_MUTE = SettingTypeItem(event = SettingEvent.SOUND_MUTE,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_sound_mute,
        iconRes = R.drawable.ic_setting_sound_mute
    )

    val METER_STYLE = SettingTypeItem(event = SettingEvent.METER_STYLE,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.setting_style,
        iconRes = R.drawable.ic_setting_table_style)
    val METER_TIME = SettingTypeItem(event = SettingEvent.METER_TIME,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_meter_time,
        iconRes = R.drawable.ic_setting_meter_time)
    val METER_DATE = SettingTypeItem(event = SettingEvent.METER_DATE,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_meter_date,
        iconRes = R.drawable.ic_setting_meter_date
    )
    val METER_LANGUAGE = SettingTypeItem(event = SettingEvent.METER_LANGUAGE,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.others_meter_language,
        iconRes = R.drawable.ic_other_language)
    val METER_COLOR = SettingTypeItem(event = SettingEvent.METER_COLOR,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.setting_meter_color,
        iconRes = R.drawable.ic_setting_meter_color)
    val METER_BRIGHT = SettingTypeItem(event = SettingEvent.METER_BRIGHT,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.setting_meter_bright,
        iconRes = R.drawable.ic_setting_meter_bright)

    /**
     * Value row with a unit, drawn the same way as LIGHT_DELAY, at 25dip with the unit visible.
     */
    val SPEED_OVER = SettingTypeItem(event = SettingEvent.SPEED_OVER,
        type = TYPE_CHOOSE_VALUE,
        titleRes = R.string.setting_speed_switch,
        iconRes = R.drawable.ic_setting_speedover,
        unitRes = R.string.util_speed_km)
    val SPEED_LOW = SettingTypeItem(event = SettingEvent.SPEED_LOW,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_speed_low,
        iconRes = R.drawable.ic_setting_low_speed)

    val BODY_BOX_DELAY = SettingTypeItem(event = SettingEvent.BODY_BOX_DELAY,
        type = TYPE_CHOOSE_VALUE,
        titleRes = R.string.setting_box_title,
        iconRes = R.drawable.ic_setting_box_delay,
        unitRes = R.string.setting_util_sec)
    val BODY_CHARGE = SettingTypeItem(event = SettingEvent.BODY_CHARGE,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.setting_charge,
        iconRes = R.drawable.ic_setting_charge)
    val BODY_AUTO_LOCK = SettingTypeItem(event = SettingEvent.BODY_AUTO_LOCK,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.setting_auto_lock,
        iconRes = R.drawable.ic_setting_auto_lock)
    /**
     * Backed by the RESCUE_PASSWORD event; hasMore = true makes the adapter show the more arrow
     * beside the switch.
     */
    val BODY_PASSWORD = SettingTypeItem(event = SettingEvent.RESCUE_PASSWORD,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_help_password,
        iconRes = R.drawable.svg_setting_lock, hasMore = true)

    /**
     * hasMore = true, so this switch row also shows the more arrow.
     */
    val OTHER_ACCIDENT = SettingTypeItem(event = SettingEvent.OTHER_ACCIDENT,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.accident_title,
        iconRes = R.drawable.ic_setting_accident, hasMore = true)
    val OTHER_DVR = SettingTypeItem(event = SettingEvent.OTHER_DVR,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.dvr_setting_title,
        iconRes = R.drawable.ic_others_dvr, hasMore = true)
    val OTHER_WIFI = SettingTypeItem(event = SettingEvent.OTHER_WIFI,
        type = TYPE_CHOOSE_LABEL,
        titleRes = R.string.wifi_setting_title,
        iconRes = R.drawable.ic_others_wifi)


    /**
     * Only the EZ rows set hintRes, so only they show a hint line under the title, while every
     * other switch row gets an empty hint.
     */
    val EZ_HANDLE_LOCK = SettingTypeItem(event = SettingEvent.EZ_HANDLE_LOCK,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_two_lock,
        iconRes = R.drawable.ic_svg_handle_lock, hintRes = R.string.setting_two_lock_hint)
    val EZ_QUICK_GO = SettingTypeItem(event = SettingEvent.EZ_QUICK_GO,
        type = TYPE_CHOOSE_SWITCH,
        titleRes = R.string.setting_kick_to_go,
        iconRes = R.drawable.ic_svg_kick, hintRes = R.string.setting_kick_to_go_hint)
}
