/*
 * Holds one row of the version list: which component it is, with the icon and label from
 * VersionConstant, the version shown, and whether an update prompt applies.
 */
package com.dordefen.kg.ui.other.update

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dordefen.kg.R

class VersionData(val constant: VersionConstant) {

    @JvmField var hasPromp = false
    @JvmField var visiable = true
    @JvmField var version: String = "-"

    @Suppress("NAME_SHADOWING")
    fun checkNeedUpdate(now: String, free: String, pay: String) {
        // A blank current version keeps the previous value
        if (now.trim().isNotEmpty()) this.version = now
        // This is plain String ordering: with version "1.2", a free of "1.3" sets hasPromp. While
        // version is still "-", any free or pay that starts with a digit sets it too, because '-'
        // sorts before digits.
        this.hasPromp = free > version || pay > version
    }

    enum class VersionConstant(@DrawableRes val iconRes: Int, @StringRes val textRes: Int) {
        VERSION_APP(R.drawable.ic_other_app_version, R.string.others_version_app),
        VERSION_METER(R.drawable.ic_other_app, R.string.others_version_meter),
        VERSION_ENGINE(R.drawable.ic_tab_engine, R.string.others_version_engine),
        VERSION_SCOOTER(R.drawable.ic_other_scooter_check, R.string.others_version_scooter),
        VERSION_BATTERY(R.drawable.ic_tab_battery, R.string.others_version_battery),
        VERSION_TIRE(R.drawable.ic_tab_tire, R.string.others_version_tire),
        VERSION_DCU(R.drawable.ic_other_scooter_check, R.string.others_version_dcu),
    }
}
