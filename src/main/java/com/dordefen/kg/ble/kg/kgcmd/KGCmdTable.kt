package com.dordefen.kg.ble.kg.kgcmd

import com.dordefen.kg.ble.kg.KGBleConstants.KGCommandType

/**
 * KG meter command ids [id0, id1] (frame format in KGCommand). Groups: 0x20 bind, 0x21 control,
 * 0x22 info, 0x23 settings, 0x24 sound, 0x25 Wi-Fi and DVR. A write is answered with the data it
 * applied; reply layouts of the info reads are in the entity.info.kg classes (GROUP_CMD:
 * KGGroupLayout). Bind commands:
 * - BIND_ASK read [engine number?]: the meter keeps a given engine number and answers with the
 *   first byte of the one it keeps (0: none). The meter sends BIND_PIN when the phone enables
 *   notifications; BIND_ASK write 1 asks for it again.
 * - BIND write []: an unbound meter makes a code and sends BIND_PIN and EVENT_BIND_DONE; a bound
 *   one refuses (NOT_ALLOWED).
 * - BIND_UNBIND write: the meter forgets the engine number.
 */
enum class KGCmdTable(id0: Int, id1: Int) : IKGReadWritableCommand {
    BIND_ASK(0x20, 0x05),
    BIND(0x20, 0x06),
    BIND_UNBIND(0x20, 0x07),

    LOCK(0x21, 0x01),
    BOX(0x21, 0x02),
    FLASH_LIGHT(0x21, 0x03),
    SELF_CHECK(0x21, 0x04),
    TIME_SET(0x21, 0x05),

    GROUP_CMD(0x22, 0x00),
    VERSION(0x22, 0x01),
    BATTERY_INFO(0x22, 0x02),
    BATTERY_USAGE_INFO(0x22, 0x03),
    MILEAGE_INFO(0x22, 0x04),
    HISTROY_MILEAGE(0x22, 0x05),
    ERROR(0x22, 0x06),
    VARIANT_SET(0x22, 0x07),
    DFU_VERSION(0x22, 0x08),
    PRODUCE_VERSIOH(0x22, 0x09),

    BREATH_SET(0x23, 0x01),
    STRONG_LIGHT(0x23, 0x02),
    TIME_SHOWN(0x23, 0x03),
    DATE_SHOWN(0x23, 0x04),
    OVERSPEED_NOTICE(0x23, 0x05),
    LIGHT_DELAY(0x23, 0x06),
    BOX_DELAY(0x23, 0x07),
    LANG_SET(0x23, 0x08),
    /** Dashboard style (low nibble) and colour (high nibble), as GROUP_CMD byte 0x2A. */
    METER_STYLE(0x23, 0x09),

    SOUND_PLAY(0x24, 0x01),
    NEW_SOUND(0x24, 0x02),
    CUSTOM_SOUND_APPLY(0x24, 0x03),
    CUSTOM_MEMORIAL_DATE(0x24, 0x04),

    WIFI_OPEN(0x25, 0x01),
    WIFI_SSID(0x25, 0x02),
    WIFI_PW(0x25, 0x03),
    WIFI_SETTING_ALL(0x25, 0x04),
    DVR_ON(0x25, 0x05),
    DVR_SET(0x25, 0x06),
    DVR_CONTROL(0x25, 0x07);

    override val controlID = byteArrayOf(id0.toByte(), id1.toByte())

    override fun isWrite() = true

    override fun isRead() = true

    override fun asRead(): KGCommand = KGCommand(controlID, KGCommandType.R, null)

    /** A read that carries data (e.g. BIND_ASK with the engine number). */
    fun asRead(data: ByteArray): KGCommand = KGCommand(controlID, KGCommandType.R, data)

    override fun asWrite(value: Int): KGCommand = asWrite(resultData = byteArrayOf(value.toByte()))

    fun asWrite(resultData: ByteArray): KGCommand = KGCommand(controlID, KGCommandType.W, resultData)

    @JvmName("asWriteBytes")
    fun asWrite(vararg data: Byte): KGCommand = asWrite(resultData = data)
}
