/*
 * Drives the home screen for one connected scooter meter of three BLE kinds, exposing speed,
 * mileage, eco, battery, warnings and lock/box/flash button states as LiveData, an ObservableField
 * and Rx subjects. Each doWithConnection overload closes the previous meter, resets the displayed
 * values, clears compositeDisposable and subscribes a kind-specific set of streams. Periodic polls
 * go into the meter's writeSubject, and replies from readObservable update the info objects held
 * by KGUtils before sync() copies them into the observable fields. sync runs syncInfo, syncButton
 * and syncWarning in that order, so button timing and warnings read info that was just refreshed.
 * The trigger methods send a control command, mark the button as sending and start a timer; the
 * lastLockTime, lastBoxTime and lastLightTime timestamps are shared with syncButton to time out a
 * button left sending.
 */
package com.dordefen.kg.ui.index

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez.ezcmd.EZCmd
import com.dordefen.kg.ble.ez.ezcmd.EZInfoCmd
import com.dordefen.kg.ble.ez.ezcmd.EZMainCmd
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.CommandParseException
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.info.IWarningItem
import com.dordefen.kg.entity.info.ez.BatteryInfo
import com.dordefen.kg.entity.info.ez2.EZ2Info
import com.dordefen.kg.entity.info.kg.EZ2WarningInfo
import com.dordefen.kg.entity.info.kg.EZ2WarningItem
import com.dordefen.kg.entity.info.kg.IKGInfo
import com.dordefen.kg.entity.info.kg.KGWarningItem
import com.dordefen.kg.entity.info.kg.KgWarningInfo
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isEzMeter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.ui.detail.warning.EZ2ErrorParser
import com.dordefen.kg.ui.detail.warning.KgErrorParser
import com.dordefen.kg.ui.index.control.IndexControlItem
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Arrays
import java.util.concurrent.TimeUnit

import timber.log.Timber

class HomeViewModel : BaseViewModel() {

    companion object {

        /**
         * Timeout after a KG or EZ2 lock/box send, 3000 ms, before syncButton or a timer forces
         * the button to RESULT.
         */
        private const val KG_CONTROL_ITEM_DELAY = 3000L

        /**
         * Same timeout for the EZ meter, 5000 ms; triggerLock and triggerBox use it as their timer
         * length for EZ.
         */
        private const val EZ_CONTROL_ITEM_DELAY = 5000L

        /**
         * Polling period of the EZ status loop; each tick sends the next entry of
         * EZ_CMD_INTERVAL_LIST.
         */
        private val EZ_SEND_DELAY_MS = 4000L
        /**
         * Commands cycled round-robin by the EZ polling loop; with this single entry, every tick
         * sends INFO_STATUS.
         */
        private val EZ_CMD_INTERVAL_LIST = arrayOf<EZCmd>(EZInfoCmd.INFO_STATUS)
        /**
         * Commands sent once, in this order, by askEzCmd on the first EZ connection.
         */
        internal val EZ_CMD_RESUME_LIST = arrayOf<EZCmd>(EZInfoCmd.INFO_BATTERY, EZInfoCmd.INFO_MILEAGE, EZInfoCmd.INFO_ERROR)
        /**
         * How long the flash button stays in its sending/on state before it is set back, 1500 ms.
         */
        private const val KG_LIGHT_DELAY = 1500L

        /**
         * Walks the parsed KG warnings in parser order and returns the first that does not need a
         * return, or null when the list is empty or every item needs a return; syncWarning shows
         * it as the hint warning.
         */
        fun getKGFirstWarn(warn: KgWarningInfo): KGWarningItem? {
            val errors = KgErrorParser.fromWarn(warn)
            for (item in errors) {
                if (item.isNeedReturn) continue
                return item
            }
            return null
        }

        /**
         * Counterpart of getKGFirstWarn returning the first item flagged isNeedReturn, or null;
         * syncWarning derives hasReturnWarning from whether this is non-null.
         */
        fun getKGFirstReturnWarn(warn: KgWarningInfo): KGWarningItem? {
            val errors = KgErrorParser.fromWarn(warn)
            for (item in errors) {
                if (item.isNeedReturn) return item
            }
            return null
        }

        /**
         * EZ2 form of getKGFirstWarn over the items EZ2ErrorParser yields.
         */
        private fun getEZ2FirstWarn(warn: EZ2WarningInfo): EZ2WarningItem? {
            val errors = EZ2ErrorParser.fromWarn(warn)
            for (item in errors) {
                if (item.isNeedReturn) continue
                return item
            }
            return null
        }

        /**
         * EZ2 form of getKGFirstReturnWarn.
         */
        private fun getEZ2FirstReturnWarn(warn: EZ2WarningInfo): EZ2WarningItem? {
            val errors = EZ2ErrorParser.fromWarn(warn)
            for (item in errors) {
                if (item.isNeedReturn) return item
            }
            return null
        }
    }

    /**
     * Emits string resource ids for transient messages such as OTA in progress, the anti-burst
     * state or a failed lock.
     */
    val errorMessageSubject = PublishSubject.create<Int>()

    val carID = MutableLiveData<String>()
    val carType = MutableLiveData<String>()
    val connectOn = MutableLiveData(false)

    /**
     * -1 means "no value yet"; resetValue restores these sentinels on every new connection.
     */
    val maxSpeedValue = MutableLiveData(-1)
    val mileageValue = MutableLiveData(-1f)
    val greenValue = MutableLiveData(-1f)

    /**
     * Filled only on the EZ branch of syncInfo; null means no reading.
     */
    val batteryValue = MutableLiveData<BatteryInfo>(null)
    /**
     * Set by each doWithConnection overload and tested by syncInfo and lockState through
     * isEzMeter, isEz2Meter and isKgMeter, while syncButton, syncWarning and the triggers branch
     * on the runtime type of meter instead.
     */
    private var meterType: Int = 0

    /**
     * Button models driven through update(event, state); isSending and stateSubject expose the
     * state the rest of the class reads.
     */
    val lock = IndexControlItem()
    val flash = IndexControlItem()
    val box = IndexControlItem()
    /**
     * EZ2 scheduled update time as zero-padded HH:mm, written by syncInfo.
     */
    val otaOrderTimeField = ObservableField("")

    var hasReturnWarning = MutableLiveData(false)
    var firstReturnWarning = MutableLiveData<IWarningItem?>(null)
    var firstHintWarning = MutableLiveData<IWarningItem?>(null)
    /**
     * syncInfo pushes the current warn object here; the subscriptions made in doWithConnection run
     * syncWarning only when it differs from the previous emission, because of
     * distinctUntilChanged.
     */
    val kgWarningSubject = PublishSubject.create<IKGInfo>()

    /**
     * The one meter currently served; each doWithConnection closes and replaces it, and onCleared
     * closes it.
     */
    private var meter: IMeter? = null
    private val storeApiClient: StoreApiClient = StoreApiClient(KGClientCreator.getNormalClient())

    /**
     * Start times of a pending box, flash or lock send, 0 when none is pending; syncButton
     * compares the elapsed time with the delay constants to time the button out.
     */
    private var lastBoxTime: Long = 0
    private var lastLightTime: Long = 0
    private var lastLockTime: Long = 0

    /**
     * Last EZ2 lock state seen by onEZ2ControlItemUpdate, null until the first EZ2 sync.
     */
    private var lastLockState: Boolean? = null
    /**
     * Counts EZ2 syncs where a lock send was pending but isLockOn had not changed; triggerLock
     * resets it for each new attempt.
     */
    private var errorTime: Int = 0

    /**
     * ezSendingIndex walks EZ_CMD_INTERVAL_LIST; askEzCmd disposes ezSendingDisposable when it is
     * set.
     */
    private var ezSendingDisposable: Disposable? = null
    private var ezSendingIndex: Int = 0

    init {
        // Runs with no meter attached, so checkServiceSource is skipped, syncButton's when matches
        // nothing and syncWarning takes its else branch, clearing all warning fields.
        sync()
    }

    /**
     * Puts every display value back to its "unknown" sentinel so the previous meter's readings are
     * not shown for the new one.
     */
    private fun resetValue() {
        this.maxSpeedValue.setValue(-1)
        this.mileageValue.setValue(-1f)
        this.greenValue.setValue(-1f)
        this.batteryValue.setValue(null)
        this.hasReturnWarning.setValue(false)
        this.firstHintWarning.setValue(null)
        this.firstReturnWarning.setValue(null)
    }

    /**
     * Binds a KG meter: version and Wi-Fi reads on connect, a one-second ERROR poll, reply routing
     * to the response handlers, the bind check, and button resets on connection changes.
     */
    fun doWithConnection(meter: KGMeter) {
        Timber.v("doWithConnection KGMeter")
        this.meter?.close()
        this.meter = meter
        this.meterType = 2
        this.resetValue()

        // Disposes every stream bound to the previous meter before the new ones are added.
        compositeDisposable.clear()
        compositeDisposable.addAll(meter.connectionObservable()
                .distinctUntilChanged()
                .filter { it }
                .subscribeOn(Schedulers.io())
                .subscribe({ isConnectOn ->
                    if (isConnectOn) {

                        // check KG Meter version
                        if (KGUtils.getKgSetting().dfuTarget == KGBleConstants.KGCommand.DFU_TARGET_NULL) {
                            // On each connect, version data is requested in stages: with no DFU
                            // target stored the VERSION read goes first; once a target exists but
                            // the DFU version is still unset, the next branch picks the read; when
                            // both are stored nothing is sent.
                            meter.writeSubject()
                                    .onNext(KGCmdTable.VERSION.asRead())
                        } else if (KGUtils.getKgSetting().dfuVersion == KGBleConstants.KGCommand.DFU_Version_NULL) {
                            // Targets above 2, for example 3, read DFU_VERSION; targets of 2 or
                            // less read PRODUCE_VERSIOH.
                            if (KGUtils.getKgSetting().dfuTarget > 2) {
                                meter.writeSubject()
                                        .onNext(KGCmdTable.DFU_VERSION.asRead())
                            } else {
                                meter.writeSubject()
                                        .onNext(KGCmdTable.PRODUCE_VERSIOH.asRead())
                            }
                        }
                    }
                }, { error: Throwable -> this.onCommandError(error) }),

                meter.stateObservable()
                .distinctUntilChanged()
                .filter { it == KGBleConstants.KGBLEState.VERSION_CHECKED }
                .first(KGBleConstants.KGBLEState.VERSION_CHECKED)
                .subscribe {

                    // Fires once, when the meter first reports VERSION_CHECKED, because first()
                    // ends the stream after one item; it then reads all Wi-Fi settings.
                    meter.writeSubject().onNext(KGCmdTable.WIFI_SETTING_ALL.asRead())

                },

                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .filter { meter.isConnectOn }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Polls the error/status block every second while connected; replies reach the
                    // ERROR-filtered reader below, which refreshes KGInfo and calls sync.
                    Timber.i("Kg, Ask error")
                    meter.writeSubject().onNext(KGCmdTable.ERROR.asRead())
                }, { error: Throwable -> this.onCommandError(error) }),

                meter.readObservable()
                .filter { value -> !value.isError }
                .observeOn(AndroidSchedulers.mainThread())
                .forEach { this.onKGCmdResponse(it) },

                meter.readObservable()
                .filter { value -> value.isControlIDEqual(KGCmdTable.ERROR) }
                .observeOn(AndroidSchedulers.mainThread())
                .forEach {
                    // A parse failure is passed to onCommandError, which only logs it; because it
                    // is caught here, the forEach keeps receiving later replies.
                    try {
                        val kgInfo = KGUtils.getKGInfo()
                        kgInfo.updateFromCommand(it!!)
                        sync()
                    } catch (e: CommandParseException) {
                        onCommandError(e)
                    }
                },

                meter.readObservable()
                .filter { value -> value.isError }
                .filter { error -> error.isWrite || error.isRead }
                .observeOn(AndroidSchedulers.mainThread())
                .forEach { this.onKGErrorResponse(it) },

                meter.readObservable()
                .filter { value -> value.isRead }
                .filter { value -> value.isControlIDEqual(KGCmdTable.BIND_ASK) }
                .subscribeOn(Schedulers.io())
                .forEach { value ->
                    val mdno = value.data[0]
                    // When the meter asks for the binding id, its first data byte is checked with
                    // SSOUtils.verifyMdno; on a mismatch the app writes BIND_UNBIND with value 1,
                    // and the write reply handled next answers with BIND_ASK carrying the current
                    // mdno.
                    if (!SSOUtils.verifyMdno(meter, mdno)) {
                        meter.writeSubject().onNext(KGCmdTable.BIND_UNBIND.asWrite(1))
                    }
                },

                meter.readObservable()
                .filter { value -> value.isWrite }
                .filter { value -> value.isControlIDEqual(KGCmdTable.BIND_UNBIND) }
                .subscribeOn(Schedulers.io())
                .forEach { meter.writeSubject().onNext(KGCmdTable.BIND_ASK.asRead(SSOUtils.getCurrentMdno().toByteArray())) },

                meter.connectionObservable()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach {
                    // Every connection change resets lock and box from the stored KGInfo and sets
                    // flash to RESULT true, so a button left sending is released on disconnect or
                    // reconnect.
                    Timber.v("KGMeter OnConnection change On %s", connectOn.value)
                    this.connectOn.setValue(it)
                    this.lock.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isLockOn)
                    this.box.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isBoxOn)
                    this.flash.update(IndexControlItem.ControlButtonEvent.RESULT, true)
                },

                kgWarningSubject
                .distinctUntilChanged()
                .subscribe {
                    // Recomputes the warning LiveData whenever syncInfo publishes a different warn
                    // object.
                    this.syncWarning()
                })
    }

    /**
     * Binds an EZ2 meter: a mileage write on connect, ERROR polling every EZ2_INTERVAL_MS, a 500
     * ms LOCK poll while the lock button is sending, reply handling for ERROR and BOX, and a
     * one-off bind step.
     */
    fun doWithConnection(meter: EZ2Meter) {
        Timber.v("doWithConnection EZ2Meter")
        this.meter?.close()
        this.meter = meter
        this.meterType = 4
        this.resetValue()

        compositeDisposable.clear()
        compositeDisposable.addAll(meter.connectionObservable()
                .distinctUntilChanged()
                .filter { it }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // On every connect, writes HISTROY_MILEAGE with 0.
                    meter.writeSubject()
                            .onNext(KGCmdTable.HISTROY_MILEAGE.asWrite(0x0))

                }, { error: Throwable -> this.onCommandError(error) }
                ),

                Observable.interval(EZ2Meter.EZ2_INTERVAL_MS, EZ2Meter.EZ2_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .filter { meter.isConnectOn }
                .subscribeOn(Schedulers.io())
                .subscribe({ meter.writeSubject().onNext(KGCmdTable.ERROR.asRead()) },
                        { this.onCommandError(it) }),

                Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .filter { lock.isSending }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Polls LOCK every 500 ms only while the lock button is sending; a changed
                    // state then reaches onEZ2ControlItemUpdate through sync and releases the
                    // button.
                    meter.writeSubject()
                            .onNext(KGCmdTable.LOCK.asRead())
                }, { error: Throwable -> this.onCommandError(error) }),

                meter.readObservable()
                .filter { value -> value.isControlIDEqual(KGCmdTable.LOCK) && value.isWrite }
                .filter { lock.isSending }
                .filter { error -> error.isError }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // An error reply to a LOCK write while a lock send is pending sets the button
                    // to ERROR with the stored state and shows the anti-burst message.
                    lock.update(IndexControlItem.ControlButtonEvent.ERROR, KGUtils.getEZ2Info().isLockOn)
                    errorMessageSubject.onNext(R.string.hud_ble_anti_burst)
                }, { this.onCommandError(it) }),

                meter.readObservable()
                .filter { value -> !value.isError && value.isRead && value.isControlIDEqual(KGCmdTable.ERROR) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Successful ERROR read replies update both EZ2Info and the EZ2 setting and
                    // then sync, which is where onEZ2ControlItemUpdate sees the new lock state.
                    val info = KGUtils.getEZ2Info()
                    info.updateFromCommand(it)
                    KGUtils.getEz2Setting().updateFromCommand(it)
                    this.sync()
                }, { Timber.e(it) }),

                meter.readObservable()
                .filter { value -> value.isControlIDEqual(KGCmdTable.BOX) }
                .observeOn(AndroidSchedulers.mainThread())
                .forEach { this.onEZ2CmdResponse(it) },

                meter.connectionObservable()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each connection change resets lock and box from EZ2Info; unlike the KG
                    // branch, flash is not touched.
                    Timber.v("EZ2Meter OnConnection change On %s", connectOn.value)
                    connectOn.setValue(it)
                    this.lock.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getEZ2Info().isLockOn)
                    this.box.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getEZ2Info().isBoxOn)
                }
                ) { Timber.e(it) },

                meter.event
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { value -> value == KGIndicateEvent.EVENT_BIND_DONE }
                .skip(5)
                .take(1)
                .subscribe({
                    // Acts only on the sixth EVENT_BIND_DONE, since skip(5) drops the first five
                    // and take(1) ends the stream; it then reads BIND_ASK and calls
                    // checkServiceSource.
                    Timber.w("Stop bind pin")
                    getEZ2Meter()?.writeSubject()?.onNext(KGCmdTable.BIND_ASK.asRead())
                    meter.checkServiceSource()
                }) { Timber.e(it) },

                kgWarningSubject
                .distinctUntilChanged()
                .subscribe { this.syncWarning() }
        )

        // The DCU version is fetched from the store API only while the EZ2 setting has none, and
        // stored there on success; errors are only logged.
        if (KGUtils.getEz2Setting().dcuVersion.isEmpty()) {
            compositeDisposable.add(storeApiClient.getDcuVersion(SSOUtils.getCurrentMdno())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        KGUtils.getEz2Setting().dcuVersion = it
                    }) {
                        Timber.e(it)
                    }
            )
        }
    }

    /**
     * Binds an EZ meter: a 4-second status poll, EZResponseCmd replies into EZInfo, a one-off
     * setup on the first connect, and connectOn refreshes whenever lock or box starts sending.
     */
    fun doWithConnection(meter: EZMeter) {
        Timber.v("doWithConnection EZMeter")
        this.meter?.close()
        this.meter = meter
        this.meterType = 3
        this.resetValue()

        compositeDisposable.clear()

        compositeDisposable.addAll(Observable.interval(0, EZ_SEND_DELAY_MS, TimeUnit.MILLISECONDS)
                .filter { meter.isConnectOn }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Wraps the index before use; with the one-entry list, the index is 1 after
                    // the first tick, 1 >= 1 resets it to 0, so every tick sends entry 0.
                    if (ezSendingIndex >= EZ_CMD_INTERVAL_LIST.size) {
                        ezSendingIndex = 0
                    }
                    meter.writeSubject().onNext(EZ_CMD_INTERVAL_LIST[ezSendingIndex])

                    ezSendingIndex++

                }, { error: Throwable -> this.onCommandError(error) }),

                meter.readObservable()
                .filter { value -> value is EZResponseCmd }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every EZResponseCmd reply updates EZInfo and resyncs the screen.
                    val info = KGUtils.getEZInfo()
                    info.updateFromCommand(it!!)
                    this.sync()
                },

                meter.connectionObservable()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach { this.connectOn.setValue(it) },

                meter.connectionObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { value -> value }
                .take(1)
                .subscribe({
                    // Runs once, on the first connected value, then take(1) ends the stream.
                    Timber.w("On first connect on")
                    this.sync()

                    this.askEzCmd()

                    // The box button is released with true and lock shows the inverse of isLock,
                    // matching syncButton.
                    this.box.update(IndexControlItem.ControlButtonEvent.RESULT, true)
                    this.lock.update(IndexControlItem.ControlButtonEvent.RESULT, !KGUtils.getEZInfo().isLock)

                }),

                lock.stateSubject
                .filter { value -> value == IndexControlItem.ControlButtonState.SENDING }
                .observeOn(AndroidSchedulers.mainThread())
                .forEach { this.connectOn.setValue(meter.isConnectOn) },

                box.stateSubject
                .filter { value -> value == IndexControlItem.ControlButtonState.SENDING }
                .observeOn(AndroidSchedulers.mainThread())
                .forEach { this.connectOn.setValue(meter.isConnectOn) })

        Timber.d("try connect")
        // Of the three overloads, only this one starts the connection itself.
        meter.tryConnect()
    }

    /**
     * Asks the meter to check its service source, then refreshes values, buttons and warnings in
     * that order, since syncButton and syncWarning read the info that syncInfo has just published.
     */
    fun sync() {
        this.meter?.checkServiceSource()
        this.syncInfo()
        this.syncButton()
        this.syncWarning()
    }

    /**
     * Sends EZ_CMD_RESUME_LIST in order through concatMap to the attached EZ meter; with no meter,
     * or a meter of another kind, nothing is sent. The subscription lives in compositeDisposable
     * and is dropped by the next doWithConnection.
     */
    fun askEzCmd() {
        if (this.meter == null) {
            return
        }
        ezSendingDisposable?.let {
            it.dispose()
            ezSendingDisposable = null
        }
        getEZMeter()?.let { ezMeter ->
            compositeDisposable.add(Observable.range(0, EZ_CMD_RESUME_LIST.size)
                    .concatMap { value: Int -> Observable.just(EZ_CMD_RESUME_LIST[value]) }
                    .doOnNext { cmd -> ezMeter.writeSubject().onNext(cmd) }
                    .subscribe())
        }
    }

    /**
     * Copies the chosen scooter's id and type, then the fields of whichever info object meterType
     * selects; the KG and EZ2 branches also publish warn to kgWarningSubject, which drives
     * syncWarning.
     */
    private fun syncInfo() {
        SSOUtils.getChooseScooter()?.apply {
            carID.value = this.getShownID()
            carType.value = this.carTypeID
        }
        if (isEzMeter(meterType)) {
            KGUtils.getEZInfo().apply {
                batteryValue.value = battery
            }
        } else if (isEz2Meter(meterType)) {
            KGUtils.getEZ2Info().apply {
                mileageValue.value = mileage.remain
                greenValue.value = ecoInfo.totalReduce
                maxSpeedValue.value = log.maxSpeed
                kgWarningSubject.onNext(warn)

                // The EZ2 lock button is reconciled against the freshly updated info on every
                // sync.
                onEZ2ControlItemUpdate(this)
            }
            KGUtils.getEz2Setting().apply {
                // For example, updateHour 3 and updateMinute 5 give "03:05".
                otaOrderTimeField.set(String.format("%02d", updateHour) + ":" + String.format("%02d", updateMinute))
            }

        } else if (isKgMeter(meterType)) {
            KGUtils.getKGInfo().apply {
                mileageValue.value = mileage.remain
                greenValue.value = eco.totalReduce
                maxSpeedValue.value = log.maxSpeed
                kgWarningSubject.onNext(warn)
            }
        }
    }

    /**
     * Moves each button between NORMAL and RESULT using the stored states and times out sends that
     * have been pending longer than their delay.
     */
    private fun syncButton() {
        // connectOn starts as false, not null, so this returns only when the value has been set to
        // null.
        if (connectOn.value == null) {
            return
        }
        when (this.meter) {
            is EZMeter -> {
                val isLockOn = !KGUtils.getEZInfo().isLock

                // A lock send pending longer than the delay is forced to RESULT and its time
                // cleared; for example, lastLockTime 10000 and now 15500 give 5500 > 5000, so
                // RESULT. Otherwise NORMAL is sent with the current state.
                if (lastLockTime != 0L && System.currentTimeMillis() - lastLockTime > EZ_CONTROL_ITEM_DELAY) {
                    lock.update(IndexControlItem.ControlButtonEvent.RESULT, isLockOn)
                    lastLockTime = 0
                } else {
                    lock.update(IndexControlItem.ControlButtonEvent.NORMAL, isLockOn)
                }
                // The box timeout also requires the box to still be sending.
                if (lastBoxTime != 0L && box.isSending && System.currentTimeMillis() - lastBoxTime > EZ_CONTROL_ITEM_DELAY) {
                    box.update(IndexControlItem.ControlButtonEvent.RESULT, true)
                    lastBoxTime = 0
                } else {
                    box.update(IndexControlItem.ControlButtonEvent.NORMAL, true)
                }
            }
            is EZ2Meter -> {
                if (lastLockTime != 0L && System.currentTimeMillis() - lastLockTime > KG_CONTROL_ITEM_DELAY) {
                    lock.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getEZ2Info().isLockOn)
                    lastLockTime = 0
                } else {
                    lock.update(IndexControlItem.ControlButtonEvent.NORMAL, KGUtils.getEZ2Info().isLockOn)
                }

                if (lastBoxTime != 0L && box.isSending && System.currentTimeMillis() - lastBoxTime > KG_CONTROL_ITEM_DELAY) {
                    box.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getEZ2Info().isBoxOn)
                    lastBoxTime = 0
                } else {
                    box.update(IndexControlItem.ControlButtonEvent.NORMAL, KGUtils.getEZ2Info().isBoxOn)
                }

                // Flash uses the shorter KG_LIGHT_DELAY: a send stamped at 2000 is released by a
                // sync at 3600, since 1600 > 1500.
                if (lastLightTime != 0L && this.flash.isSending && System.currentTimeMillis() - lastLightTime > KG_LIGHT_DELAY) {
                    this.flash.update(IndexControlItem.ControlButtonEvent.RESULT, true)
                }
            }
            is KGMeter -> {
                if (lastLockTime != 0L && System.currentTimeMillis() - lastLockTime > KG_CONTROL_ITEM_DELAY) {
                    lock.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isLockOn)
                    lastLockTime = 0
                } else {
                    lock.update(IndexControlItem.ControlButtonEvent.NORMAL, KGUtils.getKGInfo().isLockOn)
                }

                if (lastBoxTime != 0L && box.isSending && System.currentTimeMillis() - lastBoxTime > KG_CONTROL_ITEM_DELAY) {
                    box.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isBoxOn)
                    lastBoxTime = 0
                } else {
                    box.update(IndexControlItem.ControlButtonEvent.NORMAL, KGUtils.getKGInfo().isBoxOn)
                }

                if (lastLightTime != 0L && this.flash.isSending && System.currentTimeMillis() - lastLightTime > KG_LIGHT_DELAY) {
                    this.flash.update(IndexControlItem.ControlButtonEvent.RESULT, true)
                }
            }
        }
        // Sends that have no start time yet are stamped now, so a later sync past the delay can
        // time them out.
        if (box.isSending && lastBoxTime == 0L) {
            lastBoxTime = System.currentTimeMillis()
        }
        if (this.flash.isSending && lastLightTime == 0L) {
            lastLightTime = System.currentTimeMillis()
        }
        if (lock.isSending && lastLockTime == 0L) {
            lastLockTime = System.currentTimeMillis()
        }
    }

    /**
     * Publishes the hint warning, the return warning and whether a return warning exists for the
     * current meter type; with no meter all three are cleared.
     */
    private fun syncWarning() {
        when (this.meter) {
            is EZMeter -> {
                // EZ warnings come precomputed on EZInfo, while EZ2 and KG derive them with the
                // companion helpers.
                KGUtils.getEZInfo().warns.let {
                    hasReturnWarning.value = it.hasReturnWarning()
                    firstHintWarning.value = it.firstWarning
                    firstReturnWarning.value = it.firstReturn
                }
            }
            is EZ2Meter -> {
                KGUtils.getEZ2Info().warn.let {
                    firstHintWarning.value = getEZ2FirstWarn(it)
                    firstReturnWarning.value = getEZ2FirstReturnWarn(it)
                    hasReturnWarning.value = firstReturnWarning.value != null
                }
            }
            is KGMeter -> {
                KGUtils.getKGInfo().warn.let {
                    firstHintWarning.value = getKGFirstWarn(it)
                    firstReturnWarning.value = getKGFirstReturnWarn(it)
                    hasReturnWarning.value = firstReturnWarning.value != null
                }
            }
            else -> {
                firstHintWarning.value = null
                firstReturnWarning.value = null
                hasReturnWarning.value = false
            }
        }
    }

    /**
     * Sends a lock command for the current meter type, marks the lock button as sending and, where
     * a timeout applies, arms a timer that releases the button.
     */
    fun triggerLock() {
        Timber.v("triggerLock")

        // expiredTime is the timeout for the pending send; it is 0 for EZ2 and when no meter of
        // the matched type is attached, and then no timer starts.
        val expiredTime = when (meter) {
            is EZMeter -> {
                getEZMeter()?.let {
                    val info = KGUtils.getEZInfo()
                    // If isLock is set, 0x05 is sent and the button goes to SEND with true;
                    // otherwise 0x04 with false.
                    if (info.isLock) {
                        it.writeSubject().onNext(EZMainCmd(0x05.toByte()))
                        lock.update(IndexControlItem.ControlButtonEvent.SEND, true)
                    } else {
                        it.writeSubject().onNext(EZMainCmd(0x04.toByte()))
                        lock.update(IndexControlItem.ControlButtonEvent.SEND, false)
                    }
                    EZ_CONTROL_ITEM_DELAY
                }
            }
            is EZ2Meter -> {
                getEZ2Meter()?.let {
                    when (it.currentState()) {
                        // In OTA upgrade or safe mode only a message is emitted, and nothing is
                        // written.
                        KGBleConstants.KGBLEState.IN_OTA_UPGRADING -> errorMessageSubject.onNext(R.string.bud_ble_in_ota)
                        KGBleConstants.KGBLEState.IN_SAFE_MODE -> errorMessageSubject.onNext(R.string.hud_ble_anti_burst)
                        else -> {
                            it.writeSubject().onNext(KGCmdTable.LOCK.asWrite(1))
                            lock.update(IndexControlItem.ControlButtonEvent.SEND, KGUtils.getEZ2Info().isLockOn)
                            // Starts a new count of unchanged-state syncs for this attempt.
                            errorTime = 0
                        }
                    }
                }
                0L
            }
            is KGMeter -> {
                getKGMeter()?.let {
                    it.writeSubject().onNext(KGCmdTable.LOCK.asWrite(1))
                    lock.update(IndexControlItem.ControlButtonEvent.SEND, KGUtils.getKGInfo().isLockOn)
                    KG_CONTROL_ITEM_DELAY
                }
            }
            else -> 0L
        } ?: 0L
        // Stamps the send so syncButton can also time it out.
        if (expiredTime != 0L) {
            lastLockTime = System.currentTimeMillis()
            // The button goes to RESULT with the meter's current lock state whether the timer
            // fires or is disposed before firing.
            addTask(Single.timer(expiredTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose {
                        lock.update(IndexControlItem.ControlButtonEvent.RESULT, lockState())
                        Timber.d("on triggerLock timeout dispose")
                    }
                    .subscribe {
                        lock.update(IndexControlItem.ControlButtonEvent.RESULT, lockState())
                        Timber.d("on triggerLock timeout")
                    })
        }
    }

    /**
     * Current lock state for the lock button, chosen by meterType.
     */
    private fun lockState(): Boolean {
        return if (isEzMeter(meterType)) {
            // The EZ lock button shows the inverse of isLock, as syncButton does.
            return !KGUtils.getEZInfo().isLock
        } else if (isEz2Meter(meterType)) {
            return KGUtils.getEZ2Info().isLockOn
        } else if (isKgMeter(meterType)) {
            return KGUtils.getKGInfo().isLockOn
        } else {
            // With no recognised meter kind, the button reports true.
            true
        }
    }

    /**
     * Flash is sent only when a KG meter is attached; the button shows SEND with the stored flash
     * state until the KG_LIGHT_DELAY timer, or its disposal, sets RESULT true.
     */
    fun triggerFlash() {
        if (connectOn.value == null) {
            return
        }
        getKGMeter()?.let {
            it.writeSubject().onNext(KGCmdTable.FLASH_LIGHT.asWrite(1))
            flash.update(IndexControlItem.ControlButtonEvent.SEND, KGUtils.getKGInfo().isFlashOn)
            lastLightTime = System.currentTimeMillis()

            addTask(Single.timer(KG_LIGHT_DELAY, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose { flash.update(IndexControlItem.ControlButtonEvent.RESULT, true) }
                    .subscribe {
                        flash.update(IndexControlItem.ControlButtonEvent.RESULT, true)
                    })
        }
    }

    /**
     * Opens the box for the current meter type and returns the timeout in totalMill, 0 meaning
     * nothing was sent or no timer is wanted.
     */
    fun triggerBox() {
        if (connectOn.value == null) {
            return
        }

        val totalMill: Long = when (meter) {
            is EZMeter -> {
                // EZ always sends 0x03 without checking the stored box state.
                getEZMeter()?.let {
                    it.writeSubject().onNext(EZMainCmd(0x03.toByte()))
                    box.update(IndexControlItem.ControlButtonEvent.SEND, true)
                }
                EZ_CONTROL_ITEM_DELAY
            }
            is EZ2Meter -> {
                // total starts at the KG timeout and is set to 0 on every path that sends nothing.
                var total = KG_CONTROL_ITEM_DELAY
                getEZ2Meter()?.let {
                    when (it.currentState()) {
                        KGBleConstants.KGBLEState.IN_OTA_UPGRADING -> {
                            errorMessageSubject.onNext(R.string.bud_ble_in_ota)
                            total = 0
                        }
                        KGBleConstants.KGBLEState.IN_SAFE_MODE -> {
                            errorMessageSubject.onNext(R.string.hud_ble_anti_burst)
                            total = 0
                        }
                        else -> {
                            // The box is only opened: when closed (boxOn 0), 0 xor 1 = 1 is
                            // written and the timer runs; when already open (1), nothing is sent
                            // and total becomes 0.
                            val boxOn = if (KGUtils.getEZ2Info().isBoxOn) 1 else 0
                            if (boxOn == 0) {
                                it.writeSubject().onNext(KGCmdTable.BOX.asWrite(boxOn xor 0x00000001))
                                box.update(IndexControlItem.ControlButtonEvent.SEND, boxOn != 0)
                            } else {
                                total = 0
                            }
                        }
                    }
                }
                total
            }
            is KGMeter -> {
                // Same open-only rule for KG: closed means write 1, open means no write and no
                // timer.
                var total = KG_CONTROL_ITEM_DELAY
                getKGMeter()?.let {
                    val boxOn = if (KGUtils.getKGInfo().isBoxOn) 1 else 0
                    if (boxOn == 0) {
                        it.writeSubject().onNext(KGCmdTable.BOX.asWrite(boxOn xor 0x00000001))
                        box.update(IndexControlItem.ControlButtonEvent.SEND, boxOn != 0)
                    } else {
                        total = 0
                    }
                }
                total
            }
            else -> 0L
        }
        // Stamps the send for syncButton and arms a timer that releases the box as RESULT true
        // when it fires or is disposed.
        if (totalMill != 0L) {
            lastBoxTime = System.currentTimeMillis()

            addTask(Single.timer(totalMill, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose { box.update(IndexControlItem.ControlButtonEvent.RESULT, true) }
                    .subscribe {
                        box.update(IndexControlItem.ControlButtonEvent.RESULT, true)
                    })
        }
    }

    /**
     * Handles successful KG replies on the main thread: settings and mileage updates, flash on/off
     * timing, and lock/box confirmations.
     */
    private fun onKGCmdResponse(command: KGResponseCommand) {
        if (connectOn.value == null) {
            return
        }
        if (command.isError) {
            return
        }
        // Replies to settings reads update the KG setting; parse errors are ignored here.
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)
                || command.isControlIDEqual(KGCmdTable.WIFI_PW)
                || command.isControlIDEqual(KGCmdTable.WIFI_SSID)
                || command.isControlIDEqual(KGCmdTable.VARIANT_SET)) {
            try {
                val kgSetting = KGUtils.getKgSetting()
                kgSetting.updateFromCommand(command)
            } catch (e: CommandParseException) {
            }
        } else if (command.isControlIDEqual(KGCmdTable.HISTROY_MILEAGE)) {
            // Mileage history goes through updateFromCommandSafe, so no exception handling is
            // needed here.
            KGUtils.getKGInfo().updateFromCommandSafe(command)
        } else if (command.isControlIDEqual(KGCmdTable.FLASH_LIGHT)) {
            // A FLASH_LIGHT reply marks the flash on, then KG_LIGHT_DELAY later marks it off;
            // disposing the timer early also sets the button to false.
            KGUtils.getKGInfo().isFlashOn = true
            flash.update(IndexControlItem.ControlButtonEvent.RESULT, true)

            addTask(Single.timer(KG_LIGHT_DELAY, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose { flash.update(IndexControlItem.ControlButtonEvent.RESULT, false) }
                    .subscribe({
                        KGUtils.getKGInfo().isFlashOn = false
                        flash.update(IndexControlItem.ControlButtonEvent.RESULT, false)
                    }) { Timber.e(it) })
        } else if (command.isControlIDEqual(KGCmdTable.LOCK) || command.isControlIDEqual(KGCmdTable.BOX)) {
            // A write acknowledgement for LOCK or BOX is followed, after KG_CONTROL_ITEM_DELAY, by
            // a read of the same command, whose reply comes back through the isRead branch below;
            // if the timer is disposed first, the button is reset from KGInfo.
            if (command.isWrite) {
                addTask(Single.timer(KG_CONTROL_ITEM_DELAY, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose {
                            Timber.e("on command timer dispose")
                            if (command.isControlIDEqual(KGCmdTable.LOCK)) {
                                lock.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isLockOn)
                            } else if (command.isControlIDEqual(KGCmdTable.BOX)) {
                                box.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isBoxOn)
                            }
                        }
                        .subscribe({ getKGMeter()?.let { it.writeSubject().onNext(command.asRead()) } })
                { Timber.e(it) })
            } else if (command.isRead) {
                // Only a one-byte payload updates the stored state, and any nonzero byte means on:
                // 0x01 gives true, 0x00 gives false.
                command.data?.let {
                    if (it.size == 1) {
                        val on = ByteUtils.toInt(it[0]) != 0
                        if (command.isControlIDEqual(KGCmdTable.LOCK)) {
                            KGUtils.getKGInfo().isLockOn = on
                        } else if (command.isControlIDEqual(KGCmdTable.BOX)) {
                            KGUtils.getKGInfo().isBoxOn = on
                        }
                    }
                }
                // The stored state is updated even when connectOn is null; only the button update
                // is skipped.
                if (connectOn.value == null) {
                    return
                }
                if (command.isControlIDEqual(KGCmdTable.LOCK)) {
                    lock.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isLockOn)
                } else if (command.isControlIDEqual(KGCmdTable.BOX)) {
                    box.update(IndexControlItem.ControlButtonEvent.RESULT, KGUtils.getKGInfo().isBoxOn)
                }
            }
        }
    }

    /**
     * Handles EZ2 BOX replies: an error sets the box to ERROR with the state stored before.
     * Otherwise the timer has no success handler, and its only effect is doOnDispose, which sets
     * the box to the state captured when the reply arrived.
     */
    private fun onEZ2CmdResponse(command: KGResponseCommand) {
        if (connectOn.value == null) {
            return
        }
        if (command.isControlIDEqual(KGCmdTable.BOX)) {
            val boxOn = KGUtils.getEZ2Info().isBoxOn

            when {
                command.isError -> {
                    box.update(IndexControlItem.ControlButtonEvent.ERROR, boxOn)
                }
                else -> {
                    addTask(Single.timer(KG_CONTROL_ITEM_DELAY, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnDispose {
                                box.update(IndexControlItem.ControlButtonEvent.RESULT, boxOn)
                            }
                            .subscribe())
                }
            }
        }
    }

    /**
     * While a lock send is pending, a lock state different from the last one seen releases the
     * button; each sync that shows no change counts up, and the fourth in a row (errorTime 4)
     * emits hud_ble_failed and restarts the count. With no send pending, the state is just
     * remembered.
     */
    private fun onEZ2ControlItemUpdate(info: EZ2Info) {
        val lockOn = info.isLockOn

        if (lock.isSending) {
            if (lockOn != lastLockState) {
                Timber.d("lock update to %s", lockOn)
                lock.update(IndexControlItem.ControlButtonEvent.RESULT, lockOn)
                lastLockState = lockOn
            } else {
                errorTime++
                if (errorTime >= 4) {
                    errorMessageSubject.onNext(R.string.hud_ble_failed)
                    errorTime = 0
                }
            }
        } else {
            lastLockState = lockOn
        }
    }

    /**
     * Maps a KG error reply to the button it concerns: a failed read sets RESULT with the stored
     * state and shows no message, while a failed write sets ERROR and emits the error's message
     * resource.
     */
    private fun onKGErrorResponse(command: KGResponseCommand) {
        if (connectOn.value == null) {
            return
        }
        if (!command.isError) {
            return
        }
        var controlItemEvent = IndexControlItem.ControlButtonEvent.ERROR
        if (command.isRead) {
            controlItemEvent = IndexControlItem.ControlButtonEvent.RESULT
        }
        // the tag, when present, identifies the command that failed
        var controlID = command.controlID
        if (command.tag != null) {
            controlID = command.tag
        }
        // Control ids are arrays, so Arrays.equals compares their contents.
        if (Arrays.equals(controlID, KGCmdTable.LOCK.controlID)) {
            lock.update(controlItemEvent, KGUtils.getKGInfo().isLockOn)
        } else if (Arrays.equals(controlID, KGCmdTable.FLASH_LIGHT.controlID)) {
            flash.update(controlItemEvent, KGUtils.getKGInfo().isFlashOn)
        } else if (Arrays.equals(controlID, KGCmdTable.BOX.controlID)) {
            box.update(controlItemEvent, KGUtils.getKGInfo().isBoxOn)
        }
        if (controlItemEvent == IndexControlItem.ControlButtonEvent.ERROR) {
            errorMessageSubject.onNext(command.error.messageRes)
        }
    }

    /**
     * Errors from the polling streams are only logged as warnings.
     */
    private fun onCommandError(e: Throwable) {
        Timber.w(e.message.toString())
    }

    /**
     * Returns meter when it is a KGMeter, otherwise null; the two getters below work the same way
     * for EZ and EZ2.
     */
    private fun getKGMeter(): KGMeter? {
        return this.meter as? KGMeter
    }

    private fun getEZMeter(): EZMeter? {
        return this.meter as? EZMeter
    }

    private fun getEZ2Meter(): EZ2Meter? {
        return this.meter as? EZ2Meter
    }

    /**
     * Closes the current meter, then defers to BaseViewModel.
     */
    override fun onCleared() {
        meter?.close()
        super.onCleared()
    }
}
