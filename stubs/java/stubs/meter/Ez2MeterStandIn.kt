/*
 * Stand-in for an EZ2 scooter meter. It takes the KG commands (KgMeterStandIn) and its own ids:
 * group 0x00 switches and OTA, 0x01 rescue password / brightness, 0x02 OTA time and EMU items,
 * 0x10 group reads (the 32-byte info block + settings, sound and colour blocks), 0x11 colour and
 * delays. Like the real meter it answers writes of groups 0x00-0x02 without the write flag (a
 * 0x01 0x00 write with a 6-byte ack, group 0x02 writes with a 4-byte ack), refuses commands
 * while sleeping, reports safe mode in info byte 30 and sends NOTIFY_OTA when an OTA starts.
 */
package stubs.meter

class Ez2MeterStandIn(mac: String) : KgMeterStandIn(mac, "EZ2-METER") {
    var sleeping = false
    var safeMode = false
    var ignition = true
    var engineMode = 1
    /** EZ2 warning flags, 3 bytes. */
    var ez2Warnings = ByteArray(3)
    /** GROUP_SETTING, GROUP_SOUND and GROUP_COLOR blocks. */
    var settingBlock = ByteArray(18)
    var soundBlock = ByteArray(18)
    var colorBlock = ByteArray(20)
    val switches = mutableMapOf<Int, Int>()
    var rescuePassword = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    var brightness = byteArrayOf(3, 1)
    var otaTime = byteArrayOf(2, 30)

    override fun answer(id0: Int, id1: Int, write: Boolean, data: ByteArray): ByteArray? {
        if (sleeping) throw Refusal(SLEEPING)
        return when (id0 shl 8 or id1) {
            0x0004 -> data.also { indicate(NOTIFY_OTA) }            // OTA_START
            0x0005, 0x0006 -> null                                  // OTA_SYN, OTA_ACK: no reply
            in 0x0001..0x0003 -> data.also { switches[id1] = data.firstOrNull()?.toInt() ?: 0 }
            0x0100 -> if (write) {
                if (data.size != 6) throw Refusal(INVALID_DATA)
                data.copyInto(rescuePassword); data
            } else rescuePassword
            0x0101 -> data.also { brightness = data }
            0x0200 -> if (write) ack4(data).also { otaTime = data } else otaTime
            0x0201 -> if (write) ack4(data) else byteArrayOf(1, 1, 26, 1, 1, 0, 0)
            0x0202 -> if (write) ack4(data) else byteArrayOf(0, 0, 0, 0, 0, 0, 0)
            0x1000 -> info() + settingBlock + soundBlock + colorBlock
            0x1001 -> info() + settingBlock
            0x1002 -> info()
            0x1003 -> settingBlock
            0x1004 -> soundBlock
            0x1005 -> colorBlock
            0x1100 -> if (write) { if (data.getOrNull(2) == 0.toByte()) null else data } else colorBlock
            in 0x1101..0x1103 -> if (write) data.also { switches[0x1100 or id1] = data[0].toInt() } else byteArrayOf((switches[0x1100 or id1] ?: 0).toByte())
            else -> super.answer(id0, id1, write, data)
        }
    }

    override fun replyFlag(id0: Int, id1: Int, write: Boolean, reply: ByteArray) =
        if (write && id0 <= 2) 0 else super.replyFlag(id0, id1, write, reply)

    private fun ack4(data: ByteArray) = data.copyOf(4)

    /** The 32-byte info block. */
    private fun info(): ByteArray {
        val b = ByteArray(32)
        b[0] = flag(locked); b[1] = flag(checking); b[3] = flag(boxOpen)
        b[4] = engineMode.toByte(); b[5] = 72
        b[6] = 40
        (le(totalKmTenths, 4) + le(remainKmTenths.toLong(), 2) + le(tripKmTenths.toLong(), 2)).copyInto(b, 8)
        byteArrayOf(maxSpeed.toByte(), avgSpeed.toByte(), 12, 11, 0).copyInto(b, 18)
        ez2Warnings.copyInto(b, 23)
        b[27] = 0; b[28] = 125
        b[29] = avgSpeed.toByte(); b[30] = flag(safeMode); b[31] = flag(ignition)
        return b
    }

    private fun flag(b: Boolean): Byte = if (b) 1 else 0
}
