/*
 * Stand-in for a KG scooter meter: lock, seat box, lights, bind code, engine number, settings bytes, version,
 * battery, mileage and warning flags, answered by the KG command ids (group 0x20 bind, 0x21
 * control, 0x22 info, 0x23 settings, 0x24 sound, 0x25 Wi-Fi/DVR) with events BIND_PIN,
 * EVENT_BIND_DONE, STALLED (when it gets locked) and ACCIDENT. A DFU_VERSION write [major, minor]
 * installs that firmware from its SFTP folder, where the app uploaded it.
 */
package stubs.meter

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import kotlin.random.Random

open class KgMeterStandIn(mac: String, name: String = "KG-METER") : MeterStandIn(mac, name) {
    var locked = false
        set(value) {
            if (value && !field) indicate(STALLED)
            field = value
        }
    var boxOpen = false
    var flashOn = false
    var checking = false
    var charging = false
    var version = byteArrayOf(1, 2, 3, 4, 5, 6)
    /** GROUP_CMD bytes 0x0A and 0x29-0x2D (the meter's settings). */
    var settingBytes = ByteArray(6)
    val settings = mutableMapOf<Int, Int>()
    /** GROUP_CMD byte 0x62 of a new meter (firmware 5.0 on): date shown, strong light, seat-box delay. */
    var newSettingByte: Byte = 0
    /** Per sound slot of a new meter: style, volume and the two bytes of its playable styles. */
    val soundSlots = Array(8) { byteArrayOf(0, 3, 0, if (it == 0 || it == 1 || it == 3) 0x1F else 0x01) }
    /** Month and day of the birthday, then of the special day. */
    val memorialDates = ByteArray(4)
    var power = 80
    var batteryTemp = 30
    var batteryVoltage = 48
    var cycles = 120
    var totalKmTenths = 12345L
    var remainKmTenths = 456
    var tripKmTenths = 78
    var maxSpeed = 45
    /** Tire pressures, psi (254/255: no reading). */
    var frontPressure = 32
    var backPressure = 36
    /** VARIANT_SET byte 0: bit 0 TPMS, bit 1 DVR. */
    var variant = 3
    var avgSpeed = 22
    /** KG warning flags, 4 bytes. */
    var warnings = ByteArray(4)
    var wifiSsid = "KG-DVR"
    var wifiPassword = "12345678"
    /** WIFI_OPEN: the meter's access point is on. */
    var wifiOpen = false
    /** The driving recorder's folder (record/, lock/, thumbnail/), served by MeterSftpStandIn. */
    var dvrFolder: java.io.File? = null
    /** Custom sounds by sound id, and the dashboard's custom background, as uploaded to the SFTP folder ("/") and announced. */
    val customSounds = mutableMapOf<Int, ByteArray>()
    var customBackground: ByteArray? = null
    var clock: ByteArray? = null
    /** The engine number the app last gave with a BIND_ASK read. */
    var mdno = ByteArray(0)

    /** The phone listens: the meter tells its bind code (all zero when not bound). */
    override fun onNotificationsEnabled() = indicate(BIND_PIN, bindCode)

    /** The rider crashed: the meter's tilt sensor fires. */
    fun crash() = indicate(ACCIDENT)

    override fun answer(id0: Int, id1: Int, write: Boolean, data: ByteArray): ByteArray? {
        val one = data.firstOrNull()?.toInt()?.and(0xFF) ?: 0
        return when (id0 shl 8 or id1) {
            0x2005 -> { // BIND_ASK: a write of 1 asks for BIND_PIN again
                if (write && one == 1) indicate(BIND_PIN, bindCode)
                // A read may carry the engine number; the reply's first byte is that of the one kept.
                if (!write && data.isNotEmpty()) mdno = data
                if (write) data else byteArrayOf(mdno.firstOrNull() ?: 0)
            }
            0x2006 -> { // BIND
                if (isBound) throw Refusal(NOT_ALLOWED)
                bindCode = Random.nextBytes(4).map { if (it == 0.toByte()) 1 else it }.toByteArray()
                // The rider confirms on the meter a moment later; then it tells the new code.
                Completable.timer(1, TimeUnit.SECONDS).subscribe {
                    indicate(BIND_PIN, bindCode)
                    indicate(EVENT_BIND_DONE)
                }
                data
            }
            0x2007 -> data.also { mdno = ByteArray(0) } // BIND_UNBIND: forget the engine number
            0x2101 -> if (write) data.also { if (one != 0) locked = !locked } else byteArrayOf(flag(locked)) // a press of the lock key
            0x2102 -> if (write) data.also { if (one != 0) boxOpen = true } else byteArrayOf(flag(boxOpen))
            0x2103 -> if (write) data.also { flashOn = one != 0 } else byteArrayOf(flag(flashOn))
            0x2104 -> data.also { checking = true } // SELF_CHECK
            0x2105 -> { // TIME_SET
                if (data.size != 6) throw Refusal(INVALID_DATA)
                data.also { clock = it }
            }
            0x2200 -> group().also { checking = false }
            0x2201 -> version
            0x2202 -> byteArrayOf(power.toByte(), batteryTemp.toByte(), batteryVoltage.toByte()) + le(cycles.toLong(), 2) + flag(charging)
            0x2203 -> byteArrayOf(5, 1, 20, 30, 5, 1, 22, 10)
            0x2204 -> le(125, 2) + le(remainKmTenths.toLong(), 2)
            0x2205 -> (0 until 7).flatMap { le(if (it == 3) 0xFFFF else 100L + it, 2).toList() }.toByteArray()
            0x2206 -> warnings
            0x2207 -> byteArrayOf(variant.toByte(), 0)
            0x2208 -> if (write) data.also { upgrade(data) } else byteArrayOf(1, 1) // DFU_VERSION; a write [major, minor] upgrades
            0x2209 -> version
            0x2308 -> if (write) data.also { settingBytes[5] = (settingBytes[5].toInt() and 0xF0 or one).toByte() } // LANG_SET
                else byteArrayOf((settingBytes[5].toInt() and 0x0F).toByte())
            in 0x2301..0x2308 -> if (write) data.also { settings[id1] = one; applySetting(id1, one) } else byteArrayOf((settings[id1] ?: 0).toByte())
            0x2402 -> data.also { soundSlot(one)?.let { data.copyInto(it, 0, 1, minOf(3, data.size)) } } // NEW_SOUND [sound, style, volume]
            0x2403 -> data.also { // CUSTOM_SOUND_APPLY: keeps the uploaded clip, style 1 playable
                val clip = mapOf(9 to "main_stand_down_2", 8 to "main_stand_up_2", 6 to "walk_front_2", 7 to "walk_back_2", 5 to "anni_2")[one]
                customSounds[one] = uploaded("$clip.wav") ?: throw Refusal(INVALID_DATA)
                soundSlot(one)?.let { it[3] = (it[3].toInt() or 2).toByte() }
            }
            0x2404 -> data.also { if (data.size >= 3 && one in 1..2) data.copyInto(memorialDates, (one - 1) * 2, 1, 3) } // CUSTOM_MEMORIAL_DATE
            0x2401 -> data
            0x2501 -> if (write) data.also { wifiOpen = one != 0 } else byteArrayOf(flag(wifiOpen)) // WIFI_OPEN
            0x2505 -> data.also { settingBytes[1] = (settingBytes[1].toInt() and 0xFE or (one and 1)).toByte() } // DVR_ON
            0x2506 -> data.also { settingBytes[1] = (settingBytes[1].toInt() and 0xF9 or (one and 3 shl 1)).toByte() } // DVR_SET
            0x2507 -> data.also { dvrControl(one, text(it.copyOfRange(1, minOf(it.size, 31)))) } // DVR_CONTROL [1 lock / 2 unlock, name(30), 0]
            0x2309 -> if (write) data.also { // METER_STYLE: GROUP_CMD 0x2A; style 3 shows the uploaded background
                if (one and 0x0F == 3) customBackground = uploaded("bg_custom.png") ?: throw Refusal(INVALID_DATA)
                settingBytes[2] = one.toByte()
            } else byteArrayOf(settingBytes[2])
            0x2502 -> if (write) data.also { wifiSsid = text(it) } else padded(wifiSsid)
            0x2503 -> if (write) data.also { wifiPassword = text(it) } else padded(wifiPassword)
            0x2504 -> padded(wifiSsid) + padded(wifiPassword)
            else -> throw Refusal(UNKNOWN_COMMAND)
        }
    }

    /** Keeps GROUP_CMD's setting bits in step with a single setting write. */
    private fun applySetting(id1: Int, value: Int) {
        when (id1) {
            0x01 -> settingBytes[0] = (settingBytes[0].toInt() and 0x7F or (if (value != 0) 0x80 else 0)).toByte()
            0x02 -> newSettingByte = (newSettingByte.toInt() and 0xFD or (if (value != 0) 2 else 0)).toByte()
            0x03 -> settingBytes[5] = (settingBytes[5].toInt() and 0xBF or (if (value != 0) 0x40 else 0)).toByte()
            0x04 -> newSettingByte = (newSettingByte.toInt() and 0xFE or (if (value != 0) 1 else 0)).toByte()
            0x05 -> settingBytes[3] = value.toByte() // overspeed: bit 0 on, bits 1-7 km/h
            // light-off delay: bit 0 on, bits 1-2 the delay's index, kept in bits 6-7
            0x06 -> settingBytes[1] = (settingBytes[1].toInt() and 0x3F or ((if (value and 1 != 0) value shr 1 and 3 else 0) shl 6)).toByte()
            0x07 -> newSettingByte = (newSettingByte.toInt() and 0xCF or (value and 3 shl 4)).toByte()
        }
    }

    /** The slot of a sound id in GROUP_CMD bytes 54-85: power off, power on, memorial, direction, stand down, stand up, walk, walk back. */
    private fun soundSlot(sound: Int) = mapOf(2 to 0, 1 to 1, 4 to 2, 5 to 2, 3 to 3, 9 to 4, 8 to 5, 6 to 6, 7 to 7)[sound]?.let { soundSlots[it] }

    /** The GROUP_CMD block: 54 bytes, or 158 with the sound and newer settings from firmware 5.0 on. */
    private fun group(): ByteArray {
        val g = ByteArray(if (version[0] >= 5) 158 else 54)
        g[0] = ((if (locked) 2 else 0) or (if (checking) 4 else 0) or (if (boxOpen) 8 else 0) or (if (charging) 16 else 0)).toByte()
        g[1] = power.toByte(); g[2] = batteryTemp.toByte(); g[3] = batteryVoltage.toByte()
        le(cycles.toLong(), 2).copyInto(g, 4)
        byteArrayOf(5, 1, 20, 30).copyInto(g, 6)
        g[10] = settingBytes[0]
        byteArrayOf(5, 1, 22, 10).copyInto(g, 11)
        le(125, 2).copyInto(g, 15)
        g[17] = frontPressure.toByte(); g[18] = backPressure.toByte(); g[19] = 72
        g[20] = 40; g[21] = 0
        (le(totalKmTenths, 4) + le(remainKmTenths.toLong(), 2) + le(tripKmTenths.toLong(), 2)).copyInto(g, 22)
        byteArrayOf(maxSpeed.toByte(), avgSpeed.toByte(), 12, 11, 0).copyInto(g, 32)
        warnings.copyInto(g, 37)
        settingBytes.copyInto(g, 41, 1, 6)
        version.copyInto(g, 46)
        if (g.size == 158) {
            soundSlots.forEachIndexed { i, slot -> slot.copyInto(g, 54 + i * 4) }
            memorialDates.copyInto(g, 86)
            g[0x62] = newSettingByte
        }
        return g
    }

    /** A file the app uploaded to the root of the SFTP folder. */
    private fun uploaded(name: String) = dvrFolder?.parentFile?.resolve(name)?.takeIf { it.isFile }?.readBytes()

    /** Moves a clip between record/ and lock/; at most 5 stay locked. */
    private fun dvrControl(command: Int, name: String) {
        val dvr = dvrFolder ?: throw Refusal(NOT_ALLOWED)
        val (from, to) = if (command == 1) "record" to "lock" else "lock" to "record"
        val clip = java.io.File(dvr, "$from/$name")
        if (command !in 1..2 || name.isEmpty() || !clip.isFile) throw Refusal(INVALID_DATA)
        if (command == 1 && (java.io.File(dvr, "lock").list()?.size ?: 0) >= 5) throw Refusal(NOT_ALLOWED)
        if (!clip.renameTo(java.io.File(dvr, "$to/$name"))) throw Refusal(NOT_ALLOWED)
    }

    /**
     * Installs the firmware [major, minor] that the app uploaded to the meter's SFTP folder (a file
     * whose first line is "KG-METER-FIRMWARE major.minor..."): the meter's version becomes it.
     */
    private fun upgrade(data: ByteArray) {
        if (data.size < 2) throw Refusal(INVALID_DATA)
        val wanted = "${data[0]}.${data[1]}"
        val image = dvrFolder?.parentFile?.listFiles()?.firstOrNull {
            it.isFile && it.bufferedReader().use { r -> r.readLine() }?.let { line ->
                line.startsWith("KG-METER-FIRMWARE ") && (line.substringAfter(' ') + ".").startsWith("$wanted.")
            } == true
        } ?: throw Refusal(NOT_ALLOWED)
        image.delete()
        version = byteArrayOf(data[0], data[1]) + version.copyOfRange(2, 6)
    }

    private fun flag(b: Boolean): Byte = if (b) 1 else 0
    private fun padded(text: String) = text.toByteArray().copyOf(16)
    private fun text(bytes: ByteArray) = String(bytes.takeWhile { it != 0.toByte() }.toByteArray())
}
