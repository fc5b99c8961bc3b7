/*
 * Immutable Serializable record of an audio entry's id, name, duration and sourceName.
 */
package com.dordefen.kg.entity.setting

import java.io.Serializable

class AudioFile(
        val id: Long,
        val name: String,
        val duration: Long,
        val sourceName : String
) : Serializable
