package com.dordefen.kg.ble.kg

import android.content.Intent
import com.dordefen.kg.KGApplication
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez.EZBleService
import com.dordefen.kg.ble.ez2.Ez2BleService
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGBleConstants.KgServiceAction
import com.dordefen.kg.ble.kg.connect.KGBleCmdSender
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.setting.version.MeterVersion
import com.dordefen.kg.util.SSOUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * A view onto the shared KG link: the state and events of KGBleService and the command channel of
 * its sender. Cheap to make; close() frees only this meter's subscriptions.
 */
open class KGMeter : IMeter {
    private val disposables = CompositeDisposable()

    open fun getRootSender(): KGBleCmdSender = KGBleCmdSender.getInstance()

    fun writeSubject(): Subject<KGCommand> = getRootSender().writeCommands

    override fun readObservable(): Observable<KGResponseCommand> = getRootSender().readCommands

    fun readObservableOnMain(): Observable<KGResponseCommand> =
        readObservable().observeOn(AndroidSchedulers.mainThread())

    /**
     * The link state of whichever service runs: a service's onDestroy completes its state (on the
     * main thread), so the state is taken again after that, from the next service.
     */
    override fun stateObservable(): Observable<KGBLEState> =
        Observable.defer { KGBleService.getKgState() }.repeatWhen { it.observeOn(AndroidSchedulers.mainThread()) }

    override fun currentState(): KGBLEState = KGBleService.getKgState().value ?: KGBLEState.NO_CONNECTION

    override fun connectionObservable(): Observable<Boolean> = stateObservable().map { it.isReady }

    override fun isConnectOn(): Boolean = KGBleService.isConnectAllReady()

    val event: Observable<KGIndicateEvent?>
        get() = KGBleService.eventSubject.map { it }

    /** The meter's version: the last one read, then every VERSION reply. */
    val kgVersion: BehaviorSubject<MeterVersion> by lazy {
        BehaviorSubject.create<MeterVersion>().also { subject ->
            KGBleService.getVersion()?.let(subject::onNext)
            disposables.add(readObservable()
                .filter { !it.isError && it.isControlIDEqual(KGCmdTable.VERSION) }
                .subscribe({ MeterVersion.parse(it.data)?.let(subject::onNext) }, {}))
        }
    }

    /**
     * Makes sure a service runs (AUTO), then asks it to connect now. A running service keeps the
     * action it was started with: a binding screen's BIND must not turn into AUTO.
     */
    override fun tryConnect() {
        if (!KGBleService.isRunning()) checkServiceSource()
        KGBleService.tryConnection()
    }

    /** Starts the service of the chosen scooter's meter kind. */
    override fun checkServiceSource() = startServiceOfChosenScooter()

    override fun close() {
        disposables.clear()
    }

    companion object {
        /**
         * KG / EZ2: starts KGBleService / Ez2BleService with AUTO and stops the other one (they share
         * the link state). EZ: starts EZBleService.
         */
        @JvmStatic
        fun startServiceOfChosenScooter() {
            val scooter = SSOUtils.getChooseScooter() ?: return
            val context = KGApplication.getAppContext()
            if (scooter.isEZMeter()) {
                context.startService(Intent(context, EZBleService::class.java))
                return
            }
            val (start, stop) = when {
                scooter.isKGMeter() -> KGBleService::class.java to Ez2BleService::class.java
                scooter.isEZ2Meter() -> Ez2BleService::class.java to KGBleService::class.java
                else -> return
            }
            context.stopService(Intent(context, stop))
            context.startService(Intent(context, start).putExtra("ServiceAction", KgServiceAction.AUTO))
        }
    }
}
