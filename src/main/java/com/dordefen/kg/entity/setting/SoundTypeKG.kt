/*
 * Gives each meter sound its command id, title string and the styles the settings screen can
 * offer, all read through the ISoundType getters. Only the birthday and special memorial sounds
 * set staticStyleID (1 and 2); the rest keep the default -1. Only the direction sound has
 * allowMute false, and that one flag both forbids muting and turns on the no-mute volume hint.
 */
package com.dordefen.kg.entity.setting

import com.dordefen.kg.R
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_1
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_2
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_3
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_4
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_5
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_BIRTHDAY
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_CUSTOM
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_CUSTOM_WITH_DATE
import com.dordefen.kg.entity.setting.SoundStyle.MUSIC_DEFAULT

/**
 * The KG meter's sounds. The first three (power on/off, direction) share one style, chosen among
 * the five built-in ones; the others offer a custom sound as style 1.
 */
enum class SoundTypeKG(private val commandID: Int, private val titleRes: Int, private val styles: Array<SoundStyle>,
                       private val staticStyleID: Int = -1, private val allowMute: Boolean = true) : ISoundType {
    KG_POWER_ON(1, R.string.setting_sound_type_power_on, BUILT_IN),
    KG_POWER_OFF(2, R.string.setting_sound_type_power_off, BUILT_IN),
    KG_DIRECTION(3, R.string.setting_sound_type_direction, BUILT_IN, allowMute = false),
    /**
     * Birthday offers a single style, MUSIC_BIRTHDAY.
     */
    KG_MEMORIAL_BIRTHDAY(4, R.string.setting_sound_type_birth, arrayOf(MUSIC_BIRTHDAY), 1),
    KG_MEMORIAL_SPECIAL(5, R.string.setting_sound_type_special, arrayOf(MUSIC_DEFAULT, MUSIC_CUSTOM_WITH_DATE), 2),
    KG_LEAD(6, R.string.setting_sound_type_lead, CUSTOMIZABLE),
    KG_LEAD_BACK(7, R.string.setting_sound_type_lead_back, CUSTOMIZABLE),
    KG_POST_UP(8, R.string.setting_sound_type_post_up, CUSTOMIZABLE),
    KG_POST_OFF(9, R.string.setting_sound_type_post_off, CUSTOMIZABLE);

    override fun getName() = name
    override fun getOrdinal() = ordinal
    override fun getCommandID() = commandID
    override fun getStaticStyleID() = staticStyleID
    override fun isAllowMute() = allowMute
    override fun getTitleRes() = titleRes
    /**
     * The check is by identity (===), so only entries built with the BUILT_IN array get the
     * shared-style hint. An equal array built elsewhere would get none.
     */
    override fun getStyleHintRes(): Int? = if (styles === BUILT_IN) R.string.setting_sound_style_shared_hint else null
    /**
     * The hint appears exactly when muting is refused, which for these entries means KG_DIRECTION
     * only.
     */
    override fun getVolumeHintRes(): Int? = if (allowMute) null else R.string.setting_sound_volume_no_mute_hint
    override fun getStyles() = styles
}

private val BUILT_IN = arrayOf(MUSIC_1, MUSIC_2, MUSIC_3, MUSIC_4, MUSIC_5)
/**
 * MUSIC_DEFAULT sits at index 0 and MUSIC_CUSTOM at index 1, so style index 1 picks the custom
 * sound for the lead and post entries.
 */
private val CUSTOMIZABLE = arrayOf(MUSIC_DEFAULT, MUSIC_CUSTOM)
