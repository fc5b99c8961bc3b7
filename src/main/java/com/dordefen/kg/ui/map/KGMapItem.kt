package com.dordefen.kg.ui.map

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

/** Something shown as a marker on the map and in its lists: a service point, a charge site or the parked car. */
interface KGMapItem : Serializable {
    fun getAddress(): String?

    /** Metres from the user, as last set. */
    fun getDistance(): Int

    fun setDistance(distance: Int)

    /** Opening hours. */
    fun getTime(): String?

    val phone: String?
    val title: String?
    val status: Int
    val snippet: String?
    val iD: Int

    /** The marker's drawable. */
    val iconRes: Int
    val position: LatLng?

    companion object {
        /** An address in one spelling for city and district matching: null becomes "", 台 becomes 臺. */
        @JvmStatic
        fun fixString(address: String?): String = address?.replace('\u53f0', '\u81fa') ?: ""
    }
}
