/*
 * Each constant gives a sound's command id and title. EZ2_MEMORIAL_BIRTHDAY is the only sound with
 * a static style id. EZ2_DIRECTION and EZ2_LOW_SPEED are the only sounds that cannot be muted.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.R

/** The EZ2 meter's sounds, in the order of the GROUP_SOUND block. */
enum class SoundTypeEZ2(private val commandID: Int, private val titleRes: Int, private val staticStyleID: Int = -1,
                        private val allowMute: Boolean = true) : ISoundType {
    EZ2_POWER_ON(1, R.string.setting_sound_type_power_on),
    EZ2_POWER_OFF(2, R.string.setting_sound_type_power_off),
    EZ2_DIRECTION(3, R.string.setting_sound_type_direction, allowMute = false),
    EZ2_POST(4, R.string.setting_sound_type_post_up),
    EZ2_LEAD_BACK(5, R.string.setting_sound_type_lead_back),
    EZ2_ENGINE_START(6, R.string.setting_sound_type_engine_start),
    EZ2_LOW_SPEED(7, R.string.setting_sound_type_low_speed, allowMute = false),
    EZ2_MEMORIAL_BIRTHDAY(8, R.string.setting_sound_type_birth, 1);

    override fun getName() = name
    override fun getOrdinal() = ordinal
    override fun getCommandID() = commandID
    override fun getStaticStyleID() = staticStyleID
    override fun isAllowMute() = allowMute
    override fun getTitleRes() = titleRes
    override fun getStyleHintRes(): Int? = null
    /**
     * Only the sounds that cannot be muted get a volume hint.
     */
    override fun getVolumeHintRes(): Int? = if (allowMute) null else R.string.setting_sound_volume_no_mute_hint
    /**
     * A date-bound sound offers only MUSIC_BIRTHDAY. Every other sound offers the constants from
     * MUSIC_1 through MUSIC_8, where the + 1 makes copyOfRange's exclusive end include MUSIC_8.
     */
    override fun getStyles(): Array<SoundStyle> =
        if (staticStyleID != -1) arrayOf(SoundStyle.MUSIC_BIRTHDAY)
        else SoundStyle.values().copyOfRange(SoundStyle.MUSIC_1.ordinal, SoundStyle.MUSIC_8.ordinal + 1)
}
