/*
 * Opens a GATT link to a scanned meter, joins notification chunks into frames for the sender and
 * writes the sender's outgoing frames in order. The sender's isLinkUp is set once notifications
 * are up. It is cleared whenever the stream ends, whether by error, disposal or disconnect.
 */
package com.dordefen.kg.ble.kg.connect

import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.scan.KGScanResult
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Connects to a meter: GATT link, notifications of [NOTIFY_UUID] into the sender, the sender's
 * frames written to [WRITE_UUID]. Emits CONNECTION_READY once both are up and CONNECTED_FAIL when
 * the link drops; other errors are passed on.
 */
class KGBleConnector(private val sender: KGBleCmdSender) {

    fun connect(device: KGScanResult): Observable<KGBLEState> {
        return device.bleDevice.establishConnection(false)
            .flatMap { connection ->
                connection.setupNotification(NOTIFY_UUID).flatMap { notifications ->
                    val assembler = FrameAssembler()
                    Observable.merge(
                        notifications.doOnNext { chunk -> assembler.add(chunk).forEach(sender::onFrameReceived) }
                            .ignoreElements().toObservable<KGBLEState>(),
                        sender.outgoingFrames.concatMap { write(connection, it) }
                            .ignoreElements().toObservable<KGBLEState>(),
                        Observable.fromCallable {
                            sender.isLinkUp = true
                            KGBLEState.CONNECTION_READY
                        }
                    )
                }
            }
            .onErrorResumeNext { e: Throwable ->
                if (e is BleDisconnectedException) Observable.just(KGBLEState.CONNECTED_FAIL) else Observable.error(e)
            }
            .doFinally { sender.isLinkUp = false }
    }

    private fun write(connection: RxBleConnection, frame: ByteArray): Observable<ByteArray> {
        // A frame of up to CHUNK_SIZE bytes goes out as one write; a longer one goes through
        // RxAndroidBle's long write, which splits it into several writes.
        return if (frame.size <= CHUNK_SIZE) {
            connection.writeCharacteristic(WRITE_UUID, frame).toObservable()
        } else {
            connection.createNewLongWriteBuilder()
                .setCharacteristicUuid(WRITE_UUID)
                .setBytes(frame)
                .build()
        }
    }

    /** Joins notification chunks into whole frames by the length byte. */
    private class FrameAssembler {
        private val buffer = ByteArrayOutputStream()

        fun add(chunk: ByteArray): List<ByteArray> {
            buffer.write(chunk)
            val frames = mutableListOf<ByteArray>()
            var bytes = buffer.toByteArray()
            // A frame is complete once the buffer holds its length byte (index 2) plus that many
            // payload bytes and four overhead bytes: with length 2, six bytes make a frame, and a
            // trailing partial frame stays buffered for the next chunk.
            while (bytes.size >= 3 && bytes.size >= (bytes[2].toInt() and 0xFF) + KGCommand.FRAME_OVERHEAD) {
                val size = (bytes[2].toInt() and 0xFF) + KGCommand.FRAME_OVERHEAD
                frames.add(bytes.copyOfRange(0, size))
                bytes = bytes.copyOfRange(size, bytes.size)
            }
            buffer.reset()
            buffer.write(bytes)
            return frames
        }
    }

    companion object {
        @JvmField
        val SERVICE_UUID: UUID = UUID.fromString("4b470001-6b67-4d65-7465-720000000000")
        @JvmField
        val WRITE_UUID: UUID = UUID.fromString("4b470002-6b67-4d65-7465-720000000000")
        @JvmField
        val NOTIFY_UUID: UUID = UUID.fromString("4b470003-6b67-4d65-7465-720000000000")

        /** Payload of one ATT write or notification at the default MTU. */
        const val CHUNK_SIZE = 20
    }
}
