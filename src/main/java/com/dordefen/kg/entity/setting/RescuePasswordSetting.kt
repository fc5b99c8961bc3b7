/*
 * Holds one rescue lock's enabled flag and password text, which default to off and "0000".
 */
package com.dordefen.kg.entity.setting

import java.io.Serializable

class RescuePasswordSetting : Serializable {
    var toggleRescuePasswordOn = false
    var rescuePassword = "0000"
}
