/*
 * Runs a vehicle self-check over a Bluetooth meter connection and exposes its progress and
 * per-area results as observable state for the UI. doWithConnection must be called first. It
 * subscribes to the meter's read stream several times, and each subscription acts only while
 * checkingState holds one particular stage, so one response stream moves the check from START to
 * CHECKING_1 (self-check written), then CHECKING_2 (warning read requested), then DONE, and
 * finally SUCCESS or FAIL. onCheckResult and onWarnResult make these transitions, and the two
 * filter methods turn warning flags into one result per check area, shown one per second. A timer
 * forces TIMEOUT if the check has not reached DONE in time, and failures are reported through
 * commandErrorSubject as string resource ids.
 */
package com.dordefen.kg.ui.detail.check

import android.annotation.SuppressLint
import android.text.format.DateUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.IReadableCommand
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.info.kg.EZ2WarningInfo
import com.dordefen.kg.entity.info.kg.IKGInfo
import com.dordefen.kg.entity.info.kg.KgWarningInfo
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class KGSelfCheckViewModel : BaseViewModel() {

    companion object {
        /**
         * Used only in the branch for meters not treated as KG meters: the third failed
         * acknowledgement ends the check with FAIL, while the KG branch resends without counting.
         */
        private const val MAX_RETRY_TIMES = 3
        /**
         * 30 s plus 50 ms, i.e. 30050 ms, counted from doWithConnection; after it the timer
         * subscription may switch the state to TIMEOUT.
         */
        private val MIN_TIME = DateUtils.SECOND_IN_MILLIS * 30L + 50L//自检最小延时
    }

    private var meter: KGMeter? = null
    /**
     * Set by doWithConnection to 4 for an EZ2Meter and 2 otherwise, then passed to isEz2Meter and
     * isKgMeter to choose the info source and response handling.
     */
    private var meterType: Int = 0
    val isChecking = ObservableBoolean(true)
    val isShowResult = ObservableBoolean(false)
    /**
     * Tyre pressure monitoring flag: false for EZ2 meters, otherwise taken from the stored KG
     * setting.
     */
    val useTpms = ObservableBoolean(true)
    /**
     * Single source of progress; the observer, registered at construction with observeForever,
     * keeps the spinner shown until a state with a result arrives and shows results for every
     * result state except TIMEOUT.
     */
    val checkingState = MutableLiveData<CheckingState>(CheckingState.START).apply {
        observeForever { state ->
            isChecking.set(!state.hasResult)
            isShowResult.set(state.hasResult && state != CheckingState.TIMEOUT)
        }
    }
    /**
     * Each sub-check state stays NONE until its index is handled in onWarnResult, then becomes OK
     * or FAIL.
     */
    val batteryState = MutableLiveData<SubCheckResultState>(SubCheckResultState.NONE)
    val powerState = MutableLiveData<SubCheckResultState>(SubCheckResultState.NONE)
    val eleControlState = MutableLiveData<SubCheckResultState>(SubCheckResultState.NONE)
    val tireState = MutableLiveData<SubCheckResultState>(SubCheckResultState.NONE)
    private var retryTimes: Int = 0//检测重试次数
    /**
     * Emits string resource ids for failures the UI should report: a check already running at
     * start, exhausted retries, or a lost connection.
     */
    val commandErrorSubject: PublishSubject<Int> = PublishSubject.create()

    fun doWithConnection(meter: KGMeter) {
        this.meter = meter
        // Replies whose control id matches one of these count as the device's status reply, both
        // for the first read and for the warning read.
        val commandId: Array<IReadableCommand>
        if (meter is EZ2Meter) {
            meterType = 4
            commandId = arrayOf(
                EZ2CmdTable.GROUP_INFO,
                EZ2CmdTable.GROUP_ALL,
                EZ2CmdTable.GROUP_BASE
            )
            useTpms.set(false)
        } else {
            meterType = 2
            commandId = arrayOf(KGCmdTable.GROUP_CMD)
            useTpms.set(KGUtils.getKgSetting().useTpms)
        }

        // Five subscriptions, handed to addTask together at the end.
        val disposables = arrayOfNulls<Disposable>(5)

        //第一次读
        disposables[0] = meter.readObservable()
            .filter { checkingState.value == CheckingState.START }
            .filter { it.isControlIDEqual(*commandId) }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs once, for the first matching status reply while still in START. If the
                // stored info already reports a check in progress, the check fails instead of
                // starting another; otherwise the stage becomes CHECKING_1 before the self-check
                // write, so its reply passes the second subscription's filter.
                val isChecking = when {
                    isEz2Meter(meterType) -> KGUtils.getEZ2Info().isChecking
                    isKgMeter(meterType) -> KGUtils.getKGInfo().isChecking
                    else -> true
                }

                if (!isChecking) {
                    checkingState.value = CheckingState.CHECKING_1
                    meter.writeSubject().onNext(KGCmdTable.SELF_CHECK.asWrite(1))
                } else {
                    checkingState.value = CheckingState.FAIL
                    commandErrorSubject.onNext(R.string.hud_ble_failed)
                }
            }, { Timber.e(it) })

        //检测消息
        disposables[1] = meter.readObservable()
            .filter {
                // Both the self-check acknowledgement and a group status reply go to
                // onCheckResult; the stage filter drops them once the state has moved past
                // CHECKING_1.
                it.isControlIDEqual(KGCmdTable.SELF_CHECK) || it.isControlIDEqual(KGCmdTable.GROUP_CMD)
            }
            .filter { checkingState.value == CheckingState.CHECKING_1 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ readCommand ->
                onCheckResult(readCommand)
            }, { Timber.e(it) })

        //警告读
        disposables[2] = meter.readObservable()
            .filter { it.isControlIDEqual(*commandId) }
            .filter { !it.isError }
            .filter { checkingState.value == CheckingState.CHECKING_2 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ readCommand ->
                onWarnResult(readCommand)
            }, { Timber.e(it) })

        //断连
        disposables[3] = meter.connectionObservable()
            .skip(1)
            .distinctUntilChanged()
            .filter { !it }
            .subscribe({
                // The first connection emission is skipped and repeats are removed, so only a
                // later change to disconnected is reported; checkingState is not changed here.
                commandErrorSubject.onNext(R.string.hud_ble_failed)
            }, { Timber.e(it) })

        //最小时间
        disposables[4] = Single.timer(MIN_TIME, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Relies on the declaration order of CheckingState: any state declared before DONE
                // becomes TIMEOUT, while DONE and later states are kept. A null value counts as
                // ordinal 0.
                if ((checkingState.value?.ordinal ?: 0) < CheckingState.DONE.ordinal) {
                    checkingState.value = CheckingState.TIMEOUT
                }
            }, { Timber.e(it) })
        addTask(*disposables)
    }

    private fun isTimeout() = checkingState.value == CheckingState.TIMEOUT

    /**
     * The guard repeats the stream filter because the state can change between filtering and
     * delivery on the main thread.
     */
    private fun onCheckResult(cmd: KGResponseCommand) {
        if (checkingState.value != CheckingState.CHECKING_1) {
            return
        }
        // Non-null local copy for the final write; without a meter nothing is processed.
        val localMeter = meter ?: return
        val data = cmd.data
        when {
            isKgMeter(meterType) -> {
                // A KG group reply that shows no check running is ignored while waiting; one that
                // shows the check running advances to CHECKING_2 just like a good acknowledgement.
                if (cmd.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
                    val info = KGUtils.getKGInfo().updateFromCommandSafe(cmd)
                    if (!info.isChecking) {
                        return
                    }
                } else {
                    // The first data byte is the acknowledgement flag; a false flag or an error
                    // reply resends the self-check write.
                    val isOk = ByteUtils.toBool(data[0])
                    if (cmd.isError || !isOk) {
                        meter?.writeSubject()?.onNext(KGCmdTable.SELF_CHECK.asWrite(1))
                        return
                    }
                }
            }
            else -> {
                // For other meters only the acknowledgement decides; group replies are ignored.
                if (cmd.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
                    return
                }
                val isOk = ByteUtils.toBool(data[0])
                if (cmd.isError || !isOk) {
                    // Example: three failed acknowledgements bring retryTimes to 1, 2 and 3; the
                    // first two resend the command, and the third sets FAIL and reports the
                    // error's message resource.
                    retryTimes++
                    if (retryTimes >= MAX_RETRY_TIMES) {
                        checkingState.value = CheckingState.FAIL
                        commandErrorSubject.onNext(cmd.error.messageRes)
                    } else {
                        meter?.writeSubject()?.onNext(KGCmdTable.SELF_CHECK.asWrite(1))
                    }
                    return
                }
            }
        }

        // The state is set before the read is written so the warning subscription, which passes
        // replies only during CHECKING_2, accepts the answer.
        checkingState.value = CheckingState.CHECKING_2
        if (localMeter is EZ2Meter) {
            localMeter.writeSubject().onNext(EZ2CmdTable.GROUP_INFO.asRead())
        } else {
            localMeter.writeSubject().onNext(KGCmdTable.GROUP_CMD.asRead())
        }
    }

    /**
     * Fed only with non-error replies that match the status commands during CHECKING_2. Each reply
     * updates the stored info; while it still reports a check running, the method returns and
     * waits for the next reply.
     */
    private fun onWarnResult(cmd: KGResponseCommand) {
        if (checkingState.value != CheckingState.CHECKING_2) {
            return
        }

        val isChecking = if (meter is EZ2Meter) {
            KGUtils.getEZ2Info().updateFromCommand(cmd).isChecking
        } else {
            KGUtils.getKGInfo().updateFromCommandSafe(cmd).isChecking
        }

        if (isChecking) {
            return
        }
        // Setting DONE before the result sequence stops the MIN_TIME timer from turning the state
        // into TIMEOUT.
        checkingState.value = CheckingState.DONE

        // The command is parsed a second time to get the warning flags; the runtime type of the
        // result picks the filter method below.
        val warnInfo: IKGInfo = if (isEz2Meter(meterType)) {
            KGUtils.getEZ2Info().updateFromCommand(cmd).warn
        } else {
            KGUtils.getKGInfo().updateFromCommandSafe(cmd).warn
        }

        // Accumulates across the four sub-checks; the final state is FAIL if any of them warned,
        // otherwise SUCCESS.
        var hasWarn = false

        // 每隔一秒逐项展示子检测结果
        Observable.range(0, 4).subscribeOn(Schedulers.io()).concatMap {
            // concatMap runs the delayed items one after another, so indices 0 to 3 arrive about
            // 1, 2, 3 and 4 seconds after subscription.
            Observable.just(it).delay(1, TimeUnit.SECONDS)
        }.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Sets the flags directly rather than through checkingState, so the result panel
                // appears as soon as the sequence starts.
                this@KGSelfCheckViewModel.isChecking.set(false)
                isShowResult.set(true)
            }
            .doOnComplete {
                checkingState.value = if (hasWarn) {
                    CheckingState.FAIL
                } else {
                    CheckingState.SUCCESS
                }
            }
            .doOnNext { subCheckIndex ->
                val isWarn = when (warnInfo) {
                    is EZ2WarningInfo -> filterWithEZ2Warn(warnInfo, subCheckIndex)
                    is KgWarningInfo -> filterWithKGWarn(warnInfo, subCheckIndex)
                    else -> false
                }
                // The non-short-circuit or keeps hasWarn true once any sub-check has warned.
                hasWarn = hasWarn or isWarn
            }.ignoreElements().doOnError { Timber.e(it) }.subscribe().let(::addTask)
    }

    /**
     * Maps index 0 to electric control, 1 to power, 2 to battery and 3 to tyres; each case
     * publishes OK or FAIL and returns whether it warned, and any other index returns false.
     */
    fun filterWithKGWarn(warn: KgWarningInfo, subCheckIndex: Int): Boolean {
        val isWarn = when (subCheckIndex) {
            0 -> {
                (warn.isKeyNeedCheck
                        || warn.isLockNeedCheck
                        || warn.isLightWarn
                        || warn.isDvrWarn
                        || warn.isBodySystemWarn).apply {
                    // apply keeps the combined flag as the case result while also publishing it;
                    // setting the value needs the main thread, which the caller's observeOn
                    // provides.
                    eleControlState.value = if (this) {
                        SubCheckResultState.FAIL
                    } else {
                        SubCheckResultState.OK
                    }
                }
            }
            1 -> {
                (warn.isPowerWarn
                        || warn.isEngineHot).apply {
                    powerState.value = if (this) {
                        SubCheckResultState.FAIL
                    } else {
                        SubCheckResultState.OK
                    }
                }
            }
            2 -> {
                (warn.isBatteryHot
                        || warn.isBatteryVolLow
                        || warn.isBatteryWarn
                        || warn.isBatteryAdapterAbnormal
                        || warn.isBatteryVolAbnormal).apply {
                    batteryState.value = if (this) {
                        SubCheckResultState.FAIL
                    } else {
                        SubCheckResultState.OK
                    }
                }
            }
            3 -> {
                (warn.isTireWarn).apply {
                    tireState.value = if (this) {
                        SubCheckResultState.FAIL
                    } else {
                        SubCheckResultState.OK
                    }
                }
            }
            else -> false
        }
        return isWarn
    }

    /**
     * Same mapping for EZ2 warning flags, but only indices 0 to 2 are handled: index 3 returns
     * false and tireState stays NONE, matching useTpms being false for EZ2 meters.
     */
    fun filterWithEZ2Warn(warn: EZ2WarningInfo, subCheckIndex: Int): Boolean {
        val isWarn = when (subCheckIndex) {
            0 -> {
                (warn.isBodyError
                        || warn.isKeyError
                        || warn.isLightError
                        || warn.isPowerOff).apply {
                    eleControlState.value = if (this) {
                        SubCheckResultState.FAIL
                    } else {
                        SubCheckResultState.OK
                    }
                }
            }
            1 -> {
                (warn.isPowerError
                        || warn.isEngineHotWarn
                        || warn.isEngineOver
                        || warn.isEngineHotNeedWait).apply {
                    powerState.value = if (this) {
                        SubCheckResultState.FAIL
                    } else {
                        SubCheckResultState.OK
                    }
                }
            }
            2 -> {
                (warn.isBatteryError
                        || warn.isBatteryLowV
                        || warn.isAdapterError
                        || warn.isSubBatteryLowWarn
                        || warn.isBatteryHowWarn
                        || warn.isPowerLow
                        || warn.isBatteryWarn).apply {
                    batteryState.value = if (this) {
                        SubCheckResultState.FAIL
                    } else {
                        SubCheckResultState.OK
                    }
                }
            }
            else -> false
        }
        return isWarn
    }
}
