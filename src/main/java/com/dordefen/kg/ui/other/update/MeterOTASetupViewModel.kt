/*
 * Lets the user pick an hour and minute for the meter's update check, writes them to the meter and
 * confirms them by reading the settings back. sendNotifyTime sends an OTA_ORDER write. The first
 * subscription in init waits 500 ms after a non-error OTA_ORDER reply, then requests a
 * GROUP_SETTING read. The second subscription compares each GROUP_SETTING reply with currentData
 * and either finishes or reads again. Both share liveStatus: only sendNotifyTime sets
 * BLE_PROCESSING, and success, a write error or the final mismatch reset it to NONE.
 */
package com.dordefen.kg.ui.other.update

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.entity.setting.EZ2Setting
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MeterOTASetupViewModel : BaseViewModel() {

    val meter: EZ2Meter = EZ2Meter()
    /**
     * Counts mismatched read-backs during the current send; sendNotifyTime resets it to zero.
     */
    private var retryTimes: Int = 0
    /**
     * Two-digit strings bound to the view, refreshed from currentData by syncUI.
     */
    val notifyHourField = ObservableField("00")
    val notifyMinuteField = ObservableField("00")

    // 当前要检测时间
    val currentData: MutableLiveData<Pair<Int, Int>?> = MutableLiveData()
    val onSendSuccess = MutableLiveData(false)

    init {
        val setting = KGUtils.getEz2Setting()
        // Starts from the hour and minute stored in the saved settings.
        currentData.value = Pair(setting.updateHour, setting.updateMinute)
        syncUI()

        compositeDisposable.addAll(meter.readObservableOnMain()
            .filter { it.isControlIDEqual(EZ2CmdTable.OTA_ORDER) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // A failed write ends this reply with never(), so no read-back is requested.
                if (it.isError) {
                    liveStatus.value = Status.NONE
                    showError(it.error.toString())
                    Observable.never()
                } else {
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                }
            }
            .subscribe({
                meter.writeSubject().onNext(EZ2CmdTable.GROUP_SETTING.asRead())
            }, {
                it.printStackTrace()
                showError(R.string.hud_ble_failed)
            }),
            meter.readObservableOnMain()
                .filter { liveStatus.value == Status.BLE_PROCESSING }
                .filter { it.isControlIDEqual(EZ2CmdTable.GROUP_SETTING) }
                .map { KGUtils.getEz2Setting().updateFromCommand(it) }
                .flatMap {
                    // A match with currentData means the meter stored the time. Status returns to
                    // NONE, so the status filter above ignores later GROUP_SETTING replies.
                    if (checkSaveSuccess(it)) {
                        liveStatus.value = Status.NONE
                        onSendSuccess.postValue(true)
                        Observable.never()
                    } else {
                        // E.g. three mismatches in a row: retryTimes 1 and 2 each schedule another
                        // read 1 s later, and the third mismatch reports failure.
                        retryTimes++
                        if (retryTimes >= 3) {
                            liveStatus.value = Status.NONE
                            showError(R.string.hud_ble_failed)
                            Observable.never()
                        } else {
                            Observable.timer(1000, TimeUnit.MILLISECONDS)
                        }
                    }
                }
                .subscribe({
                    meter.writeSubject().onNext(EZ2CmdTable.GROUP_SETTING.asRead())
                }, {
                    it.printStackTrace()
                    showError(R.string.hud_ble_failed)
                }))
    }

    private fun checkSaveSuccess(setting: EZ2Setting): Boolean {
        // With no chosen time nothing can match, so the send counts as not saved.
        val notifyTime = this.currentData.value ?: return false
        return ((setting.updateHour == notifyTime.first) && (setting.updateMinute == notifyTime.second))
    }

    override fun syncUI() {
        super.syncUI()
        currentData.value?.let {
            // E.g. 7 becomes "07".
            this.notifyHourField.set(String.format("%02d", it.first))
            this.notifyMinuteField.set(String.format("%02d", it.second))
        }
    }

    fun setNotifyTime(pair: Pair<Int, Int>) {
        this.currentData.value = pair
        syncUI()
    }

    fun sendNotifyTime() {
        if (!meter.isConnectOn()) {
            showError(R.string.ble_need_check)
            return
        }
        retryTimes = 0
        liveStatus.value = Status.BLE_PROCESSING
        // With no chosen time, -1 is passed for both the hour and the minute.
        val data = currentData.value ?: Pair(-1, -1)
        val command = EZ2CmdTable.OTA_ORDER.asWrite(
            byteArrayOf(
                ByteUtils.toUnsigned(data.first),
                ByteUtils.toUnsigned(data.second)
            )
        )
        // The meter's reply is handled by the OTA_ORDER subscription in init.
        meter.writeSubject().onNext(command)
    }

}
