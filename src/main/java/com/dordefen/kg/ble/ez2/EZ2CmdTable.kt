package com.dordefen.kg.ble.ez2

import com.dordefen.kg.ble.kg.KGBleConstants.KGCommandType
import com.dordefen.kg.ble.kg.kgcmd.IKGReadWritableCommand
import com.dordefen.kg.ble.kg.kgcmd.KGCommand

/**
 * EZ2 meter command ids [id0, id1], in the KG frame format (see KGCommand); EZ2 meters also take
 * KGCmdTable commands. The EZ2 meter answers writes of groups 0x00-0x02 without the write flag
 * (EZ2BleCmdSender restores it): group 0x00 and 0x01 0x01 are write-only, a 0x01 0x00 write is
 * acknowledged with 6 bytes and a group 0x02 write with 4 bytes.
 */
enum class EZ2CmdTable(id0: Int, id1: Int) : IKGReadWritableCommand {
    SOUND_MUTE(0x00, 0x01),
    LIGHT_RETURN(0x00, 0x02),
    LIGHT_WAKE_UP(0x00, 0x03),
    OTA_START(0x00, 0x04),
    OTA_SYN(0x00, 0x05),
    OTA_ACK(0x00, 0x06),

    RESCUE_PASSWORD(0x01, 0x00),
    METER_BRIGHT(0x01, 0x01),

    OTA_ORDER(0x02, 0x00),
    EMU_BUY(0x02, 0x01),
    EMU_SYNC(0x02, 0x02),

    GROUP_ALL(0x10, 0x00),
    GROUP_BASE(0x10, 0x01),
    GROUP_INFO(0x10, 0x02),
    GROUP_SETTING(0x10, 0x03),
    GROUP_SOUND(0x10, 0x04),
    GROUP_COLOR(0x10, 0x05),

    METER_COLOR(0x11, 0x00),
    LIGHT_DELAY(0x11, 0x01),
    BOX_DELAY(0x11, 0x02),
    RECHARGE(0x11, 0x03);

    override val controlID = byteArrayOf(id0.toByte(), id1.toByte())

    override fun isWrite() = true

    override fun isRead() = true

    override fun asRead(): KGCommand = KGCommand(controlID, KGCommandType.R, null)

    fun asRead(data: ByteArray): KGCommand = KGCommand(controlID, KGCommandType.R, data)

    override fun asWrite(value: Int): KGCommand = asWrite(resultData = byteArrayOf(value.toByte()))

    fun asWrite(resultData: ByteArray): KGCommand = KGCommand(controlID, KGCommandType.W, resultData)

    @JvmName("asWriteBytes")
    fun asWrite(vararg data: Byte): KGCommand = asWrite(resultData = data)
}
