/*
 * Decodes raw BLE notifications from an EZ2 meter into response commands and matches them against
 * the pending commandList inherited from KGBleCmdSender. flapResponse normalises the frame using
 * its first byte, and sometimes its second byte or length. On a match it removes the pending entry
 * and resets the send state before emitting the command. isNoResponseCommand marks writes that
 * expect no reply, and the companion keeps one shared sender until close clears it.
 */
package com.dordefen.kg.ble.ez2

import com.dordefen.kg.ble.kg.connect.KGBleCmdSender
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.util.ByteUtils
import io.reactivex.Observable
import timber.log.Timber

class EZ2BleCmdSender : KGBleCmdSender() {
    var tempArray = mutableListOf<Byte>(1,1,2,3,4,5)

    /**
     * Parse response data and emit the matching pending command
     * @param bytes ByteArray
     */
    override fun flapResponse(bytes: ByteArray): Observable<KGResponseCommand> {
        // Each subscription emits at most one command and then completes; a response that matches
        // nothing emits nothing.
        return Observable.create { emitter ->
            Timber.v("on response origin bytes : %s", ByteUtils.bytesToHex(bytes))
            var command: KGResponseCommand? = KGResponseCommand(bytes)
            // Byte 63 goes through the encryption path. A first byte of 1 is rewritten when the
            // second byte is 1, or when it is 0 in a 10-byte frame. A first byte of 2 is rewritten
            // only in 8-byte frames, and 0 is always rewritten. Any other frame keeps the command
            // built above.
            when (bytes[0]) {
                63.toByte() -> {
                    command = flapEncryptionResponse(command)
                    if (command == null) {
                        emitter.onComplete()
                        return@create
                    }
                }
                1.toByte() -> when (bytes[1]) {
                    0.toByte() -> {
                        if (bytes.size == 10) {
                            command = flapWriteResponse(bytes)
                        }
                    }
                    1.toByte() -> {
                        command = flapWriteResponse(bytes)
                    }
                }
                2.toByte() -> {
                    if (bytes.size == 8) {
                        command = flapWriteResponse(bytes)
                    }
                }
                0.toByte() -> {
                    command = flapWriteResponse(bytes)

                }
            }
            // A response is acted on only when commandList holds an equal entry; unmatched
            // responses end the stream without emitting.
            if (command == null || !commandList.contains(command)) {
                Timber.v("skip receive %s ", command)
                emitter.onComplete()
                return@create
            }
            // sendingCommand, isSending and sendFailCount are all cleared before onNext runs.
            commandList.remove(command)
            isSending = false
            sendingCommand = null
            sendFailCount = 0
            Timber.v("receive %s success ", command)
            emitter.onNext(command)
            emitter.onComplete()
        }
    }

    private fun flapDebugResponse(command:KGResponseCommand):KGResponseCommand{
    return command
    }
    /**
     * @param bytes command raw data
     * @return COMMAND
     */
    private fun flapWriteResponse(bytes: ByteArray): KGResponseCommand {
        // Sets the high bit of the first byte in place before the command is built, so 0x01
        // becomes 0x81 and 0x00 becomes 0x80.
        bytes[0] = (bytes[0].toInt() or 0x80).toByte()
        return KGResponseCommand(bytes)
    }

    override fun isNoResponseCommand(command: KGCommand): Boolean {
        return if (command.isWrite && command.isControlIDEqual(EZ2CmdTable.METER_COLOR)) {
            // A colour write gets no reply only when its third data byte is zero; data shorter
            // than three bytes counts as zero.
            val data = command.data
            (data.getOrNull(2) ?: 0) == 0.toByte()
        } else {
            command.isControlIDEqual(arrayOf(EZ2CmdTable.OTA_ACK, EZ2CmdTable.OTA_SYN)) && command.isWrite
        }
    }

    override fun close() {
        super.close()
        // Dropping the instance makes the next getInstance call build a fresh sender.
        instance = null
    }

    companion object {
        private var instance: EZ2BleCmdSender? = null
        fun getInstance(): EZ2BleCmdSender {
            if (instance == null) {
                instance = EZ2BleCmdSender()
            }
            return instance!!
        }
    }
}
