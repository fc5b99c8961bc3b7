package com.dordefen.kg.entity.setting

import java.io.Serializable

/** The overspeed alert: on/off and the speed (km/h) it sounds at. */
data class OverspeedSetting(var speeding: Int = 0, var speedOn: Boolean = false) : Serializable {
    fun clone(): OverspeedSetting = copy()
}
