/*
 * Applies single setting-read responses from EZ commands to cached fields. updateFromCommand
 * ignores null, non-SETTING, non-read and error responses. It then switches on the numeric command
 * code, and each code sets one field, except 2025 and 2026, which share stored state to derive
 * autoLock.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.ble.ez.ezcmd.EZCmd
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd
import com.dordefen.kg.entity.IStructReloadSafer
import com.dordefen.kg.ui.setting.choose.SettingItemInstances
import timber.log.Timber

class EZSetting(vin: String) : BaseSetting(vin), IStructReloadSafer {
    var toggleLowSpeedAlert = false
    var toggleQuickGo = false
    var version = ""

    override val lastStructUpdateTime: String
        get() = "113.02.18_3"
    override val structSafeKey: String
        get() = "EZSetting_Struct"

    private var isAutoLockOn = false
    private var autoLockDistance = 0

    var toggleHandleLock = true

    var charge: SettingItemInstances.RechargeItem = SettingItemInstances.RechargeItemEZ.LOW
    var autoLock: SettingItemInstances.AutoLockDistance = SettingItemInstances.AutoLockDistance.CLOSE

    fun updateFromCommand(cmd: EZResponseCmd?): EZSetting {
        cmd ?: return this
        if (cmd.type != EZCmd.Type.SETTING) {
            return this
        }
        if (!cmd.isRead) {
            return this
        }
        if (cmd.isError) {
            return this
        }

        when (cmd.cmd) {
            2010 -> {
                // Only a value of exactly 1 turns this on; any other value turns it off.
                toggleLowSpeedAlert = cmd.data == 1L
            }
            2012 -> {
                Timber.d("update charge level as %d", cmd.data.toInt())
                charge = SettingItemInstances.RechargeItemEZ.globalFromCmdData(cmd.data.toInt())
            }
            // autoLock depends on two separate responses, so each one stores its part and autoLock
            // is recomputed from both. For example, a flag of 1 with distance 1 gives FAR,
            // distance 0 or 2 gives NORMAL, and a flag of 0 gives CLOSE whatever the distance.
            2025, 2026 -> {
                if (cmd.cmd == 2025) {
                    isAutoLockOn = cmd.data.toInt() != 0
                } else if (cmd.cmd == 2026) {
                    autoLockDistance = cmd.data.toInt()
                }
                autoLock = if (isAutoLockOn) {
                    if (autoLockDistance == 1) SettingItemInstances.AutoLockDistance.FAR
                    else SettingItemInstances.AutoLockDistance.NORMAL
                } else {
                    SettingItemInstances.AutoLockDistance.CLOSE
                }
            }
            2039 -> {
                toggleQuickGo = cmd.data == 1L
                Timber.d("toggleQuickGo update to $toggleQuickGo")
            }
            2134 -> {
                toggleHandleLock = cmd.data == 1L
                Timber.d("toggleHandleLock update to $toggleHandleLock")
            }
        }
        return this
    }
}
