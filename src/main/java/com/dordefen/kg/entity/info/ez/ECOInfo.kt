package com.dordefen.kg.entity.info.ez

import java.io.Serializable

/** What riding the EZ scooter saved against a petrol scooter, derived from its total mileage. */
class ECOInfo : Serializable {
    /** kg of CO2. */
    var totalReduce = -1f
    /** litres of petrol. */
    var oilReduce = -1f
    /** trees needed for a year to take up the same CO2. */
    var safeTree = -1f

    fun updateWithMileage(totalKm: Float): ECOInfo {
        if (totalKm < 0) return this
        totalReduce = totalKm * CO2_KG_PER_KM
        oilReduce = totalKm * PETROL_L_PER_KM
        safeTree = totalReduce / CO2_KG_PER_TREE
        return this
    }

    companion object {
        const val CO2_KG_PER_KM = 0.0466f
        const val PETROL_L_PER_KM = 0.025f
        const val CO2_KG_PER_TREE = 12f
    }
}
