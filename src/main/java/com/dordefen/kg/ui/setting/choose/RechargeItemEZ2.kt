/*
 * Lists the EZ2 recharge levels, each with a label string, a large display string and the value
 * sent to the meter. The ordinal is the knob index, and decoding a received value returns the
 * matching level.
 */
package com.dordefen.kg.ui.setting.choose

import com.dordefen.kg.KGApplication
import com.dordefen.kg.R

enum class RechargeItemEZ2 (
    private val nameRes: Int,
    private val bigNameRes: Int,
    val value: Int // value 用来发命令
) : SettingItemInstances.RechargeItem {

    LOW(R.string.setting_charge_low, R.string.setting_charge_low_display, 20),
    HIGH(R.string.setting_charge_high, R.string.setting_charge_high_display, 100);

    override fun getBigDisplayText() = KGApplication.getAppContext().getString(bigNameRes)

    /**
     * A resource id of 0 yields an empty label instead of a resource lookup.
     */
    override fun getLabelDisplayText() = if (nameRes == 0) "" else KGApplication.getAppContext().getString(nameRes)

    override fun getMainDisplayText(): String {
        return labelDisplayText
    }

    override fun withUnit() = false

    override fun getIndex(): Int {
        return ordinal
    }

    override fun toCmdData(): Int {
        return value
    }

    override fun fromCmdData(value: Int): SettingChoosableItem {
        return globalFromCmdData(value)
    }

    companion object {
        fun globalFromCmdData(value: Int): RechargeItemEZ2 {
            // 100 decodes to HIGH; any value other than 20 or 100 decodes to LOW.
            return values().find { it.value == value } ?: LOW
        }
    }
}
