/*
 * Serializes commands to the meter through one singleton sender. Writes go in through
 * writeCommands and wait in a FIFO queue. trySend emits a command's frame on outgoingFrames and,
 * unless the command needs no answer, marks it pending and starts a timeout, so at most one
 * answered command is in flight. onFrameReceived frames are matched against the pending list in
 * flapResponse; a match clears the pending state, appears on readCommands and, after the set gap,
 * lets the next command go. initSubject must run before commands are written, since until then
 * writeCommands has no subscriber.
 */
package com.dordefen.kg.ble.kg.connect

import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGFakeResponseCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

/**
 * The command channel to the meter: one command at a time, each answered by the meter's reply or,
 * after [RESPONSE_TIMEOUT_MS] and [MAX_RETRY] resends, by a KGFakeResponseCommand (NOT_RESPONSE).
 * Commands written while the link is down fail the same way at once. The connector pulls
 * [outgoingFrames] and pushes every received frame into [onFrameReceived].
 */
open class KGBleCmdSender {
    /**
     * Guards the queue, the sending state and sendSeq. commandList is also a synchronized list,
     * because flapResponse removes from it without this lock.
     */
    private val lock = Any()
    private val queue = ArrayDeque<KGCommand>()
    /**
     * Bumped on each send, resend and clear. A timeout acts only while the number it was scheduled
     * with still matches, so timers of answered or cleared commands do nothing.
     */
    private var sendSeq = 0L
    private var sendGapMs = 0L
    /**
     * Holds the channel subscriptions and the timers. initSubject and close clear it, which also
     * cancels running timeouts.
     */
    private var disposables = CompositeDisposable()

    /** Sent commands waiting for their reply. */
    protected val commandList: MutableList<KGCommand> = java.util.Collections.synchronizedList(mutableListOf())
    /**
     * True while an answered command awaits its reply or timeout; trySend sends nothing else in
     * that time.
     */
    @Volatile
    protected var isSending = false
    protected var sendingCommand: KGCommand? = null
    protected var sendFailCount = 0

    var writeCommands: PublishSubject<KGCommand> = PublishSubject.create()
        private set
    private var frames = PublishSubject.create<ByteArray>()
    private var responses = PublishSubject.create<KGResponseCommand>()
    private var outgoing = PublishSubject.create<ByteArray>()

    /** Every frame the meter sends (replies and indications). */
    val readsBytes: Observable<ByteArray> get() = frames
    val readCommands: Observable<KGResponseCommand> get() = responses
    val outgoingFrames: Observable<ByteArray> get() = outgoing

    @Volatile
    var isLinkUp = false
        set(value) {
            field = value
            // Turning the link on starts sending whatever waits in the queue.
            if (value) trySend()
        }

    /** Starts the channel; [delay] ms pass between a reply and the next send. */
    fun initSubject(delay: Long) {
        sendGapMs = delay
        // After close, the completed subjects can no longer emit, so all four are replaced and
        // subscribers must fetch readCommands and outgoingFrames again.
        if (writeCommands.hasComplete()) {
            writeCommands = PublishSubject.create()
            frames = PublishSubject.create()
            responses = PublishSubject.create()
            outgoing = PublishSubject.create()
        }
        disposables.clear()
        disposables.addAll(
            writeCommands.subscribe(::enqueue) { Timber.e(it) },
            frames.flatMap { flapResponse(it) }.subscribe({ response ->
                responses.onNext(response)
                // The gap applies only after a real reply; timeouts call trySend directly.
                if (sendGapMs > 0) {
                    disposables.add(Observable.timer(sendGapMs, TimeUnit.MILLISECONDS).subscribe { trySend() })
                } else {
                    trySend()
                }
            }) { Timber.e(it) }
        )
    }

    fun onFrameReceived(bytes: ByteArray) {
        frames.onNext(bytes)
    }

    private fun enqueue(command: KGCommand) {
        // The command is not queued, and subscribers see its failure on readCommands before this
        // returns.
        if (!isLinkUp) {
            Timber.w("link down, %s fails", command)
            responses.onNext(KGFakeResponseCommand<Any, Any>(command))
            return
        }
        synchronized(lock) { queue.add(command) }
        trySend()
    }

    private fun trySend() {
        while (true) {
            val command: KGCommand
            val seq: Long
            synchronized(lock) {
                if (isSending || !isLinkUp || queue.isEmpty()) return
                command = queue.poll()!!
                // A command that needs no answer is never marked pending, so the loop goes on and
                // sends the next one at once.
                if (!isNoResponseCommand(command)) {
                    commandList.add(command)
                    isSending = true
                    sendingCommand = command
                    sendFailCount = 0
                }
                seq = ++sendSeq
            }
            // The frame is emitted outside the lock, so connector code runs without holding it.
            outgoing.onNext(command.toFrame())
            if (isSending && sendingCommand === command) {
                scheduleTimeout(command, seq)
                return
            }
        }
    }

    private fun scheduleTimeout(command: KGCommand, seq: Long) {
        disposables.add(Observable.timer(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribe { onTimeout(command, seq) })
    }

    private fun onTimeout(command: KGCommand, seq: Long) {
        var resend = false
        synchronized(lock) {
            // The timer is stale when the command has been answered, cleared or resent since it
            // started.
            if (sendSeq != seq || sendingCommand !== command) return
            sendFailCount++
            if (sendFailCount <= MAX_RETRY && isLinkUp) {
                resend = true
                // With MAX_RETRY 2 and a 1000 ms timeout, the first two timeouts resend and the
                // third gives up. That comes about 3 s after the first send, after three sends in
                // all.
                sendSeq++
            } else {
                commandList.remove(command)
                isSending = false
                sendingCommand = null
                sendFailCount = 0
            }
        }
        if (resend) {
            Timber.w("no reply to %s, send again", command)
            outgoing.onNext(command.toFrame())
            scheduleTimeout(command, seq + 1)
        } else {
            Timber.w("no reply to %s", command)
            responses.onNext(KGFakeResponseCommand<Any, Any>(command))
            trySend()
        }
    }

    /** Turns a frame into the reply to the pending command; emits nothing for other frames. */
    open fun flapResponse(bytes: ByteArray): Observable<KGResponseCommand> {
        return Observable.create { emitter ->
            var command: KGResponseCommand? = KGResponseCommand(bytes)
            if (bytes.isNotEmpty() && bytes[0] == KGCommand.ENCRYPTED_FRAME) {
                command = flapEncryptionResponse(command)
            }
            // A frame counts as the reply only when commandList holds an equal command. Other
            // frames, and encrypted ones turned to null, leave the pending state alone.
            if (command != null && commandList.remove(command)) {
                synchronized(lock) {
                    isSending = false
                    sendingCommand = null
                    sendFailCount = 0
                }
                emitter.onNext(command)
            }
            emitter.onComplete()
        }
    }

    /** Encrypted frames (first byte 0x3F) cannot be read: no key is agreed with the meter. */
    protected fun flapEncryptionResponse(c: KGResponseCommand?): KGResponseCommand? {
        Timber.w("drop encrypted frame %s", c)
        return null
    }

    /** Commands the meter does not answer; they are sent and forgotten. */
    open fun isNoResponseCommand(command: KGCommand): Boolean = false

    /** Fails every queued and pending command (link lost). */
    open fun clear() {
        val failed: List<KGCommand>
        synchronized(lock) {
            isLinkUp = false
            // Pending commands fail before queued ones, and each fake reply is emitted after the
            // lock is released.
            failed = commandList.toList() + queue.toList()
            commandList.clear()
            queue.clear()
            isSending = false
            sendingCommand = null
            sendFailCount = 0
            // Makes any running timeout stale.
            sendSeq++
        }
        failed.forEach { responses.onNext(KGFakeResponseCommand<Any, Any>(it)) }
    }

    open fun close() {
        clear()
        disposables.clear()
        writeCommands.onComplete()
        frames.onComplete()
        responses.onComplete()
        outgoing.onComplete()
        // getInstance then builds a fresh sender.
        if (instance === this) instance = null
    }

    companion object {
        const val RESPONSE_TIMEOUT_MS = 1000L
        const val MAX_RETRY = 2
        private var instance: KGBleCmdSender? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): KGBleCmdSender {
            return instance ?: KGBleCmdSender().also { instance = it }
        }
    }
}
