package com.dordefen.kg.entity.info.kg

/**
 * Byte offsets of the information in a KG GROUP_CMD reply (54 or 158 bytes). Bytes 0x0A and
 * 0x29-0x33 belong to the settings and the version (KGSetting).
 */
internal object KGGroupLayout {
    const val FLAGS = 0             // bit 1 lock, 2 checking, 3 box, 4 charging
    const val POWER = 1             // battery %
    const val BATTERY_TEMP = 2      // °C
    const val BATTERY_VOLTAGE = 3   // V
    const val CYCLES = 4            // 2 bytes
    const val CHARGE_START = 6      // month, day, hour, minute
    const val CHARGE_END = 11       // month, day, hour, minute
    const val AVG_CONSUME = 15      // 2 bytes, Wh/km x10
    const val FRONT_PRESSURE = 17   // psi, 254/255 invalid
    const val BACK_PRESSURE = 18
    const val ENGINE_VOLTAGE = 19   // V
    const val CONTROL = 20          // 2 bytes, see ControlInfo
    const val MILEAGE = 22          // 10 bytes, see MileageInfo
    const val LOG = 32              // 5 bytes, see ControlLogInfo
    const val WARNING = 37          // 4 bytes, see KgWarningInfo
}
