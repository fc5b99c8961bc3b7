package com.dordefen.kg.entity.setting

import java.io.Serializable

/** One major.minor pair of a meter version; ordered by major, then minor. */
data class SubVersion(val major: Int = 0, val minor: Int = 0) : Comparable<SubVersion>, Serializable {
    override fun compareTo(other: SubVersion): Int = compareValuesBy(this, other, { it.major }, { it.minor })

    override fun toString() = "$major.$minor"
}
