package com.dordefen.kg.entity.info.kg

import java.io.Serializable

/** What riding electric saved against a petrol scooter, derived from the total mileage. */
class ECOInfo : IKGInfo, Serializable {
    /** kg of CO2. */
    var totalReduce = -1f
    /** litres of petrol. */
    var oilReduce = -1f
    /** trees needed for a year to take up the same CO2. */
    var safeTree = -1f

    fun updateWithMileage(mileage: MileageInfo) {
        if (mileage.total < 0) return
        totalReduce = mileage.total * CO2_KG_PER_KM
        oilReduce = mileage.total * PETROL_L_PER_KM
        safeTree = totalReduce / CO2_KG_PER_TREE
    }

    companion object {
        /** 100 km give 4.66 kg (as EZ2OverviewInfo). */
        const val CO2_KG_PER_KM = 0.0466f
        const val PETROL_L_PER_KM = 0.025f
        const val CO2_KG_PER_TREE = 12f
    }
}
