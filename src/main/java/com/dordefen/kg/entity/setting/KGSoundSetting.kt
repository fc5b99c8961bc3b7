/*
 * Keeps sound settings for the device, one sub-setting per sound type, keyed by the type's name
 * and created the first time it is asked for. updateFromCommand fills these sub-settings from a
 * 158-byte group response. setVolume and setChoiceStyle write one value to a whole group of linked
 * types, so those types stay equal. Each sub-setting can encode itself back into small byte
 * arrays, and clone builds an independent copy of the whole map.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.ble.kg.kgcmd.CommandParseException
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.ByteUtils
import java.io.Serializable

class KGSoundSetting : Serializable {
    /**
     * Month and day pair with value semantics; both fields are val, so instances never change
     * after creation.
     */
    class DateMonthPair(val month: Int, val day: Int) : Serializable {
        /**
         * Checks ranges only, not real calendar dates: (2, 30) counts as non-empty, while (0, 5)
         * or (13, 1) is empty.
         */
        val isEmpty: Boolean
            get() = month < 1 || month > 12 || day < 1 || day > 31

        override fun equals(other: Any?): Boolean {
            return other is DateMonthPair && other.month == month && other.day == day
        }
    }

    /**
     * Keys are ISoundType.name values, so KG and EZ2 types share one map.
     */
    private val typeSettings = HashMap<String, KGSoundSubSetting>()
    /**
     * Neither this nor musicVolumeLevel is set by updateFromCommand; clone copies both.
     */
    var style = SoundStyle.MUSIC_1
    var musicVolumeLevel = 0

    /**
     * Creates the entry on first access, so every getter and setter that goes through here works
     * for any type. New entries start with choiceStyle 0 and volume 0, or volume 1 when the type
     * disallows mute.
     */
    fun getSubSetting(type: ISoundType): KGSoundSubSetting {
        if (!typeSettings.containsKey(type.name)) {
            typeSettings[type.name] = KGSoundSubSetting(type.name)
        }
        return typeSettings[type.name]!!
    }

    @Throws(CommandParseException::class)
    fun updateFromCommand(command: KGResponseCommand): KGSoundSetting {
        // Only GROUP_CMD responses are parsed; any other command leaves every field unchanged and
        // returns this.
        val data = command.data
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            if (data == null || data.size != 158) {
                throw CommandParseException(command)
            }
            // Each sound occupies a 4-byte slot starting at offset 54: choice, volume, then two
            // enable bytes. Slots run up to offset 86.
            getSubSetting(SoundTypeKG.KG_POWER_OFF).update(data.copyOfRange(54, 58))
            getSubSetting(SoundTypeKG.KG_POWER_ON).update(data.copyOfRange(58, 62))
            // Special and birthday memorial sounds share the same slot
            getSubSetting(SoundTypeKG.KG_MEMORIAL_SPECIAL).update(data.copyOfRange(62, 66))
            // Because both read bytes 62..66, the two memorial types always end up with equal
            // choice, volume and enable bits. Only their dates, set below, tell them apart.
            getSubSetting(SoundTypeKG.KG_MEMORIAL_BIRTHDAY).update(data.copyOfRange(62, 66))
            getSubSetting(SoundTypeKG.KG_DIRECTION).update(data.copyOfRange(66, 70))
            getSubSetting(SoundTypeKG.KG_POST_OFF).update(data.copyOfRange(70, 74))
            getSubSetting(SoundTypeKG.KG_POST_UP).update(data.copyOfRange(74, 78))
            getSubSetting(SoundTypeKG.KG_LEAD).update(data.copyOfRange(78, 82))
            getSubSetting(SoundTypeKG.KG_LEAD_BACK).update(data.copyOfRange(82, 86))
            // Bytes 86-87 hold the birthday month and day, and bytes 88-89 hold the special date.
            // Out-of-range values are stored as given; DateMonthPair.isEmpty reports them.
            getSubSetting(SoundTypeKG.KG_MEMORIAL_BIRTHDAY).customDate = DateMonthPair(ByteUtils.toInt(data[86]), ByteUtils.toInt(data[87]))
            getSubSetting(SoundTypeKG.KG_MEMORIAL_SPECIAL).customDate = DateMonthPair(ByteUtils.toInt(data[88]), ByteUtils.toInt(data[89]))
        }
        return this
    }

    fun setVolume(type: ISoundType, volume: Int) {
        // Types in one branch share a single volume. For example, setVolume(KG_LEAD, 5) also sets
        // KG_LEAD_BACK to 5. Any type outside these groups is set alone.
        if (type == SoundTypeKG.KG_POWER_ON ||
            type == SoundTypeKG.KG_POWER_OFF ||
            type == SoundTypeKG.KG_MEMORIAL_BIRTHDAY ||
            type == SoundTypeKG.KG_MEMORIAL_SPECIAL
        ) {
            getSubSetting(SoundTypeKG.KG_POWER_ON).volume = volume
            getSubSetting(SoundTypeKG.KG_POWER_OFF).volume = volume
            getSubSetting(SoundTypeKG.KG_MEMORIAL_BIRTHDAY).volume = volume
            getSubSetting(SoundTypeKG.KG_MEMORIAL_SPECIAL).volume = volume
        } else if (type == SoundTypeKG.KG_LEAD_BACK || type == SoundTypeKG.KG_LEAD) {
            getSubSetting(SoundTypeKG.KG_LEAD).volume = volume
            getSubSetting(SoundTypeKG.KG_LEAD_BACK).volume = volume
        } else if (type == SoundTypeKG.KG_POST_UP || type == SoundTypeKG.KG_POST_OFF) {
            getSubSetting(SoundTypeKG.KG_POST_OFF).volume = volume
            getSubSetting(SoundTypeKG.KG_POST_UP).volume = volume
        } else if (type == SoundTypeEZ2.EZ2_POST || type == SoundTypeEZ2.EZ2_DIRECTION) {
            getSubSetting(SoundTypeEZ2.EZ2_POST).volume = volume
            getSubSetting(SoundTypeEZ2.EZ2_DIRECTION).volume = volume
        } else {
            getSubSetting(type).volume = volume
        }
    }

    fun getVolume(type: ISoundType): Int {
        return getSubSetting(type).volume
    }

    fun getChoiceStyle(type: ISoundType): Int {
        return getSubSetting(type).choiceStyle
    }

    fun setChoiceStyle(type: ISoundType, choiceStyle: Int) {
        // Power on, power off and direction share one choice style. Every other type is set alone.
        if (type == SoundTypeKG.KG_POWER_ON || type == SoundTypeKG.KG_POWER_OFF || type == SoundTypeKG.KG_DIRECTION) {
            getSubSetting(SoundTypeKG.KG_POWER_ON).choiceStyle = choiceStyle
            getSubSetting(SoundTypeKG.KG_POWER_OFF).choiceStyle = choiceStyle
            getSubSetting(SoundTypeKG.KG_DIRECTION).choiceStyle = choiceStyle
        } else {
            getSubSetting(type).choiceStyle = choiceStyle
        }
    }

    fun clone(): KGSoundSetting {
        val result = KGSoundSetting()
        result.style = style
        result.musicVolumeLevel = musicVolumeLevel
        // Builds fresh sub-settings instead of sharing the originals, so later edits to the copy
        // do not reach this object. hasChange is not copied and starts false. customDate can be
        // shared because DateMonthPair is immutable.
        for (entry in typeSettings) {
            val key = entry.key
            val value = entry.value
            result.typeSettings[key] = KGSoundSubSetting(key).apply {
                volume = value.volume
                choiceStyle = value.choiceStyle
                customDate = value.customDate
                customFileLength = value.customFileLength
                enableStyle = value.enableStyle
            }
        }
        return result
    }

    /**
     * typeName is the only link back to the sound type; the type property resolves it on every
     * access.
     */
    inner class KGSoundSubSetting(private val typeName: String) : Serializable {
        var choiceStyle = 0
        var volume = 0
        var customDate: DateMonthPair? = null
        var customFileLength = -1
        var enableStyle: String? = null
        var hasChange = false

        init {
            customFileLength = -1
            // Runs after typeName is assigned, so type can already resolve here.
            if (!type.isAllowMute && volume == 0) {
                volume = 1
            }
        }

        // enableStyle is a bit string; choice 0 maps to its last character
        fun isStyleEnable(choice: Int): Boolean {
            // A null or blank enableStyle means no style is enabled.
            val enableStyle = enableStyle.orEmpty().takeIf { it.isNotBlank() } ?: return false
            // The index counts from the end of the string. With "0101", choice 0 gives index 3
            // ('1' → true), and choice 1 gives index 2 ('0' → false).
            val index = enableStyle.length - choice - 1
            if (index < 0 || index > enableStyle.length) return false
            return enableStyle[index] == '1'
        }

        fun update(newStyle: Int, newVolume: Int): KGSoundSubSetting {
            choiceStyle = newStyle
            volume = newVolume
            // Clearing enableStyle makes isStyleEnable return false for every choice until an
            // update from bytes sets it again.
            enableStyle = null
            return this
        }

        fun update(data: ByteArray?): KGSoundSubSetting {
            // Shorter or null input leaves the sub-setting unchanged. The string is byte 2's bit
            // string followed by byte 3's, so choice 0 reads from byte 3.
            if (data != null && data.size >= 4) {
                choiceStyle = ByteUtils.toInt(data[0])
                volume = ByteUtils.toInt(data[1])
                enableStyle = ByteUtils.toBit(data[2]) + ByteUtils.toBit(data[3])
            }
            return this
        }

        val type: ISoundType
            get() {
                // The "EZ2" prefix picks which enum to search. A name with no match falls back to
                // that family's POWER_ON type.
                if (typeName.startsWith("EZ2")) {
                    val types = SoundTypeEZ2.values()
                    return types.find {
                        it.name == typeName
                    } ?: SoundTypeEZ2.EZ2_POWER_ON
                } else {
                    val types = SoundTypeKG.values()
                    return types.find {
                        it.name == typeName
                    } ?: SoundTypeKG.KG_POWER_ON
                }
            }

        fun toBytes(): ByteArray {
            // Three bytes: command ID, choice, volume. toByte keeps only the low 8 bits of each
            // value.
            return byteArrayOf(type.commandID.toByte(), choiceStyle.toByte(), volume.toByte())
        }

        fun toCustomSoundBytes(): ByteArray? {
            // Returns data only when the custom choice (1) is selected and hasChange is true;
            // otherwise null.
            return if (choiceStyle == 1 && hasChange) {
                byteArrayOf(type.commandID.toByte(), 1)
            } else {
                null
            }
        }

        fun toCustomDateBytes(): ByteArray? {
            // Null when no date is set. Otherwise three bytes: staticStyleID, month, day.
            return customDate?.let {
                byteArrayOf(type.staticStyleID.toByte(), it.month.toByte(), it.day.toByte())
            }
        }

        /**
         * Compares only volume, choice, enable bits and date. typeName, customFileLength and
         * hasChange are ignored.
         */
        override fun equals(other: Any?): Boolean {
            return other is KGSoundSubSetting &&
                    other.volume == volume &&
                    other.choiceStyle == choiceStyle &&
                    other.enableStyle == enableStyle &&
                    other.customDate == customDate
        }
    }
}
