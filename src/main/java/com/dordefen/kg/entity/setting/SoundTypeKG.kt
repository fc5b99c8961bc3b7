package com.dordefen.kg.entity.setting

/** The KG meter's sounds. The first three (power on/off, direction) share one style. */
enum class SoundTypeKG(private val commandID: Int, private val staticStyleID: Int = -1,
                       private val allowMute: Boolean = true) : ISoundType {
    KG_POWER_ON(1),
    KG_POWER_OFF(2),
    KG_DIRECTION(3, allowMute = false),
    KG_MEMORIAL_BIRTHDAY(4, 1),
    KG_MEMORIAL_SPECIAL(5, 2),
    KG_LEAD(6),
    KG_LEAD_BACK(7),
    KG_POST_UP(8),
    KG_POST_OFF(9);

    override fun getName() = name
    override fun getCommandID() = commandID
    override fun getStaticStyleID() = staticStyleID
    override fun isAllowMute() = allowMute
}
