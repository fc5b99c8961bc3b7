/*
 * Lists the selectable sound styles, each with a title string, an image and two flags. hasCustom
 * marks styles that take a user-supplied sound, and hasDate marks styles that carry a date.
 */
package com.dordefen.kg.entity.setting

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dordefen.kg.R
import java.io.Serializable

enum class SoundStyle(
    @StringRes val titleRes: Int,
    @DrawableRes val bitmapRes: Int,
    val hasCustom: Boolean,
    val hasDate: Boolean
) : Serializable {


    MUSIC_1(R.string.setting_sound_style_1, R.drawable.sound_style_1, false, false),
    MUSIC_2(R.string.setting_sound_style_2, R.drawable.sound_style_2, false, false),
    MUSIC_3(R.string.setting_sound_style_3, R.drawable.sound_style_3, false, false),
    MUSIC_4(R.string.setting_sound_style_4, R.drawable.sound_style_4, false, false),
    MUSIC_5(R.string.setting_sound_style_5, R.drawable.sound_style_5, false, false),
    MUSIC_6(R.string.setting_sound_style_6, R.drawable.sound_style_6, false, false),
    MUSIC_7(R.string.setting_sound_style_7, R.drawable.sound_style_7, false, false),
    MUSIC_8(R.string.setting_sound_style_8, R.drawable.sound_style_8, false, false),
    /**
     * Shares its title and image with MUSIC_CUSTOM_WITH_DATE. Only hasDate differs between the
     * two.
     */
    MUSIC_CUSTOM(R.string.setting_sound_style_custom, R.drawable.sound_style_custom, true, false),
    MUSIC_CUSTOM_WITH_DATE(R.string.setting_sound_style_custom, R.drawable.sound_style_custom, true, true),
    MUSIC_DEFAULT(R.string.setting_sound_style_default, R.drawable.sound_style_default, false, false),
    /**
     * The only style with a date but no custom sound.
     */
    MUSIC_BIRTHDAY(R.string.setting_sound_type_birth, R.drawable.sound_style_birth, false, true);

}
