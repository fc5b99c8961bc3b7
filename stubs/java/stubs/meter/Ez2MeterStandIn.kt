/*
 * Stand-in for an EZ2 scooter meter. It takes the KG commands (KgMeterStandIn) and its own ids:
 * group 0x00 switches and OTA, 0x01 rescue password / brightness, 0x02 OTA time and EMU items,
 * 0x10 group reads (the 32-byte info block + settings, sound and colour blocks), 0x11 colour and
 * delays. Like the real meter it answers writes of groups 0x00-0x02 without the write flag (a
 * 0x01 0x00 write with a 6-byte ack, group 0x02 writes with a 4-byte ack), refuses commands
 * while sleeping, reports safe mode in info byte 30 and sends NOTIFY_OTA when an OTA starts.
 * OTA: OTA_SYN [version 4, time 6, CRC-32 4, size 4] opens a transfer (NOTIFY_SYN [status, offset]),
 * each OTA_ACK [offset 4, block] at the offset it asked for is kept (NOTIFY_ACK [next offset]) until
 * the image is whole (NOTIFY_END [0 when its size and CRC match]; its version becomes the flashed
 * version of the settings block); OTA_START then installs it (the block's DCU version). OTA_ORDER [hour, minute] is the time it updates by itself.
 * EMU items: a 7-byte link record per DCU slot [enabled, end time 6 (0xAA: none)], read with
 * EMU_BUY or EMU_SYNC; an EMU_BUY write [slot, 1, 0 x7] links a slot, [slot, 0, BCD yyyyMMddHHmmss]
 * sets the end of its subscription.
 */
package stubs.meter

class Ez2MeterStandIn(mac: String) : KgMeterStandIn(mac, "EZ2-METER") {
    var sleeping = false
    var safeMode = false
    var ignition = true
    var engineMode = 1
    /** EZ2 warning flags, 3 bytes. */
    var ez2Warnings = ByteArray(3)
    /**
     * GROUP_SETTING, GROUP_SOUND and GROUP_COLOR blocks. Settings: overspeed (bit 0 on, bits 1-7
     * km/h), DCU version (4 ASCII), meter flash version (4 ASCII), light-off delay, wake-up light,
     * seat-box delay, day and night brightness, recharge, homecoming light, update hour and minute.
     * Sound: all muted, seven sounds' style and volume, the birthday's month, day and volume.
     * Colour: 4 header bytes, then state, red, green and blue of themes 1-4.
     */
    var settingBlock = ByteArray(18).also { "A240M101".toByteArray().copyInto(it, 1); it[12] = 60; it[13] = 20; it[14] = 20; it[16] = 3 }
    var soundBlock = ByteArray(18)
    var colorBlock = ByteArray(20)
    val switches = mutableMapOf<Int, Int>()
    var rescuePassword = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    var brightness = byteArrayOf(3, 1)
    /** The OTA image received so far, and what OTA_SYN announced: version, CRC-32 and size. */
    val otaImage = java.io.ByteArrayOutputStream()
    private var otaVersion = ByteArray(4)
    private var otaCrc = 0L
    private var otaSize = -1L
    /** A whole, checked image waits for OTA_START. */
    var otaReady = false
    /** The EMU link records by DCU slot. */
    val emuSlots = Array(8) { ByteArray(7) }

    override fun answer(id0: Int, id1: Int, write: Boolean, data: ByteArray): ByteArray? {
        if (sleeping) throw Refusal(SLEEPING)
        return when (id0 shl 8 or id1) {
            0x0004 -> data.also { indicate(NOTIFY_OTA); if (otaReady) otaVersion.copyInto(settingBlock, 1); otaReady = false } // OTA_START
            0x0005 -> null.also { otaSyn(data) }                    // OTA_SYN, OTA_ACK: no reply, an event
            0x0006 -> null.also { otaBlock(data) }
            in 0x0001..0x0003 -> data.also {
                switches[id1] = data.firstOrNull()?.toInt() ?: 0
                when (id1) { 1 -> soundBlock[0] = data[0]; 2 -> settingBlock[15] = data[0]; else -> settingBlock[10] = data[0] }
            }
            // [target (0 power, 1 trunk), on, 4 digits]; kept as power's on and digits, then trunk's
            0x0100 -> if (write) {
                if (data.size != 6) throw Refusal(INVALID_DATA)
                data.copyInto(rescuePassword, if (data[0] == 0.toByte()) 0 else 5, 1, 6); data
            } else rescuePassword
            0x0101 -> data.also { brightness = data; data.copyInto(settingBlock, 12, 0, minOf(2, data.size)) }
            0x0200 -> if (write) ack4(data).also { data.copyInto(settingBlock, 16, 0, minOf(2, data.size)) } else settingBlock.copyOfRange(16, 18)
            0x0201 -> if (write) ack4(data).also { emuBuy(data) } else emuSlots.reduce { all, slot -> all + slot }
            0x0202 -> if (write) ack4(data) else emuSlots.reduce { all, slot -> all + slot }
            0x1000 -> info() + settingBlock + soundBlock + colorBlock
            0x1001 -> info() + settingBlock
            0x1002 -> info()
            0x1003 -> settingBlock
            0x1004 -> soundBlock
            0x1005 -> colorBlock
            // [theme 1-4, state, save, red, green, blue]: a preview (save 0) is shown, not kept, and not answered
            0x1100 -> if (write) {
                if (data.size != 6 || data[0] !in 1..4) throw Refusal(INVALID_DATA)
                if (data[2] == 0.toByte()) null else data.also { byteArrayOf(data[1], data[3], data[4], data[5]).copyInto(colorBlock, data[0] * 4) }
            } else colorBlock
            in 0x1101..0x1103 -> if (write) data.also {
                switches[0x1100 or id1] = data[0].toInt()
                settingBlock[intArrayOf(9, 11, 14)[id1 - 1]] = data[0]
            } else byteArrayOf((switches[0x1100 or id1] ?: 0).toByte())
            0x2305 -> super.answer(id0, id1, write, data).also { if (write) settingBlock[0] = data[0] } // OVERSPEED_NOTICE
            0x2402 -> super.answer(id0, id1, write, data).also { ez2Sound(data) } // NEW_SOUND
            0x2404 -> data.also { if (data.size >= 4) data.copyInto(soundBlock, 15, 1, 4) } // CUSTOM_MEMORIAL_DATE [1, month, day, volume]
            else -> super.answer(id0, id1, write, data)
        }
    }

    override fun replyFlag(id0: Int, id1: Int, write: Boolean, reply: ByteArray) =
        if (write && id0 <= 2) 0 else super.replyFlag(id0, id1, write, reply)

    private fun ack4(data: ByteArray) = data.copyOf(4)

    /** NEW_SOUND [sound 1-7, style, volume] into the sound block; the birthday (8) keeps its volume after its date. */
    private fun ez2Sound(data: ByteArray) {
        if (data.size < 3) return
        when (data[0].toInt()) {
            in 1..7 -> data.copyInto(soundBlock, 1 + (data[0] - 1) * 2, 1, 3)
            8 -> soundBlock[17] = data[2]
        }
    }

    private fun otaSyn(data: ByteArray) {
        if (data.size != 18) return indicate(0x05, byteArrayOf(1) + le(0, 4))
        otaVersion = data.copyOf(4)
        otaCrc = unsigned(data, 10)
        otaSize = unsigned(data, 14)
        otaImage.reset()
        otaReady = false
        indicate(0x05, byteArrayOf(0) + le(0, 4))
    }

    private fun otaBlock(data: ByteArray) {
        if (otaSize < 0 || data.size < 4) return
        if (unsigned(data, 0) == otaImage.size().toLong()) otaImage.write(data, 4, data.size - 4)
        if (otaImage.size() < otaSize) return indicate(0x06, le(otaImage.size().toLong(), 4))
        val image = otaImage.toByteArray()
        otaReady = image.size.toLong() == otaSize && java.util.zip.CRC32().apply { update(image) }.value == otaCrc
        otaSize = -1
        if (otaReady) otaVersion.copyInto(settingBlock, 5) // the flashed version, installed by OTA_START
        indicate(0x07, byteArrayOf(if (otaReady) 0 else 1))
    }

    private fun unsigned(data: ByteArray, at: Int) = (0 until 4).fold(0L) { v, i -> v or ((data[at + i].toLong() and 0xFF) shl (8 * i)) }

    /** [slot, 1, 0 x7] links; [slot, 0, BCD yyyyMMddHHmmss] ends the subscription then. */
    private fun emuBuy(data: ByteArray) {
        if (data.size != 9 || data[0] !in 0 until emuSlots.size) throw Refusal(INVALID_DATA)
        val slot = emuSlots[data[0].toInt()]
        if (data[1] == 1.toByte()) {
            slot[0] = 1
            for (i in 1..6) slot[i] = 0xAA.toByte()
        } else {
            val digits = data.copyOfRange(2, 9).joinToString("") { String.format("%02x", it) }
            byteArrayOf((digits.substring(0, 4).toInt() - 2000).toByte()).plus((2 until 7).map { digits.substring(it * 2, it * 2 + 2).toInt().toByte() }).copyInto(slot, 1)
        }
    }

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
        checking = false // a self-check is done by the next info read, as on the KG meter
        return b
    }

    private fun flag(b: Boolean): Byte = if (b) 1 else 0
}
