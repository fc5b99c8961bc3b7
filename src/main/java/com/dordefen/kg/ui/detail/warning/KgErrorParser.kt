package com.dordefen.kg.ui.detail.warning

import com.dordefen.kg.entity.info.kg.KGWarningItem
import com.dordefen.kg.entity.info.kg.KgWarningInfo

/**
 * Turns one KgWarningInfo into the list of warning items shown for it, like EZ2ErrorParser does
 * for EZ2 meters.
 */
object KgErrorParser {
    /** One item per raised flag, sorted by KGWarningItem.comparator; with a filter, only its items. */
    fun fromWarn(warn: KgWarningInfo, filter: ErrorFilter? = null): List<KGWarningItem> {
        val flags = with(warn) {
            listOf(isBatteryWarn to KGWarningItem.BATTERY, isBatteryVolAbnormal to KGWarningItem.BATTERY_VOL_WARN,
                isPowerWarn to KGWarningItem.POWER, isEngineHot to KGWarningItem.ENGINE_HOT,
                isBodySystemWarn to KGWarningItem.BODY, isHeadWarn to KGWarningItem.HEAD,
                isBatteryAdapterAbnormal to KGWarningItem.BATTERY_ADAPTER, isTireWarn to KGWarningItem.TIRE,
                isDvrWarn to KGWarningItem.DVR, isBatteryVolLow to KGWarningItem.BATTERY_VOL_LOW,
                isNeedMaintain to KGWarningItem.MENTINE, isLightWarn to KGWarningItem.LIGHT,
                isEngineOver to KGWarningItem.ENGINE_OVER, isPiletWarn to KGWarningItem.PILET,
                isBatteryHot to KGWarningItem.BATTERY_HOT, isBatteryLow to KGWarningItem.BATTERY_POWER_LOW,
                isBoxOpen to KGWarningItem.BOX, isKeyNeedCheck to KGWarningItem.KEY_NOT_FOUND,
                isKeyPowerLow to KGWarningItem.KEY_POWER, isLockNeedCheck to KGWarningItem.NON_LOCK)
        }
        val items = flags.filter { it.first }.map { it.second }
        return (filter?.pick(items) ?: items).sortedWith(KGWarningItem.comparator)
    }

    /** Keeps only the items it names. */
    class ErrorFilter(vararg errors: KGWarningItem) {
        private val filter = hashSetOf(*errors)

        fun pick(errors: List<KGWarningItem>): List<KGWarningItem> = errors.filter { it in filter }
    }
}
