package com.dordefen.kg.entity.setting

import java.io.Serializable

/** The meter's Wi-Fi credentials (WIFI_SSID / WIFI_PW, 16 bytes each). */
class Wifi : Serializable {
    @JvmField
    var wifiName: String = ""

    @JvmField
    var wifiPassword: String = ""
}
