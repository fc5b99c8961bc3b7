/*
 * Holds one scooter's identity and meter data and derives its model, scale, color, manual link and
 * app eligibility from them. The type-based helpers parse carTypeID again through CarType.find on
 * every call. The meter checks compare meterType with the companion's constants.
 */
package com.dordefen.kg.network.entity

import java.io.Serializable

class Scooter : Serializable {

    @JvmField
    var isChooseInPage = false
    @JvmField
    var licenseNumber: String = ""  //車牌
    @JvmField
    var vin: String = ""
    @JvmField
    var carTypeID: String = ""
    @JvmField
    var carTypeName: String = ""
    @JvmField
    var colorID: String = ""
    /**
     * The default -1 matches none of the meter constants, so every is…Meter check is false, and
     * isAppAllowed is true because -1 is not OLD_METER.
     */
    @JvmField
    var meterType: Int = -1
    @JvmField
    var engine_no: String = ""
    @JvmField
    var bonding_info: String = ""
    @JvmField
    var ecu_mac: String = ""
    @JvmField
    var scooter_id: String = ""

    fun isKGMeter() : Boolean = isKgMeter(meterType)

    fun isLowKgMeter(): Boolean = isLowKgMeter(meterType)

    fun isEZMeter() : Boolean = isEzMeter(meterType)

    fun isEZ2Meter(): Boolean = isEz2Meter(meterType)

    /**
     * Scale is derived from carTypeName, while type is derived from carTypeID.
     */
    fun isBike() : Boolean = getCarScale() == CarScale.BIKE

    fun getCarColor(): CarColor {
        return CarColor.find(carTypeID, colorID)
    }

    /**
     * Only EZ2_ABS counts; a "cbs…" ID gives EZ2_CBS and returns false.
     */
    fun isNewEz2Meter() = getCarType() == CarType.EZ2_ABS


    fun getShownID(): String {
        // An old meter identifies the scooter by engine number; every other meter type uses the
        // license plate.
        return if (meterType == OLD_METER) engine_no else licenseNumber
    }

    fun getMenuUrl(): String {
        val carType: CarType = CarType.find(carTypeID)
        // KG variants, em100 and OTHER fall through to this default.
        var url = "https://manuals.example/download/ie125-manual.pdf" //預設使用舊的iE
        when (carType) {
            CarType.TE1, CarType.TE2 -> url = "https://manuals.example/download/ie-pickup-manual.pdf"
            CarType.EZ -> url = "https://manuals.example/download/ez1-manual.pdf"
            CarType.EZ2_ABS, CarType.EZ2_CBS -> url = "https://manuals.example/download/ez-r-manual.pdf"
            CarType.em50 -> url = "https://manuals.example/download/em50-manual.pdf"
            CarType.bobe -> url = "https://manuals.example/download/bobe-manual.pdf"
            CarType.shine -> url = "https://manuals.example/download/shine-manual.pdf"
            else -> {
            }
        }
        return url
    }

    /**
     * For example, meterType 0 with carTypeID "shine-x" is allowed, but meterType 0 with "ez1" is
     * not.
     */
    fun isAppAllowed(): Boolean {
        //舊版儀表僅有 bobe 與 shine 能使用
        return meterType != OLD_METER || getCarType() == CarType.bobe || getCarType() == CarType.shine
    }

    /**
     * 用以分類這台車到底是自行車 或是摩托車
     * 依車型名稱判斷
     */
    fun getCarScale(): CarScale {
        return CarScale.find(carTypeName)
    }


    fun getCarType(): CarType {
        return CarType.find(carTypeID)

    }

    /**
     * Only license number, VIN, carTypeID and engine_no are compared; color, meter type and the
     * other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }else if (other is Scooter
            && other.licenseNumber == licenseNumber
            && other.vin == vin
            && other.carTypeID == carTypeID
            && other.engine_no == engine_no
        ) {
            return  true
        }
        return false
    }

    companion object {
        /**
         * The meter type codes run 0 to 4, and the static helpers below let Java code test a raw
         * meterType without a Scooter instance.
         */
        const val OLD_METER = 0
        const val LOW_KG_METER = 1
        const val KG_METER = 2
        const val EZ_METER = 3
        const val EZ2_METER = 4
        @JvmStatic
        fun isKgMeter(meterType : Int) = meterType == KG_METER

        @JvmStatic
        fun isLowKgMeter(meterType : Int) = meterType == LOW_KG_METER

        @JvmStatic
        fun isEzMeter(meterType : Int) = meterType == EZ_METER

        @JvmStatic
        fun isEz2Meter(meterType : Int) = meterType == EZ2_METER
    }
}
