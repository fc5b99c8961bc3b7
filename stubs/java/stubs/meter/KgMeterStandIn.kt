/*
 * Stand-in for a KG scooter meter: lock, seat box, lights, bind code, engine number, settings bytes, version,
 * battery, mileage and warning flags, answered by the KG command ids (group 0x20 bind, 0x21
 * control, 0x22 info, 0x23 settings, 0x24 sound, 0x25 Wi-Fi/DVR) with events BIND_PIN,
 * EVENT_BIND_DONE, STALLED (when it gets locked) and ACCIDENT.
 */
package stubs.meter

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
    var power = 80
    var batteryTemp = 30
    var batteryVoltage = 48
    var cycles = 120
    var totalKmTenths = 12345L
    var remainKmTenths = 456
    var tripKmTenths = 78
    var maxSpeed = 45
    var avgSpeed = 22
    /** KG warning flags, 4 bytes. */
    var warnings = ByteArray(4)
    var wifiSsid = "KG-DVR"
    var wifiPassword = "12345678"
    /** WIFI_OPEN: the meter's access point is on. */
    var wifiOpen = false
    /** The driving recorder's folder (record/, lock/, thumbnail/), served by MeterSftpStandIn. */
    var dvrFolder: java.io.File? = null
    var clock: ByteArray? = null
    /** The engine number the app last gave with a BIND_ASK read. */
    var mdno = ByteArray(0)

    /** The phone listens: the meter tells its bind code (all zero when not bound). */
    override fun onNotificationsEnabled() = indicate(BIND_PIN, bindCode)

    /** The rider crashed: the meter's tilt sensor fires. */
    fun crash() = indicate(ACCIDENT)

    override fun answer(id0: Int, id1: Int, write: Boolean, data: ByteArray): ByteArray? {
        val one = data.firstOrNull()?.toInt() ?: 0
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
                indicate(BIND_PIN, bindCode)
                indicate(EVENT_BIND_DONE)
                data
            }
            0x2007 -> data.also { mdno = ByteArray(0) } // BIND_UNBIND: forget the engine number
            0x2101 -> if (write) data.also { locked = one != 0 } else byteArrayOf(flag(locked))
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
            0x2207 -> byteArrayOf(3, 0)
            0x2208 -> byteArrayOf(1, 1)
            0x2209 -> version
            0x2308 -> if (write) data.also { settingBytes[5] = (settingBytes[5].toInt() and 0xF0 or one).toByte() } // LANG_SET
                else byteArrayOf((settingBytes[5].toInt() and 0x0F).toByte())
            in 0x2301..0x2308 -> if (write) data.also { settings[id1] = one } else byteArrayOf((settings[id1] ?: 0).toByte())
            in 0x2401..0x2404 -> data
            0x2501 -> data.also { wifiOpen = one != 0 } // WIFI_OPEN
            0x2505 -> data.also { settingBytes[1] = (settingBytes[1].toInt() and 0xFE or (one and 1)).toByte() } // DVR_ON
            0x2506 -> data.also { settingBytes[1] = (settingBytes[1].toInt() and 0xF9 or (one and 3 shl 1)).toByte() } // DVR_SET
            0x2507 -> data.also { dvrControl(one, text(it.copyOfRange(1, minOf(it.size, 31)))) } // DVR_CONTROL [1 lock / 2 unlock, name(30), 0]
            0x2309 -> if (write) data.also { settingBytes[2] = one.toByte() } else byteArrayOf(settingBytes[2]) // METER_STYLE: GROUP_CMD 0x2A
            0x2502 -> if (write) data.also { wifiSsid = text(it) } else padded(wifiSsid)
            0x2503 -> if (write) data.also { wifiPassword = text(it) } else padded(wifiPassword)
            0x2504 -> padded(wifiSsid) + padded(wifiPassword)
            else -> throw Refusal(UNKNOWN_COMMAND)
        }
    }

    /** The 54-byte GROUP_CMD block. */
    private fun group(): ByteArray {
        val g = ByteArray(54)
        g[0] = ((if (locked) 2 else 0) or (if (checking) 4 else 0) or (if (boxOpen) 8 else 0) or (if (charging) 16 else 0)).toByte()
        g[1] = power.toByte(); g[2] = batteryTemp.toByte(); g[3] = batteryVoltage.toByte()
        le(cycles.toLong(), 2).copyInto(g, 4)
        byteArrayOf(5, 1, 20, 30).copyInto(g, 6)
        g[10] = settingBytes[0]
        byteArrayOf(5, 1, 22, 10).copyInto(g, 11)
        le(125, 2).copyInto(g, 15)
        g[17] = 32; g[18] = 36; g[19] = 72
        g[20] = 40; g[21] = 0
        (le(totalKmTenths, 4) + le(remainKmTenths.toLong(), 2) + le(tripKmTenths.toLong(), 2)).copyInto(g, 22)
        byteArrayOf(maxSpeed.toByte(), avgSpeed.toByte(), 12, 11, 0).copyInto(g, 32)
        warnings.copyInto(g, 37)
        settingBytes.copyInto(g, 41, 1, 6)
        version.copyInto(g, 46)
        return g
    }

    /** Moves a clip between record/ and lock/; at most 5 stay locked. */
    private fun dvrControl(command: Int, name: String) {
        val dvr = dvrFolder ?: throw Refusal(NOT_ALLOWED)
        val (from, to) = if (command == 1) "record" to "lock" else "lock" to "record"
        val clip = java.io.File(dvr, "$from/$name")
        if (command !in 1..2 || name.isEmpty() || !clip.isFile) throw Refusal(INVALID_DATA)
        if (command == 1 && (java.io.File(dvr, "lock").list()?.size ?: 0) >= 5) throw Refusal(NOT_ALLOWED)
        if (!clip.renameTo(java.io.File(dvr, "$to/$name"))) throw Refusal(NOT_ALLOWED)
    }

    private fun flag(b: Boolean): Byte = if (b) 1 else 0
    private fun padded(text: String) = text.toByteArray().copyOf(16)
    private fun text(bytes: ByteArray) = String(bytes.takeWhile { it != 0.toByte() }.toByteArray())
}
