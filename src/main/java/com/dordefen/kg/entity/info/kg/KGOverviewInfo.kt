/*
 * Holds a summary snapshot: syncUpdate copies total and remaining mileage, average consumption,
 * eco reduction and voltage from the global KG info into these fields.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.util.KGUtils

open class KGOverviewInfo : IKGInfo {
    open fun syncUpdate(): KGOverviewInfo {
        val kgInfo = KGUtils.getKGInfo()
        totalMileage = kgInfo.mileage.total
        remainMileage = kgInfo.mileage.remain
        batteryAvgUse = kgInfo.battery.avgPowerConsume
        ecoTotalReduce = kgInfo.eco.totalReduce
        voltage = kgInfo.engine.voltage
        return this
    }

    /**
     * All five stay at -1 until the first syncUpdate.
     */
    var totalMileage = -1f
    var remainMileage = -1f
    var batteryAvgUse = -1f
    var ecoTotalReduce = -1f
    var voltage = -1
}
