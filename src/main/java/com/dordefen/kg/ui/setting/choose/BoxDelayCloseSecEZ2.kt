/*
 * Lists the EZ2 box delay-close options: off, 15, 30 and 60 seconds. Each option's number serves
 * as both the command payload and the large display text. `fromCmdData` maps a raw value back to
 * an option.
 */
package com.dordefen.kg.ui.setting.choose

import com.dordefen.kg.KGApplication
import com.dordefen.kg.R

/**
 * Declaration order is knob order, since `getIndex` returns the ordinal.
 */
enum class BoxDelayCloseSecEZ2(val value: Int, val isClose: Boolean = false) : SettingItemInstances.BoxDelayCloseSec {
    S_OFF(0, isClose = true),
    S_15(15),
    S_30(30),
    S_60(60);

    override fun getBigDisplayText(): String {
        // `S_OFF` shows "0" here; only its label uses the close string.
        return value.toString()
    }

    override fun getLabelDisplayText(): String {
        return if (isClose) {
            KGApplication.getAppContext().getString(R.string.close)
        } else {
            value.toString()
        }
    }

    override fun getMainDisplayText(): String {
        return labelDisplayText
    }

    override fun getIndex(): Int {
        return ordinal
    }

    override fun toCmdData(): Int {
        return value
    }

    /**
     * Ignores the receiver and delegates to the companion lookup.
     */
    override fun fromCmdData(value: Int): SettingChoosableItem {
        return globalFromCmdData(value)
    }

    override fun withUnit(): Boolean {
        return true
    }

    companion object {
        fun globalFromCmdData(value: Int): BoxDelayCloseSecEZ2 {
            // Unknown values fall back to `S_OFF`. For example, 30 gives `S_30` and 45 gives
            // `S_OFF`.
            return values().find { it.value == value } ?: S_OFF
        }
    }
}
