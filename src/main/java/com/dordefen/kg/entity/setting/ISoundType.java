package com.dordefen.kg.entity.setting;

import java.io.Serializable;

/** A meter sound (power on, turn signal, ...) of a KG or EZ2 meter. */
public interface ISoundType extends Serializable {
    String getName();

    /** The sound's id: first byte of NEW_SOUND, SOUND_PLAY and CUSTOM_SOUND_APPLY. */
    int getCommandID();

    /** First byte of CUSTOM_MEMORIAL_DATE for the date-bound sounds, else -1. */
    int getStaticStyleID();

    /** False for the sounds whose volume cannot go to 0. */
    boolean isAllowMute();
}
