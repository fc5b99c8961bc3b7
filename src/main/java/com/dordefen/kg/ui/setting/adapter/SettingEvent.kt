/*
 * Identifies the setting each row controls, one constant per SettingTypeItem in SettingConstants,
 * grouped under the same prefixes as the categories.
 */
package com.dordefen.kg.ui.setting.adapter

internal enum class SettingEvent {
    LIGHT_DELAY,
    LIGHT_BREATH,
    LIGHT_STRONG,
    LIGHT_WAKEUP,
    LIGHT_RETURN,

    SOUND_STYLE,
    SOUND_MUTE,

    METER_STYLE,
    METER_TIME,
    METER_DATE,
    METER_LANGUAGE,
    METER_COLOR,
    METER_BRIGHT,

    SPEED_OVER,
    SPEED_LOW,

    BODY_BOX_DELAY,
    BODY_CHARGE,
    BODY_AUTO_LOCK,
    RESCUE_PASSWORD,

    OTHER_ACCIDENT,
    OTHER_WIFI,
    OTHER_DVR,

    EZ_HANDLE_LOCK,
    EZ_QUICK_GO
}
