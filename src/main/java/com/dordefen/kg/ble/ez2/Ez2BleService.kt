/*
 * Adapts the shared BLE service to EZ2 scooters. It supplies the EZ2 command sender and treats a
 * scooter as available only when isEZ2Meter() is true. In onCreate it adds several Rx
 * subscriptions to the inherited disposable, and these drive kgState: group status responses move
 * the state between OTA, safe mode, version-checked and sleeping. An OTA notify event stamps a
 * time that keeps group responses reporting OTA for OTAKeepMs. The DCU version from GlobalLiveData
 * is posted to the store API once per connection, and cached EZ2 info is cleared when the state
 * turns sleeping or not ready.
 */
package com.dordefen.kg.ble.ez2

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.Observer
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGBleService
import com.dordefen.kg.ble.kg.connect.KGBleCmdSender
import com.dordefen.kg.ble.kg.kgcmd.KGCommandError
import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.GlobalLiveData
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class Ez2BleService : KGBleService() {
    /**
     * Set when the DCU version post is sent; cleared on NO_CONNECTION, on a failed post and when a
     * group response ends IN_OTA_UPGRADING, each of which lets the version be posted again.
     */
    private var hasVersionChecked = false
    /**
     * Counts group-command NOT_RESPONSE errors in a row; any group response without error and with
     * at least 30 bytes resets it to 0.
     */
    private var groupCmdNotResponseCount = 0
    /**
     * Time of the last NOTIFY_OTA event, measured against OTAKeepMs by the group-response handler.
     */
    private var lastOTATimestamp = 0L
    /**
     * Nullable so onDestroy can drop the reference to the binder.
     */
    private var binder: IBinder? = Ez2BleBinder()
    private val OTAKeepMs = 5000L

    // ================================================================================
    // public
    // ================================================================================
    override fun getCmdSender(): KGBleCmdSender = EZ2BleCmdSender.getInstance()

    override fun onCreate() {
        super.onCreate()

        // 연결이 끊기기 전까지 한번만 check합니다.
        disposable.addAll(*(arrayOf(
            kgState.distinctUntilChanged().filter { !hasVersionChecked }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A new observer is added on every distinct state change while unchecked. The
                // hasVersionChecked guard below keeps setMotorDcu to a single call until one fails.
                GlobalLiveData.ez2Version.observe(this@Ez2BleService, object :
                    Observer<Pair<String?, String?>?> {
                    override fun onChanged(t: Pair<String?, String?>?) {
                        t ?: return
                        // Versions reported for a VIN other than the current one are ignored and
                        // the observer stays attached.
                        if (t.first != SSOUtils.getCurrentVin()) return
                        val dcuVer = t.second
                        if (dcuVer.isNullOrBlank()) return
                        val mdno = SSOUtils.getCurrentMdno()
                        if (mdno.isEmpty()) return

                        if (hasVersionChecked) return
                        // A failed post is logged and clears the flag, so a later state change sends it again.
                        storeApiClient.setMotorDcu(mdno, dcuVer).subscribe({}, { Timber.e(it); hasVersionChecked = false })
                        hasVersionChecked = true
                        GlobalLiveData.ez2Version.removeObserver(this)
                        GlobalLiveData.ez2Version.postValue(null)
                    }
                })
            },

            // 초기 상태값 체크
            kgCmdSender.readCommands
                .filter { kgState.value?.isReady() == true }
                .filter { it.isControlIDEqual(arrayOf(EZ2CmdTable.GROUP_ALL, EZ2CmdTable.GROUP_BASE)) }
                .subscribe({
                    // The ready filter above means the value was non-null when the response
                    // passed; error cases that change nothing re-emit this same state.
                    var state = kgState.value!!
                    // With exactly 30 bytes, index 30 is absent and getOrNull falls back to 0 for
                    // the OBC byte.
                    if (!it.isError() && it.data.size >= 30) {
                        groupCmdNotResponseCount = 0
                        val hasOBC = ByteUtils.toBool(it.data.getOrNull(30) ?: 0)
                        // Example: a response 3000 ms after NOTIFY_OTA keeps IN_OTA_UPGRADING,
                        // while one 6000 ms after it is judged by the OBC byte.
                        state = if (System.currentTimeMillis() - lastOTATimestamp < OTAKeepMs) {
                            KGBLEState.IN_OTA_UPGRADING
                        } else {
                            // OTA 이후 버전 재확인
                            if (kgState.value == KGBLEState.IN_OTA_UPGRADING) hasVersionChecked = false
                            if (hasOBC) {
                                KGBLEState.IN_SAFE_MODE
                            } else {
                                KGBLEState.VERSION_CHECKED
                            }
                        }
                    } else {
                        state = when (it.getError()) {
                            KGCommandError.NOT_RESPONSE -> {
                                // The first and second misses keep the current state; the third in
                                // a row switches to IN_SLEEPING.
                                groupCmdNotResponseCount++
                                if (groupCmdNotResponseCount >= 3) {
                                    KGBLEState.IN_SLEEPING
                                } else {
                                    state
                                }
                            }

                            // This error means sleep at once, without counting.
                            KGCommandError.NOT_AVAILABLE_DURING_SLEEPING_EZ2 -> {
                                KGBLEState.IN_SLEEPING
                            }

                            else -> {
                                state
                            }
                        }
                    }

                    // Emitted even when unchanged, so subscribers that use distinctUntilChanged
                    // see only real transitions.
                    kgState.onNext(state)
                }, { Timber.e(it) }),

            kgState.distinctUntilChanged()
                .filter { it == KGBLEState.IN_SLEEPING || !it.isReady() }
                .subscribe {
                    // The cached info is cleared only when its firstInit flag is false.
                    if (!KGUtils.getEZ2Info().firstInit)
                        KGUtils.clearEZ2Info()
                },

            kgState.distinctUntilChanged()
                .filter { it == KGBLEState.NO_CONNECTION }
                .subscribe { hasVersionChecked = false },

            eventSubject.filter { it == KGIndicateEvent.NOTIFY_OTA }.subscribe {
                // Every OTA notify restarts the OTAKeepMs window, even while already upgrading.
                lastOTATimestamp = System.currentTimeMillis()

                // Skips re-emitting the same state when OTA is already in progress.
                if (kgState.value != KGBLEState.IN_OTA_UPGRADING) {
                    kgState.onNext(KGBLEState.IN_OTA_UPGRADING)
                }
            }))
        )
    }

    /**
     * Property initializers run at construction, before onCreate, so the version observer can use
     * this client.
     */
    private val storeApiClient = StoreApiClient(KGClientCreator.getNormalClient())

    override fun onBind(intent: Intent): IBinder? {
        // The superclass result is discarded; clients always get this service's own binder.
        super.onBind(intent)
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        binder = null
    }
    // ================================================================================
    // Binder
    // ================================================================================
    inner class Ez2BleBinder : Binder() {
        /**
         * Gives bound clients in the same process direct access to the service instance.
         */
        val service: Ez2BleService
            get() = this@Ez2BleService
    }

    // ================================================================================
    // protected
    // ================================================================================
    override fun isAvailScooter(scooter: Scooter?) = scooter?.isEZ2Meter() == true

    // ================================================================================
    // protected
    // ================================================================================
    override fun checkKGVersion() {
        // Reports VERSION_CHECKED at once with no command sent; later group responses replace it
        // with the state they derive.
        kgState.onNext(KGBLEState.VERSION_CHECKED)
    }
}
