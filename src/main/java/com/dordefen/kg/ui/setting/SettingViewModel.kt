/*
 * Builds the list of scooter settings shown on the settings screen and fills each entry with its
 * current value for display. initData stores the meter type and hardware flags, then builds a
 * category-to-items map from them. getCategoryList and getCategoryItems read that map. syncData
 * walks every item, reads the current settings object for the meter family, and writes a display
 * value into each item, marking it changed when the text form of the value differs. initData must
 * run first, because until it does, the map is null, both getters return empty arrays and syncData
 * does nothing.
 */
package com.dordefen.kg.ui.setting

import android.content.Context
import android.content.res.Resources
import com.dordefen.kg.R
import com.dordefen.kg.entity.setting.ColorTheme
import com.dordefen.kg.entity.setting.EZ2Setting
import com.dordefen.kg.entity.setting.EZSetting
import com.dordefen.kg.entity.setting.KGSetting
import com.dordefen.kg.entity.setting.MeterBrightSetting
import com.dordefen.kg.entity.setting.SoundTypeEZ2
import com.dordefen.kg.entity.setting.SoundTypeKG
import com.dordefen.kg.network.entity.CarType
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.ui.setting.adapter.SettingCategory
import com.dordefen.kg.ui.setting.adapter.SettingConstants
import com.dordefen.kg.ui.setting.adapter.SettingItem
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils

/**
 * Holds the setting layout for one meter type and refreshes item values in place, so the same
 * SettingItem objects keep their value, hasUnit and hasChange between syncs.
 */
internal class SettingViewModel : BaseViewModel() {

    /**
     * Null until initData runs. Built with mapOf, so keys keep the order they were declared in,
     * and that order is the order getCategoryList returns.
     */
    private var settings: Map<SettingCategory, Array<SettingItem>>? = null

    /**
     * The -1 default matches no meter family check before initData, so buildSettingList would
     * yield an empty map.
     */
    private var meterType = -1
    private var isNewMeter = false
    private var hasDvr = false

    /**
     * Calling this again rebuilds the map with fresh SettingItem objects, so any values and change
     * flags from an earlier syncData are discarded.
     */
    fun initData(meterType: Int, isNewMeter: Boolean = false, hasDvr: Boolean = false) {
        this.meterType = meterType
        this.isNewMeter = isNewMeter
        this.hasDvr = hasDvr

        settings = buildSettingList()
    }

    /**
     * Chooses the layout from the first meter check that matches, in the order EZ, EZ2, KG. Any
     * other meter type gets an empty map and so no categories.
     */
    private fun buildSettingList(): Map<SettingCategory, Array<SettingItem>> {
        return when {
            Scooter.isEzMeter(meterType) -> {
                mapOf(
                    SettingCategory.EZ_ALL to arrayOf(
                        SettingItem(SettingConstants.BODY_CHARGE),
                        SettingItem(SettingConstants.BODY_AUTO_LOCK),
                        SettingItem(SettingConstants.EZ_HANDLE_LOCK),
                        SettingItem(SettingConstants.EZ_QUICK_GO)
                    )
                )
            }
            // In the EZ2 layout, BODY_CHARGE is listed under the SPEED category, and BODY_PASSWORD
            // is added to BODY only when isNewMeter is set.
            Scooter.isEz2Meter(meterType) -> {
                mapOf(
                    SettingCategory.LIGHT to arrayOf(
                        SettingItem(SettingConstants.LIGHT_DELAY),
                        SettingItem(SettingConstants.LIGHT_WAKEUP),
                        SettingItem(SettingConstants.LIGHT_RETURN)
                    ),
                    SettingCategory.SOUND to arrayOf(
                        SettingItem(SettingConstants.SOUND_STYLE),
                        SettingItem(SettingConstants.SOUND_MUTE)
                    ),
                    SettingCategory.METER to arrayOf(
                        SettingItem(SettingConstants.METER_COLOR),
                        SettingItem(SettingConstants.METER_BRIGHT)
                    ),
                    SettingCategory.SPEED to arrayOf(
                        SettingItem(SettingConstants.SPEED_OVER),
                        SettingItem(SettingConstants.BODY_CHARGE)
                    ),
                    SettingCategory.BODY to if (isNewMeter) {
                        arrayOf(
                            SettingItem(SettingConstants.BODY_BOX_DELAY),
                            SettingItem(SettingConstants.BODY_PASSWORD)
                        )
                    } else {
                        arrayOf(
                            SettingItem(SettingConstants.BODY_BOX_DELAY),
                        )
                    }
                )
            }
            // For KG meters, isNewMeter adds LIGHT_STRONG and METER_DATE but then drops the whole
            // BODY category. Example: a new KG meter without a recorder yields LIGHT(3), SOUND(1),
            // METER(4), SPEED(1) and OTHER(2).
            Scooter.isKgMeter(meterType) -> {
                mapOf(
                    SettingCategory.LIGHT to if (isNewMeter) {
                        arrayOf(
                            SettingItem(SettingConstants.LIGHT_DELAY),
                            SettingItem(SettingConstants.LIGHT_BREATH),
                            SettingItem(SettingConstants.LIGHT_STRONG)
                        )
                    } else {
                        arrayOf(
                            SettingItem(SettingConstants.LIGHT_DELAY),
                            SettingItem(SettingConstants.LIGHT_BREATH)
                        )
                    },
                    SettingCategory.SOUND to arrayOf(
                        SettingItem(SettingConstants.SOUND_STYLE)
                    ),
                    SettingCategory.METER to if (isNewMeter) {
                        arrayOf(
                            SettingItem(SettingConstants.METER_STYLE),
                            SettingItem(SettingConstants.METER_TIME),
                            SettingItem(SettingConstants.METER_DATE),
                            SettingItem(SettingConstants.METER_LANGUAGE)
                        )
                    } else {
                        arrayOf(
                            SettingItem(SettingConstants.METER_STYLE),
                            SettingItem(SettingConstants.METER_TIME),
                            SettingItem(SettingConstants.METER_LANGUAGE)
                        )
                    },
                    SettingCategory.SPEED to arrayOf(
                        SettingItem(SettingConstants.SPEED_OVER)
                    ),
                    SettingCategory.BODY to arrayOf(
                        SettingItem(SettingConstants.BODY_BOX_DELAY)
                    ),
                    SettingCategory.OTHER to arrayOf(
                        SettingItem(SettingConstants.OTHER_ACCIDENT),
                        SettingItem(SettingConstants.OTHER_WIFI),
                        SettingItem(SettingConstants.OTHER_DVR)
                    ).let {
                        // Without a recorder the DVR entry is dropped
                        if (!hasDvr) {
                            // Index 2 is OTHER_DVR only because of the order in the arrayOf above,
                            // so reordering that array would remove a different entry.
                            it.toMutableList().apply { removeAt(2) }.toTypedArray()
                        } else {
                            it
                        }
                    }
                ).let {
                    if (isNewMeter) {
                        // Map minus key returns a new map without BODY, and the remaining
                        // categories keep their order.
                        it - SettingCategory.BODY
                    } else {
                        it
                    }
                }
            }
            else -> {
                emptyMap()
            }
        }
    }

    fun getCategoryList(): Array<SettingCategory> {
        // Returns an empty array when initData has not run yet.
        return settings?.keys?.toTypedArray() ?: arrayOf()
    }

    /**
     * An unknown category, or a call before initData, gives an empty array rather than null.
     */
    fun getCategoryItems(category: SettingCategory): Array<SettingItem> {
        return settings?.get(category) ?: arrayOf()
    }

    /**
     * Maps one item type to a display value: Booleans for toggle rows and Strings for text rows.
     * As a side effect it sets item.hasUnit for delay and overspeed rows. Unhandled types return
     * null. The EZ2 overload also passes its EZ2Setting here, which compiles only because
     * EZ2Setting is usable as a KGSetting.
     */
    private fun getKGSettingItemValue(setting: KGSetting, resources: Resources, item: SettingItem): Any? {
        return when (item.typeItem) {
            SettingConstants.LIGHT_BREATH -> {
                return setting.toggleBreatheLight
            }
            SettingConstants.LIGHT_STRONG -> {
                return setting.toggleStrongLight
            }
            SettingConstants.SOUND_STYLE -> {
                // Shows the style name chosen for the power-on sound. A resource id of 0 means
                // there is no name, so an empty string is shown instead of calling getString with
                // 0.
                with (SoundTypeKG.KG_POWER_ON.getStyleNameRes(
                    setting.soundSetting.getSubSetting(
                        SoundTypeKG.KG_POWER_ON
                    ).choiceStyle
                )) {
                    return if (this != 0) {
                        resources.getString(this)
                    } else {
                        ""
                    }
                }
            }
            SettingConstants.METER_STYLE -> {
                // getOrNull turns a style index outside the string array into an empty string
                // instead of an exception.
                return resources.getStringArray(R.array.setting_table_style_array).getOrNull(
                    setting.dashboardStyle.styleIndex
                ) ?: ""
            }
            SettingConstants.METER_TIME -> {
                return setting.toggleDashBoardTime
            }
            SettingConstants.METER_DATE -> {
                return setting.toggleDashBoardDate
            }
            SettingConstants.BODY_BOX_DELAY -> {
                // The unit label is shown only when the delay is not switched off.
                item.hasUnit = setting.boxDelayOffSec.isClose.not()
                return setting.boxDelayOffSec.mainDisplayText
            }
            SettingConstants.LIGHT_DELAY -> {
                item.hasUnit = setting.lightDelayOffSec_old.isClose.not()
                return setting.lightDelayOffSec_old.mainDisplayText
            }
            SettingConstants.SPEED_OVER -> {
                // When overspeed is off, the row shows the close text with no unit. Otherwise it
                // shows the speed number, with a unit.
                item.hasUnit = setting.overspeedSetting.speedOn
                return if (setting.overspeedSetting.speedOn) {
                    setting.overspeedSetting.speeding.toString()
                } else {
                    resources.getString(R.string.close)
                }
            }
            SettingConstants.OTHER_ACCIDENT -> {
                return setting.accident.enable
            }
            SettingConstants.METER_LANGUAGE -> {
                return setting.language.displayText
            }
            SettingConstants.OTHER_DVR -> {
                return setting.drivingRecordSetting.toggleDrivingRecording
            }
            SettingConstants.OTHER_WIFI -> {
                return setting.wifi.wifiName
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Each category map entry's items are routed to the findAndFillValue overload that matches the
     * settings object returned for the meter family. The settings getter is called again for every
     * item. Items of an unmatched meter type are left untouched.
     */
    fun syncData(context: Context) {
        val resources = context.resources
        settings?.forEach {
            it.value.forEach { item ->
                if (Scooter.isEzMeter(meterType)) {
                    findAndFillValue(
                        KGUtils.getEzSetting(), resources, item
                    )
                } else if (Scooter.isEz2Meter(meterType)) {
                    findAndFillValue(
                        KGUtils.getEz2Setting(), resources, item
                    )
                } else if (Scooter.isKgMeter(meterType)) {
                    findAndFillValue(
                        KGUtils.getKgSetting(), resources, item
                    )
                }
            }
        }
    }

    /**
     * The change check compares toString forms, so a null value reads as "null". Example: an old
     * value of false becomes "false", a new value of true becomes "true", the strings differ, and
     * hasChange is set. hasChange is only ever set to true here, never cleared.
     */
    private fun findAndFillValue(setting: EZSetting, resources: Resources, item: SettingItem) {
        var changeFlag = false
        val oldValue = item.value.toString()
        item.value = when (item.typeItem) {
            SettingConstants.EZ_HANDLE_LOCK -> {
                // The stored handle-lock flag is inverted before display.
                setting.toggleHandleLock.not()
            }
            SettingConstants.EZ_QUICK_GO -> {
                setting.toggleQuickGo
            }
            SettingConstants.BODY_CHARGE -> {
                setting.charge.mainDisplayText
            }
            SettingConstants.BODY_AUTO_LOCK -> {
                setting.autoLock.mainDisplayText
            }
            SettingConstants.SPEED_LOW -> {
                setting.toggleLowSpeedAlert
            }
            else -> {
                null
            }
        }
        if (item.value.toString() != oldValue) {
            changeFlag = true
        }
        if (changeFlag) {
            item.hasChange = true
        }
    }

    /**
     * Same compare-and-flag steps as the EZ overload, with every value taken from
     * getKGSettingItemValue.
     */
    private fun findAndFillValue(setting: KGSetting, resources: Resources, item: SettingItem) {
        var changeFlag = false
        val oldValue = item.value.toString()
        item.value = getKGSettingItemValue(setting, resources, item)
        if (item.value.toString() != oldValue) {
            changeFlag = true
        }
        if (changeFlag) {
            item.hasChange = true
        }
    }

    /**
     * Handles the EZ2-specific rows itself and hands every other type to getKGSettingItemValue,
     * which may also set hasUnit.
     */
    private fun findAndFillValue(setting: EZ2Setting, resources: Resources, item: SettingItem) {
        var changeFlag = false
        val oldValue = item.value.toString()
        item.value = when (item.typeItem) {
            SettingConstants.LIGHT_DELAY -> {
                item.hasUnit =
                    setting.lightDelayOffSecEz2.isClose.not()
                setting.lightDelayOffSecEz2.mainDisplayText
            }
            SettingConstants.LIGHT_RETURN -> {
                setting.toggleLightReturn
            }
            SettingConstants.LIGHT_WAKEUP -> {
                setting.toggleLightWakeup
            }
            SettingConstants.METER_COLOR -> {
                with (
                    setting.colorSetting.getSubSetting(ColorTheme.THEME_2)
                ) {
                    // A missing THEME_2 sub-setting is shown the same as one switched off.
                    if (this == null || this.isOn().not()) {
                        resources.getString(R.string.close)
                    } else {
                        resources.getString(R.string.open)
                    }
                }
            }
            SettingConstants.METER_BRIGHT -> {
                with (
                    MeterBrightSetting.toIndex(setting.meterBrightSetting.dayLevel)
                ) {
                    resources.getStringArray(R.array.setting_bright_array)
                        .getOrNull(this) ?: ""
                }
            }
            SettingConstants.SOUND_STYLE -> {
                with(
                    SoundTypeEZ2.EZ2_POWER_ON.getStyleNameRes(
                        setting.soundSetting.getSubSetting(
                            SoundTypeEZ2.EZ2_POWER_ON
                        ).choiceStyle
                    )
                ) {
                    if (this != 0) {
                        resources.getString(this)
                    } else {
                        ""
                    }
                }
            }
            SettingConstants.SOUND_MUTE -> {
                setting.toggleSoundAllMute
            }
            SettingConstants.BODY_CHARGE -> {
                setting.charge.mainDisplayText
            }
            SettingConstants.BODY_PASSWORD -> {
                // The car type may be null when no scooter is chosen, and it is passed on as is.
                setting.rescue.getToggleOn(getCarType())
            }
            SettingConstants.BODY_BOX_DELAY -> {
                item.hasUnit =
                    setting.boxDelay.isClose.not()
                setting.boxDelay.mainDisplayText
            }
            else -> {
                getKGSettingItemValue(setting, resources, item)
            }
        }
        if (item.value.toString() != oldValue) {
            changeFlag = true
        }
        if (changeFlag) {
            item.hasChange = true
        }
    }

    /**
     * Reads the car type of the scooter currently chosen through SSOUtils. It is null when no
     * scooter is chosen.
     */
    fun getCarType(): CarType? {
        return (
            SSOUtils.getChooseScooter()?.getCarType()
        )
    }
}
