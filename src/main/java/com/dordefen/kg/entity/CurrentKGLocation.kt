/*
 * Models a stored location as a map item, holding a creation time, coordinates, address, note and
 * photo name. Most KGMapItem members return fixed placeholder values. Only the marker icon and the
 * position are computed: the icon follows the scooter currently chosen in SSOUtils, and the
 * position is built from the two mutable coordinate fields on each read.
 */
package com.dordefen.kg.entity

import com.dordefen.kg.R
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.ui.map.KGMapItem
import com.dordefen.kg.util.SSOUtils
import com.google.android.gms.maps.model.LatLng

class CurrentKGLocation : KGMapItem {
    var toggle = false
    @JvmField
    var createTime: Long = 0
    @JvmField
    var latitude = 24.8930357
    @JvmField
    var longitude = 121.1339078
    @JvmField
    var address: String? = ""
    @JvmField
    var note: String? = ""
    @JvmField
    var photoName: String? = ""

    override fun getAddress(): String? {
        return null
    }

    override fun getDistance(): Int {
        return 0
    }

    override val phone: String?
        get() = null
    override val title: String?
        get() = null
    override val status: Int
        get() = -1
    override val snippet: String?
        get() = null
    override val iD: Int
        get() = 0
    override val iconRes: Int
        get() {
            val scooter: Scooter? = SSOUtils.getChooseScooter()
            return scooter?.let {
                when {
                    it.isEZMeter() -> R.drawable.marker_scooter_ez
                    it.isEZ2Meter() -> R.drawable.marker_scooter_ez2
                    else -> R.drawable.marker_scooter
                }
            } ?: R.drawable.marker_scooter
        }

    override fun getTime(): String? {
        return null
    }

    override fun setDistance(distance: Int) {}
    override val position: LatLng?
        get() = LatLng(latitude, longitude)

    companion object {
        // Treats null, or either coordinate being exactly 0.0, as empty. Because the coordinate
        // defaults are non-zero, a fresh instance counts as non-empty.
        fun isEmpty(location: CurrentKGLocation?): Boolean {
            return location == null || location.latitude == 0.0 || location.longitude == 0.0
        }
    }
}
