/*
 * Fills the EZ overview and log fields from the shared EZ info and tells pages when that info
 * changes. The init block listens for INFO replies, updates the info and signals viewModelUpdate.
 * Pages then call syncUI, which reads the info again and formats every field, deriving the saving
 * figures from the total mileage.
 */
package com.dordefen.kg.ui.detail.overview

import androidx.databinding.ObservableField
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez.ezcmd.EZCmd
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.util.KGUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * The EZ scooter's overview and log: mileage, what it saved, battery and power state, from
 * KGUtils.getEZInfo(). Each INFO reply of the scooter updates that info and signals
 * viewModelUpdate.
 */
class EZMileageViewModel : BaseViewModel() {

    @JvmField
    val viewModelUpdate: PublishSubject<Long> = PublishSubject.create()

    val mileageTotal = DetailCardItemObservable()
    val mileageRemain = DetailCardItemObservable()
    val totalReduce = ObservableField<String>()
    val oilReduce = DetailCardItemObservable()
    val safeTree = DetailCardItemObservable()
    val battery = DetailCardItemObservable()
    val powerState = ObservableField<String>()

    init {
        // Only INFO replies are used; the subscription is held through addTask.
        addTask(EZMeter().readObservable()
            .filter { it.type == EZCmd.Type.INFO }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                KGUtils.getEZInfo().updateFromCommand(it)
                // The value is the update time; EZLogFragment ignores it and only re-syncs.
                viewModelUpdate.onNext(System.currentTimeMillis())
            })
    }

    override fun syncUI() {
        val info = KGUtils.getEZInfo()
        // The saving figures are worked out again from the total mileage on each sync rather than
        // stored.
        val eco = com.dordefen.kg.entity.info.ez.ECOInfo().updateWithMileage(info.totalMileage)
        mileageTotal.value = format(info.totalMileage)
        mileageRemain.value = format(info.remainMileage)
        // A negative total saving shows the empty value; otherwise it is the figure formatted with
        // accurate_01, then a space and the CO2 unit.
        totalReduce.set(if (eco.totalReduce < 0) getString(R.string.empty_value)
            else getString(R.string.accurate_01, eco.totalReduce) + " " + getString(R.string.detail_eco_co2_util_kg))
        oilReduce.value = format(eco.oilReduce)
        safeTree.value = format(eco.safeTree)
        battery.value = info.battery.power.toString()
        // A locked scooter reads as powered off.
        powerState.set(getString(if (info.isLock) R.string.detail_ez_power_off else R.string.detail_ez_power_on))
    }

    /** -1 (not read yet) stays "-1", which the card shows as no value. */
    private fun format(value: Float) = if (value < 0) "-1" else getString(R.string.accurate_01, value)
}
