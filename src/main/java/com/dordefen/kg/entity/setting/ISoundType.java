package com.dordefen.kg.entity.setting;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.io.Serializable;

/** A meter sound (power on, turn signal, ...) of a KG or EZ2 meter. */
public interface ISoundType extends Serializable {
    String getName();

    /** Position among its meter's sounds; old KG meters index their bundled audio by it. */
    int getOrdinal();

    @StringRes
    int getTitleRes();

    /** A hint under the style title, or null for none. */
    @Nullable
    @StringRes
    Integer getStyleHintRes();

    /** A hint under the volume title, or null for none. */
    @Nullable
    @StringRes
    Integer getVolumeHintRes();

    /** The styles to choose from; a sub-setting's choiceStyle indexes them. */
    SoundStyle[] getStyles();

    /** The name of style [choice], or 0 when there is none. */
    @StringRes
    default int getStyleNameRes(int choice) {
        SoundStyle[] styles = getStyles();
        return choice >= 0 && choice < styles.length ? styles[choice].getTitleRes() : 0;
    }

    /** The sound's id: first byte of NEW_SOUND, SOUND_PLAY and CUSTOM_SOUND_APPLY. */
    int getCommandID();

    /** First byte of CUSTOM_MEMORIAL_DATE for the date-bound sounds, else -1. */
    int getStaticStyleID();

    /** False for the sounds whose volume cannot go to 0. */
    boolean isAllowMute();
}
