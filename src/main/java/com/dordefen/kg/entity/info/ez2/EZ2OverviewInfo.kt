/*
 * Copies mileage, average power use and voltage from the shared EZ2 info into the overview fields.
 * The reduction is derived as total mileage times 0.0466, so 100 km gives 4.66.
 */
package com.dordefen.kg.entity.info.ez2

import com.dordefen.kg.entity.info.kg.KGOverviewInfo
import com.dordefen.kg.util.KGUtils

class EZ2OverviewInfo : KGOverviewInfo() {
    override fun syncUpdate(): EZ2OverviewInfo {
        val info = KGUtils.getEZ2Info()
        totalMileage = info.mileage.total        // KM
        remainMileage = info.mileage.remain      // KM
        batteryAvgUse = info.avgPowerUse
        voltage = info.engine.voltage             // V
        ecoTotalReduce = totalMileage * 0.0466f    // KG 減少
        return this
    }
}
