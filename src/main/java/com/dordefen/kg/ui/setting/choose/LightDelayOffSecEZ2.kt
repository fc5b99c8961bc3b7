/*
 * Lists the EZ2 light-off delays in seconds, with 0 meaning off. Each constant maps between its
 * knob index (the ordinal), the value sent to the meter and its display text.
 */
package com.dordefen.kg.ui.setting.choose

import com.dordefen.kg.KGApplication
import com.dordefen.kg.R

enum class LightDelayOffSecEZ2 (
    val value: Int,
    val isClose: Boolean = false
) : SettingItemInstances.LightDelayOffSec {

    S_OFF(0, true),
    S_15(15),
    S_60(60),
    S_90(90);

    override fun getBigDisplayText() = value.toString()

    /**
     * S_OFF shows the localized close string here, while getBigDisplayText still shows "0".
     */
    override fun getLabelDisplayText() = if (isClose) {
        KGApplication.getAppContext().getString(R.string.close)
    } else {
        value.toString()
    }

    override fun getMainDisplayText(): String {
        return labelDisplayText
    }

    override fun withUnit() = true

    override fun getIndex(): Int {
        return ordinal
    }

    override fun toCmdData(): Int {
        return value
    }

    override fun fromCmdData(data: Int): LightDelayOffSecEZ2 {
        return globalFromCmdData(data)
    }

    companion object {
        fun globalFromCmdData(value: Int): LightDelayOffSecEZ2 {
            // An unknown value, such as 30, decodes to S_OFF.
            return values().find { it.value == value } ?: S_OFF
        }
    }
}
