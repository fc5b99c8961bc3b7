/*
 * Decodes EZ2 response payloads into the cached settings held by this object. updateFromCommand
 * picks byte slices by control ID: GROUP_ALL carries setting, sound and color blocks at offsets 32
 * to 88, and GROUP_BASE carries only the setting block. Each slice goes to its parser only when
 * its length is exact. Setting and sound bytes update fields here and in overspeedSetting and
 * soundSetting, color bytes go to colorSetting, and rescue-password responses go straight to
 * rescue. Parsing a setting block also publishes the DCU version through GlobalLiveData.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.IStructReloadSafer
import com.dordefen.kg.ui.setting.choose.BoxDelayCloseSecEZ2
import com.dordefen.kg.ui.setting.choose.LightDelayOffSecEZ2
import com.dordefen.kg.ui.setting.choose.RechargeItemEZ2
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.GlobalLiveData

class EZ2Setting(vin: String) : KGSetting(vin), IStructReloadSafer {

    var dcuVersion = ""
    var meterFlashVersion = ""

    var meterBrightSetting: MeterBrightSetting = MeterBrightSetting()
    var colorSetting: EZ2ColorSetting = EZ2ColorSetting()

    val rescue = RescueSetting()

    var lightDelayOffSecEz2 = LightDelayOffSecEZ2.S_OFF
    var charge = RechargeItemEZ2.LOW
    var boxDelay = BoxDelayCloseSecEZ2.S_OFF
    var toggleLightWakeup = false
    var toggleLightReturn = false
    var toggleSoundAllMute = false

    var otaProcessingData: Ez2OtaProcessingData? = null
    var hasBond = false

    /**
     * These defaults of 3 and 0 stay in place until a setting block supplies bytes 16 and 17.
     */
    var updateHour = 3
    var updateMinute = 0

    override fun updateFromCommand(responseCommand: KGResponseCommand): EZ2Setting {
        var settingIndicate: ByteArray? = null
        var soundIndicate: ByteArray? = null
        var colorIndicate: ByteArray? = null
        when {
            responseCommand.isControlIDEqual(EZ2CmdTable.GROUP_ALL) -> {
                // At least 88 bytes are needed for the color slice 68..88 to exist; a shorter
                // payload leaves all three slices null, so nothing is updated.
                if (responseCommand.data.size >= 88) {
                    settingIndicate = responseCommand.data.copyOfRange(32, 50)
                    soundIndicate = responseCommand.data.copyOfRange(50, 68)
                    colorIndicate = responseCommand.data.copyOfRange(68, 88)
                }
            }
            responseCommand.isControlIDEqual(EZ2CmdTable.GROUP_BASE) -> {
                if (responseCommand.data.size >= 50) {
                    settingIndicate = responseCommand.data.copyOfRange(32, 50)
                }
            }
            responseCommand.isControlIDEqual(EZ2CmdTable.GROUP_SETTING) -> {
                // The raw data is taken whole here; the size checks below drop it unless it is
                // exactly 18 bytes.
                settingIndicate = responseCommand.data
            }
            responseCommand.isControlIDEqual(EZ2CmdTable.GROUP_SOUND) -> {
                soundIndicate = responseCommand.data
            }
            responseCommand.isControlIDEqual(EZ2CmdTable.GROUP_COLOR) -> {
                colorIndicate = responseCommand.data
            }
            responseCommand.isControlIDEqual(EZ2CmdTable.RESCUE_PASSWORD) -> {
                rescue.updateFromByte(responseCommand.data)
                // Returning early skips the block parsing below, which has nothing to do for this
                // response.
                return this
            }
        }


        // Exact lengths (18, 18, 20) are required because each parser reads fixed offsets up to
        // the end of its block.
        if (settingIndicate != null && settingIndicate.size == 18) {
            updateFromSettingBytes(settingIndicate)
        }
        if (soundIndicate != null && soundIndicate.size == 18) {
            updateFromSoundByte(soundIndicate)
        }
        if (colorIndicate != null && colorIndicate.size == 20) {
            colorSetting.updateFromBytes(colorIndicate)
        }
        return this
    }

    /**
     * Setting layout: byte 0 is overspeed, 1..4 the DCU version, 5..8 the meter flash version, 9
     * the light delay, 10 the wakeup light, 11 the box delay, 12 and 13 the day and night
     * brightness, 14 the charge level, 15 the return light, and 16 and 17 the update hour and
     * minute.
     */
    private fun updateFromSettingBytes(byte: ByteArray): EZ2Setting = apply {
        if (byte.size != 18) {
            return@apply
        }

        overspeedSetting.apply {
            val oneByte = ByteUtils.toInt(byte[0])
            val pair = oneByte.parseFromSettingByte()
            speedOn = pair.first
            // speeding is only overwritten while overspeed is on, so an off flag keeps the
            // previous limit; a null limit becomes 0.
            if (speedOn) {
                speeding = pair.second ?: 0
            }
        }

        dcuVersion = ByteUtils.fromBytes(byte.copyOfRange(1, 5))
        // The vin travels with the version so observers can tell which vehicle reported it.
        GlobalLiveData.ez2Version.value = Pair(vin, dcuVersion)

        meterFlashVersion = ByteUtils.fromBytes(byte.copyOfRange(5, 9))

        lightDelayOffSecEz2 = LightDelayOffSecEZ2.globalFromCmdData(ByteUtils.toInt(byte[9]))

        toggleLightWakeup = ByteUtils.toBool(byte[10])

        boxDelay = BoxDelayCloseSecEZ2.globalFromCmdData(ByteUtils.toInt(byte[11]))

        meterBrightSetting.apply {
            dayLevel = ByteUtils.toInt(byte[12])
            nightLevel = ByteUtils.toInt(byte[13])
        }

        charge = RechargeItemEZ2.globalFromCmdData(ByteUtils.toInt(byte[14]))

        toggleLightReturn = ByteUtils.toBool(byte[15])

        updateHour = ByteUtils.toInt(byte[16])
        updateMinute = ByteUtils.toInt(byte[17])
    }

    /**
     * Sound layout: byte 0 is all-mute, seven two-byte entries fill bytes 1..14, and the birthday
     * entry takes bytes 15..17, which gives 1 + 14 + 3 = 18.
     */
    private fun updateFromSoundByte(byte: ByteArray): EZ2Setting = apply {
        if (byte.size != 18) {
            return@apply
        }

        var index = 0
        toggleSoundAllMute = ByteUtils.toBool(byte[index])
        index++
        arrayOf(
                SoundTypeEZ2.EZ2_POWER_ON,
                SoundTypeEZ2.EZ2_POWER_OFF,
                SoundTypeEZ2.EZ2_DIRECTION,
                SoundTypeEZ2.EZ2_POST,
                SoundTypeEZ2.EZ2_LEAD_BACK,
                SoundTypeEZ2.EZ2_ENGINE_START,
                SoundTypeEZ2.EZ2_LOW_SPEED,
                SoundTypeEZ2.EZ2_MEMORIAL_BIRTHDAY
        ).forEach {
            if (it == SoundTypeEZ2.EZ2_MEMORIAL_BIRTHDAY) {
                // birthday entry takes three bytes: month, day, then the sound value
                soundSetting.getSubSetting(it).apply {
                    val month = ByteUtils.toInt(byte[index])
                    val day = ByteUtils.toInt(byte[index + 1])
                    // For this entry the first argument is fixed at 0, and only the third byte is
                    // passed through.
                    update(0, ByteUtils.toInt(byte[index + 2]))
                    // A month or day of 0 clears the custom date; for example, month 5 with day 0
                    // gives null.
                    customDate = if (month > 0 && day > 0) KGSoundSetting.DateMonthPair(month, day)
                    else null
                }
                index += 3
            } else {
                soundSetting.getSubSetting(it).apply {
                    update(ByteUtils.toInt(byte[index]), ByteUtils.toInt(byte[index + 1]))
                }
                index += 2
            }
        }
    }

    override val lastStructUpdateTime: String
        get() = "112.12.28.1"
    override val structSafeKey: String
        get() = "EZ2Setting_Struct"
}
