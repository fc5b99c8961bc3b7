/*
 * Parses rescue flags and passwords for the power lock and the trunk lock from byte responses,
 * then serves them by car type. Passwords are built by joining the decimal value of each password
 * byte. EZ2_ABS reads the power entry and EZ2_CBS reads the trunk entry.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.network.entity.CarType
import com.dordefen.kg.util.ByteUtils
import java.io.Serializable

class RescueSetting : Serializable {
    val powerRescue = RescuePasswordSetting()
    val trunkRescue = RescuePasswordSetting()

    /**
     * Handles only 6-byte and 10-byte input; any other length leaves both entries unchanged.
     */
    fun updateFromByte(data: ByteArray): RescueSetting {
        when (data.size) {
            6 -> {
                // Byte 0 selects the target: 0 means power, and any other value means trunk. For
                // example, [1, 1, 1, 2, 3, 4] turns trunk on with password "1234".
                if (ByteUtils.toInt(data[0]) == 0) {
                    powerRescue.apply {
                        toggleRescuePasswordOn = ByteUtils.toBool(data[1])
                        // Each byte adds its full decimal value, so a byte of 12 adds two
                        // characters and the password can grow longer than four.
                        rescuePassword =
                            "${ByteUtils.toInt(data[2])}" +
                                    "${ByteUtils.toInt(data[3])}" +
                                    "${ByteUtils.toInt(data[4])}" +
                                    "${ByteUtils.toInt(data[5])}"
                    }
                } else {
                    trunkRescue.apply {
                        toggleRescuePasswordOn = ByteUtils.toBool(data[1])
                        rescuePassword =
                            "${ByteUtils.toInt(data[2])}" +
                                    "${ByteUtils.toInt(data[3])}" +
                                    "${ByteUtils.toInt(data[4])}" +
                                    "${ByteUtils.toInt(data[5])}"

                    }
                }
            }
            // Both entries in one message: bytes 0-4 for power (flag, then four digits) and bytes
            // 5-9 for trunk.
            10 -> {
                powerRescue.apply {
                    toggleRescuePasswordOn = ByteUtils.toBool(data[0])
                    rescuePassword =
                        "${ByteUtils.toInt(data[1])}" +
                                "${ByteUtils.toInt(data[2])}" +
                                "${ByteUtils.toInt(data[3])}" +
                                "${ByteUtils.toInt(data[4])}"
                }
                trunkRescue.apply {
                    toggleRescuePasswordOn = ByteUtils.toBool(data[5])
                    rescuePassword =
                        "${ByteUtils.toInt(data[6])}" +
                                "${ByteUtils.toInt(data[7])}" +
                                "${ByteUtils.toInt(data[8])}" +
                                "${ByteUtils.toInt(data[9])}"
                }
            }
        }
        return this
    }

    fun getToggleOn(carType: CarType?): Boolean {
        // A null or unlisted car type always reports off.
        return when (carType) {
            CarType.EZ2_ABS -> powerRescue.toggleRescuePasswordOn
            CarType.EZ2_CBS -> trunkRescue.toggleRescuePasswordOn
            else -> false
        }
    }

    fun getPassword(carType: CarType?): String {
        // A null or unlisted car type gets "0000", whatever password is stored.
        return when (carType) {
            CarType.EZ2_ABS -> powerRescue.rescuePassword
            CarType.EZ2_CBS -> trunkRescue.rescuePassword
            else -> "0000"
        }
    }
}
