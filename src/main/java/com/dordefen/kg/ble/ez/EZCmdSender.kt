/*
 * Dispatches BLE commands and tracks their responses through two RxJava subjects consumed on the
 * io scheduler. Pushing onto writeCommands runs onSend. Without a connection, onSend answers at
 * once with a failed response. Otherwise it records each non-EZMainCmd with its send time and
 * makes sure the single-thread timeout task is running. Responses pushed onto readCommands run
 * onResponse, which removes the matching entry. The timeout task reports entries older than three
 * seconds as failed responses and stops once the map is empty. close ends the subscriptions, the
 * subjects and the task, leaving the sender unusable.
 */
package com.dordefen.kg.ble.ez

import com.dordefen.kg.ble.ez.ezcmd.EZCmd
import com.dordefen.kg.ble.ez.ezcmd.EZMainCmd
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import timber.log.Timber

class EZCmdSender {
    val writeCommands: PublishSubject<EZCmd> = PublishSubject.create()
    val readCommands: PublishSubject<EZResponseCmd> = PublishSubject.create()

    private var chargeValue = 0L
    /**
     * Maps each pending command to its send time in milliseconds. It is guarded by its own lock
     * because the timeout task, onSend, onResponse and clear all touch it.
     */
    private val commandList = HashMap<EZCmd, Long>()

    var lockFlag = false
    private var quickGo = 0L
    private var handleLock = 0L

    private val disposable = CompositeDisposable()
    /**
     * One worker thread and an unbounded queue, so at most one timeout task runs at a time.
     */
    private val executorService = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy())
    private var sendingTask: Future<*>? = null

    private val noResponseCmds: MutableList<EZResponseCmd> = ArrayList()
    private val random = Random()

    // Reports pending commands that got no response in time as dead responses
    private val sendingRunnable = Runnable {
        // Polls every 10 ms. With a send at 1000 ms, the pass at about 4010 ms sees 3010 > 3000
        // and reports the command.
        while (true) {
            synchronized(commandList) {
                if (commandList.isEmpty()) {
                    // Cleared under the same lock that onSend uses, so the next tracked command
                    // sees no running task and submits a new one.
                    sendingTask = null
                    return@Runnable
                }
            }
            try {
                synchronized(commandList) {
                    commandList.keys.forEach { cmd ->
                        val time = commandList[cmd]!!
                        if (System.currentTimeMillis() - time > COMMAND_RESPONSE_TIMEOUT) {
                            Timber.w("$cmd failed with not response")
                            noResponseCmds.add(cmd.toDeadCmd())
                        }
                    }
                }
                noResponseCmds.forEach { readCommands.onNext(it) }
                noResponseCmds.clear()
            } catch (e: Exception) {
                Timber.e(e, "Exception in timeout task")
            }
            try {
                Thread.sleep(10)
            } catch (ignore: InterruptedException) {
                // close cancels the task with interruption, which lands here during the sleep and
                // ends the loop.
                return@Runnable
            }
        }
    }

    init {
        initSubject(0)
    }

    private fun initSubject(delay: Long) {
        disposable.addAll(
            writeCommands.observeOn(Schedulers.io())
                .delaySubscription(delay, TimeUnit.MILLISECONDS).subscribe({
                    onSend(it)
                }, {
                    onError(it)
                }),
            readCommands.observeOn(Schedulers.io())
                .delaySubscription(delay, TimeUnit.MILLISECONDS).subscribe({
                    onResponse(it)
                }, {
                    onError(it)
                })
        )
    }

    fun close() {
        disposable.dispose()
        writeCommands.onComplete()
        readCommands.onComplete()
        sendingTask?.let {
            if (!it.isDone) it.cancel(true)
        }
        executorService.shutdown()
    }

    private fun onResponse(it: EZResponseCmd): EZResponseCmd {
        Timber.v("on response %s", it)

        synchronized(commandList) {
            commandList.remove(it)
        }

        return it
    }

    private fun onError(e: Throwable) {
        Timber.e(e, "cmd sender error")
        // Drops both subscriptions and resubscribes after one second, so one failing command does
        // not stop later ones from being handled.
        disposable.clear()
        initSubject(1000)
    }

    @Synchronized
    private fun onSend(command: EZCmd) {
        Timber.d("try sending $command")

        // Publishes a failed response at once instead of tracking a command that cannot be
        // delivered.
        if (!EZBleService.isConnectOn()) {
            val cmd = command.toDeadCmd()
            Timber.w("$command send failed with no connection")
            readCommands.onNext(cmd)
            return
        }

        // EZMainCmd commands are never put in the map, so they never time out.
        if (command !is EZMainCmd) {
            synchronized(commandList) {
                commandList[command] = System.currentTimeMillis()

                // Submits a task only when none exists or the previous one has finished.
                sendingTask?.let {
                    if (it.isDone) {
                        sendingTask = executorService.submit(sendingRunnable)
                    }
                } ?: let {
                    sendingTask = executorService.submit(sendingRunnable)
                }
            }
        }

        fakeResponse(command)
    }

    @Synchronized
    private fun fakeResponse(command: EZCmd) {

    }

    fun clear() {
        Timber.d("clear all command")
        synchronized(commandList) {
            // Each pending command gets a failed response before the map is emptied. The timeout
            // task then finds the map empty and stops.
            commandList.keys.forEach { readCommands.onNext(it.toDeadCmd()) }
            commandList.clear()
        }
    }

    companion object {
        private const val COMMAND_RESPONSE_TIMEOUT = 3 * 1000L

        /**
         * Builds the failed response from the command's type, cmd and isRead, with false as the
         * last argument.
         */
        private fun EZCmd.toDeadCmd() = EZResponseCmd(type, cmd, isRead, false)
    }
}
