package com.dordefen.kg.entity.setting

import java.io.Serializable

/** The local accident-report switch and the emergency contact shown with it. */
class AccidentReportInfo : Serializable {
    @JvmField
    var enable: Boolean = false

    @JvmField
    var isEditing: Boolean = false

    @JvmField
    var name: String = ""

    @JvmField
    var phone: String = ""
}
