/*
 * Turns the boolean flags of an EZ2 warning snapshot into a sorted list of warning items,
 * optionally narrowed to a chosen subset. fromWarn checks each flag in turn and adds one matching
 * item. It then passes the list through an ErrorFilter when one is given, and sorts the result
 * with the items' comparator.
 */
package com.dordefen.kg.ui.detail.warning

import com.dordefen.kg.entity.info.kg.EZ2WarningInfo
import com.dordefen.kg.entity.info.kg.EZ2WarningItem

object EZ2ErrorParser {
    /**
     * Each set flag adds exactly one item, so the list never holds duplicates. With no flags set,
     * or with a filter that matches none, the result is empty. The order of these checks does not
     * decide the output order, because both return paths sort.
     */
    fun fromWarn(warn: EZ2WarningInfo, filter: ErrorFilter? = null): List<EZ2WarningItem> {
        val resultList = mutableListOf<EZ2WarningItem>()

        if (warn.isBatteryError) {
            resultList += EZ2WarningItem.BATTERY
        }
        if (warn.isBatteryLowV) {
            resultList += EZ2WarningItem.BATTERY_VOL_WARN
        }
        if (warn.isPowerError) {
            resultList += EZ2WarningItem.POWER
        }
        if (warn.isEngineHotWarn) {
            resultList += EZ2WarningItem.ENGINE_HOT
        }
        if (warn.isBodyError) {
            resultList += EZ2WarningItem.BODY
        }
        if (warn.isKeyError) {
            resultList += EZ2WarningItem.HEAD
        }
        if (warn.isAdapterError) {
            resultList += EZ2WarningItem.BATTERY_ADAPTER
        }
        if (warn.isSubBatteryLowWarn) {
            resultList += EZ2WarningItem.BATTERY_VOL_LOW
        }
        if (warn.isLightError) {
            resultList += EZ2WarningItem.LIGHT
        }
        if (warn.isPowerOff) {
            resultList += EZ2WarningItem.POWER_OFF
        }
        if (warn.isBoxOpen) {
            resultList += EZ2WarningItem.BOX
        }
        if (warn.isBatteryHowWarn) {
            resultList += EZ2WarningItem.BATTERY_HOT
        }
        if (warn.isEngineOver) {
            resultList += EZ2WarningItem.ENGINE_OVER
        }
        if (warn.isPowerLow) {
            resultList += EZ2WarningItem.BATTERY_POWER_LOW
        }
        if (warn.isNeedReturn) {
            resultList += EZ2WarningItem.MENTINE
        }
        if (warn.isBatteryWarn) {
            resultList += EZ2WarningItem.BATTERY_SYSTEM_ERROR
        }
        if (warn.isEngineHotNeedWait) {
            resultList += EZ2WarningItem.ENGINE_HOT2
        }

        // Filtering runs before sorting, so the returned list holds only the picked items, in
        // comparator order.
        filter?.let {
            return it.pick(resultList).sortedWith(EZ2WarningItem.comparator)
        }

        return resultList.sortedWith(EZ2WarningItem.comparator)
    }

    /**
     * Keeps only the items named at construction. Built with no items it picks nothing, and
     * repeated items collapse into one set entry.
     */
    class ErrorFilter(vararg errors: EZ2WarningItem) {
        private val filter = hashSetOf(*errors)
        /**
         * Returns a new list of the input items found in the set, kept in input order.
         */
        fun pick(errors: List<EZ2WarningItem>): MutableList<EZ2WarningItem> {
            val result = mutableListOf<EZ2WarningItem>()
            errors.forEach {
                if (filter.contains(it)) result += it
            }
            return result
        }
    }
}
