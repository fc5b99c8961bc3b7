package com.dordefen.kg.entity.setting

import java.io.Serializable

/** GROUP_CMD byte 0x2A: dashboard style (low nibble) and colour (high nibble). */
class DashboardStyle : Serializable {
    var styleIndex: Int = 0
    var colorIndex: Int = 0
}
