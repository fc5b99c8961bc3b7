/*
 * Stand-in for a scooter meter (the BLE peripheral on the scooter). It keeps its own state and
 * answers the app's frames in the meter wire format: [c0, c1, len, payload, sum], c0 = id0 | 0x80
 * for writes and replies to writes, sum = ((c0 & 0x7F) + c1 + len + payload) & 0xFF; refusals
 * are [0x7D, code, 2, c0, c1, sum], events [0x7E, event, len, data, sum]. Notifications go out in
 * 20-byte pieces. Subclasses: KgMeterStandIn, Ez2MeterStandIn.
 */
package stubs.meter

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.zip.CRC32

abstract class MeterStandIn(val mac: String, val name: String) {
    /** The code shared with the phone that bound this meter; all zero when not bound. */
    var bindCode = ByteArray(4)
    /** Bonded with the phone at the Bluetooth level. */
    var bonded = false
    /** False: the meter hears frames but answers none (out of range, hung). */
    var answering = true
    /** Every well-formed frame received, newest last. */
    val received = mutableListOf<ByteArray>()

    internal val notifications = PublishSubject.create<ByteArray>()
    private var link = BehaviorSubject.createDefault(false)

    val isBound get() = bindCode.any { it != 0.toByte() }

    /** Manufacturer data: [bound, low and high byte of the CRC-32 of the bind code]. */
    fun advertisement(): ByteArray {
        val crc = CRC32().apply { update(bindCode) }.value
        return byteArrayOf(if (isBound) 1 else 0, crc.toByte(), (crc shr 8).toByte())
    }

    /** Emits once when linked; completes when the meter drops the link. */
    internal fun connect(): Observable<Unit> {
        link = BehaviorSubject.createDefault(true)
        return Observable.just(Unit).concatWith(link.filter { !it }.take(1).ignoreElements())
    }

    fun dropLink() = link.onNext(false)

    open fun onNotificationsEnabled() {}

    @Synchronized
    fun onWrite(frame: ByteArray) {
        if (frame.size < 4 || (frame[2].toInt() and 0xFF) + 4 != frame.size || sum(frame) != frame.last()) return
        received.add(frame)
        if (!answering) return
        val write = frame[0].toInt() and 0x80 != 0
        val id0 = frame[0].toInt() and 0x7F
        val id1 = frame[1].toInt() and 0xFF
        try {
            val reply = answer(id0, id1, write, frame.copyOfRange(3, frame.size - 1)) ?: return
            send(frame(replyFlag(id0, id1, write, reply) or id0, id1, reply))
        } catch (e: Refusal) {
            send(frame(0x7D, e.code, byteArrayOf(frame[0], frame[1])))
        }
    }

    /** Payload of the reply, or null for no reply; throws Refusal for an error frame. */
    protected abstract fun answer(id0: Int, id1: Int, write: Boolean, data: ByteArray): ByteArray?

    protected open fun replyFlag(id0: Int, id1: Int, write: Boolean, reply: ByteArray) = if (write) 0x80 else 0

    fun indicate(event: Int, data: ByteArray = ByteArray(0)) = send(frame(0x7E, event, data))

    protected fun send(frame: ByteArray) {
        var at = 0
        while (at < frame.size) {
            notifications.onNext(frame.copyOfRange(at, minOf(frame.size, at + 20)))
            at += 20
        }
    }

    class Refusal(val code: Int) : Exception()

    companion object {
        const val UNKNOWN_COMMAND = 1
        const val INVALID_DATA = 2
        const val NOT_ALLOWED = 3
        const val SLEEPING = 4

        const val BIND_PIN = 0x01
        const val STALLED = 0x02
        const val ACCIDENT = 0x03
        const val NOTIFY_OTA = 0x04
        const val EVENT_BIND_DONE = 0x09

        fun frame(c0: Int, c1: Int, payload: ByteArray): ByteArray {
            val frame = byteArrayOf(c0.toByte(), c1.toByte(), payload.size.toByte()) + payload + 0
            frame[frame.size - 1] = sum(frame)
            return frame
        }

        fun sum(frame: ByteArray): Byte {
            var sum = frame[0].toInt() and 0x7F
            for (i in 1 until frame.size - 1) sum += frame[i].toInt() and 0xFF
            return sum.toByte()
        }

        fun le(value: Long, size: Int) = ByteArray(size) { (value shr (8 * it)).toByte() }
    }
}
