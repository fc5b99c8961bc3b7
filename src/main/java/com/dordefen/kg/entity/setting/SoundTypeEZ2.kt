package com.dordefen.kg.entity.setting

/** The EZ2 meter's sounds, in the order of the GROUP_SOUND block. */
enum class SoundTypeEZ2(private val commandID: Int, private val staticStyleID: Int = -1,
                        private val allowMute: Boolean = true) : ISoundType {
    EZ2_POWER_ON(1),
    EZ2_POWER_OFF(2),
    EZ2_DIRECTION(3, allowMute = false),
    EZ2_POST(4),
    EZ2_LEAD_BACK(5),
    EZ2_ENGINE_START(6),
    EZ2_LOW_SPEED(7, allowMute = false),
    EZ2_MEMORIAL_BIRTHDAY(8, 1);

    override fun getName() = name
    override fun getCommandID() = commandID
    override fun getStaticStyleID() = staticStyleID
    override fun isAllowMute() = allowMute
}
