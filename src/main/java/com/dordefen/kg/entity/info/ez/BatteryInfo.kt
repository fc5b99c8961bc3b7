package com.dordefen.kg.entity.info.ez

import java.io.Serializable

/** The EZ scooter's battery. */
class BatteryInfo : Serializable {
    /** Charge in percent; -1 until read. */
    var power = -1
}
