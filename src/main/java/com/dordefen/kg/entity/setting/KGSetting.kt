/*
 * Holds one vehicle's meter settings and updates them in place from parsed BLE response commands.
 * updateFromCommand picks a branch by control ID. A group command must be 0x36 or 0x9E bytes long,
 * and its bit fields fill toggles, enum choices, the nested sound, overspeed, dashboard and
 * recording settings, and the meter version. The Wifi SSID and password commands each carry a
 * 16-byte string, and the variant command sets the TPMS and DVR flags. isNewMeter later compares
 * the parsed MCU version against a threshold.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.kgcmd.CommandParseException
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.IStructReloadSafer
import com.dordefen.kg.entity.setting.version.MeterVersion
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.BoxDelayCloseSecKG
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.Language
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.LightDelayOffSecKG
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.RecordMin
import com.dordefen.kg.util.ByteUtils

open class KGSetting : BaseSetting, IStructReloadSafer {

    companion object {
        /**
         * Thresholds for isNewMeter: a meter counts as new when its MCU version is at least the
         * given SubVersion.
         */
        val NEW_VERSION_50 = SubVersion(5, 0)
        val NEW_VERSION_51 = SubVersion(5, 1)
    }

    constructor(vin: String) : super(vin) {}

    @JvmField
    var accident: AccidentReportInfo = AccidentReportInfo()

    var toggleStrongLight: Boolean = false

    var toggleBreatheLight: Boolean = false

    var toggleDashBoardTime: Boolean = false

    var toggleDashBoardDate: Boolean = false

    var toggleDashBoardBattery: Boolean = false

    var overspeedSetting: OverspeedSetting = OverspeedSetting()

    /**
     * Filled from bits 6-7 of group byte 41.
     */
    var lightDelayOffSec_old: LightDelayOffSecKG = LightDelayOffSecKG.S_OFF

    var boxDelayOffSec: BoxDelayCloseSecKG = BoxDelayCloseSecKG.S_OFF

    @JvmField
    var language : Language = Language.CHINESE

    var meterVersion: MeterVersion? = MeterVersion()

    var soundSetting: KGSoundSetting = KGSoundSetting()

    @JvmField
    var wifi: Wifi = Wifi()

    @JvmField
    var dashboardStyle: DashboardStyle = DashboardStyle()

    var drivingRecordSetting: DrivingRecordSetting = DrivingRecordSetting()

    @JvmField
    var useTpms: Boolean = true

    var useDvr: Boolean = false

    /**
     * Both DFU fields start at the NULL constants and are not written by updateFromCommand.
     */
    var dfuTarget: Int = KGBleConstants.KGCommand.DFU_TARGET_NULL
    var dfuVersion: Int = KGBleConstants.KGCommand.DFU_Version_NULL

    fun isNewMeter(newVersion: SubVersion): Boolean {
        // Returns false while meterVersion is null; otherwise it compares mcu with >=.
        return meterVersion?.let { it.mcu >= newVersion } ?: false
    }

    @Throws(CommandParseException::class)
    open fun updateFromCommand(responseCommand: KGResponseCommand): KGSetting {

        val data = responseCommand.data

        if (responseCommand.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            // Only 54-byte (0x36) or 158-byte (0x9E) payloads pass. Null, empty or other lengths
            // throw before any field changes, so a bad packet leaves the setting as it was.
            if (data.isNullOrEmpty() || (data.size != 0x36 && data.size != 0x9E)) {
                throw CommandParseException(responseCommand)
            }
            // Only the 158-byte payload carries sound settings and byte 0x62 (98). A 54-byte
            // payload leaves those fields, the date and strong-light toggles and the box delay
            // unchanged.
            if (data.size == 0x9E) {
                this.soundSetting.updateFromCommand(responseCommand)
                data[0x62].let {

                    this.toggleDashBoardDate = ByteUtils.getBit(it, 0)
                    this.toggleStrongLight = ByteUtils.getBit(it, 1)

                    // 4-5
                    val boxDelayTime = ByteUtils.getBits(it, 4, 5)
                    // A raw value at or past the enum size is ignored and the previous choice is
                    // kept; the same guard is used for the record time, light delay and language.
                    if (boxDelayTime < BoxDelayCloseSecKG.values().size) {
                        this.boxDelayOffSec = BoxDelayCloseSecKG.values()[boxDelayTime]
                    }

                }
            }
            // 10  07
            data[0x0A].let {
                // Only bit 7 of byte 10 is read; its other bits are not used here.
                this.toggleBreatheLight = ByteUtils.getBit(it, 7)
            }
            // 41
            data[0x29].let {
                this.drivingRecordSetting.toggleDrivingRecording = ByteUtils.getBit(it, 0)

                // 1-2
                val recordTimeMins = ByteUtils.getBits(it, 1, 2)
                if (recordTimeMins < RecordMin.values().size) {
                    this.drivingRecordSetting.recordTimeMins = RecordMin.values()[recordTimeMins]
                }

                // 6-7
                val lightDelayOffSec = ByteUtils.getBits(it, 6, 7)
                if (lightDelayOffSec < LightDelayOffSecKG.values().size) {
                    this.lightDelayOffSec_old = LightDelayOffSecKG.values()[lightDelayOffSec]
                }

            }
            // 42
            data[0x2A].let {

                // The byte splits into two 4-bit indices, each 0..15, which are stored without
                // range checks.
                this.dashboardStyle.styleIndex = ByteUtils.getBits(it, 0, 3)

                this.dashboardStyle.colorIndex = ByteUtils.getBits(it, 4, 7)

            }

            // 43
            data[0x2B].let {
                // 1-7 限速
                if (ByteUtils.getBit(it, 0)) {
                    // Bit 0 enables the limit, and bits 1-7 give a speed of 0..127. When bit 0 is
                    // off, only speedOn is cleared and the last speeding value stays.
                    this.overspeedSetting.speeding = ByteUtils.getBits(it, 1, 7)
                    this.overspeedSetting.speedOn = true
                } else {
                    this.overspeedSetting.speedOn = false
                }
            }
            // 44
            data[0x2C].let {

                // 提示音风格

                // 0-3
                val soundIndex = ByteUtils.getBits(it, 0, 3) - 1
                // The raw nibble is 1-based: raw 0 becomes -1 and is skipped, leaving the style
                // unchanged, and raw 1 selects the first SoundStyle.
                if (soundIndex >= 0 && soundIndex < SoundStyle.values().size) {
                    this.soundSetting.style = SoundStyle.values()[soundIndex]
                }

                // 4-7
                this.soundSetting.musicVolumeLevel = ByteUtils.getBits(it, 4, 7)
            }
            // 45
            data[0x2D].let {

                // language [0,3]
                val languageIndex = ByteUtils.getBits(it, 0, 3)
                if (languageIndex < Language.values().size) {
                    this.language = Language.values()[languageIndex]
                }

                // 5
                this.toggleDashBoardBattery = ByteUtils.getBit(it, 5)

                // 6
                this.toggleDashBoardTime = ByteUtils.getBit(it, 6)

            }
            // [46, 52)
            MeterVersion.parse(data.copyOfRange(46, 52))?.let {
                // Bytes 46..51 are in bounds for both accepted lengths. The version is replaced
                // only when parse returns non-null.
                this.meterVersion = it
            }

        } else if (responseCommand.isControlIDEqual(KGCmdTable.WIFI_SSID)) {
            if (data.isNullOrEmpty() || data.size != 16) {
                throw CommandParseException(responseCommand)
            }
            // The 16-byte field is trimmed by ByteUtils, then any characters at or below space are
            // stripped from both ends.
            this.wifi.wifiName = ByteUtils.fromBytes(ByteUtils.trim(responseCommand.data)).trim { it <= ' ' }

        } else if (responseCommand.isControlIDEqual(KGCmdTable.WIFI_PW)) {
            if (data.isNullOrEmpty() || data.size != 16) {
                throw CommandParseException(responseCommand)
            }
            this.wifi.wifiPassword = ByteUtils.fromBytes(ByteUtils.trim(responseCommand.data)).trim { it <= ' ' }
        } else if (responseCommand.isControlIDEqual(KGCmdTable.VARIANT_SET)) {
            if (data.isNullOrEmpty() || data.size != 2) {
                throw CommandParseException(responseCommand)
            }
            // The payload must be 2 bytes, but only the first is read: bit 0 sets TPMS and bit 1
            // sets DVR.
            this.useTpms = ByteUtils.getBit(data[0], 0)
            this.useDvr = ByteUtils.getBit(data[0], 1)
        }
        // Other control IDs fall through without changing anything; this object is returned so
        // calls can be chained.
        return this
    }

    override val structSafeKey: String get() = "KGSetting_Struct"

    override val lastStructUpdateTime: String get() {
        return "111.11.23"
    }

}
