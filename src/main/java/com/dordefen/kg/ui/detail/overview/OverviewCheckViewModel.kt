/*
 * Fills the overview card observables from KGOverviewInfo, which comes from the EZ2 info when
 * isEz2Meter(meterType) holds and from the KG info otherwise. syncUI formats each value and its
 * validity status and sets the licence number of the chosen scooter. The enable flag follows the
 * meter's connection stream. On KG and EZ2 meter setup, each connection change also pushes a
 * timestamp to viewModelUpdate.
 */
package com.dordefen.kg.ui.detail.overview

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.entity.info.kg.KGOverviewInfo
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class OverviewCheckViewModel : BaseKGInfoViewModel<KGOverviewInfo>() {
    //牌号
    val kgID = ObservableField<String>()
    val mileageTotal: DetailCardItemObservable
    val mileageRemain: DetailCardItemObservable
    val batteryAvgUsage: DetailCardItemObservable
    val enable = ObservableBoolean(false);
    val scooterImage = ObservableInt(R.drawable.kg_normal)
    val engineVoltage: DetailCardItemObservable

    init {
        mileageTotal = DetailCardItemObservable()
        mileageRemain = DetailCardItemObservable()
        batteryAvgUsage = DetailCardItemObservable()
        engineVoltage = DetailCardItemObservable()
        mileageUtil.setValue(getString(mileageUtilRes))
        powerUseUtil.setValue(getString(powerUseUtilRes))
    }

    /**
     * The EZ2 overview is cast to KGOverviewInfo, so a different runtime type throws
     * ClassCastException.
     */
    override fun initModel(): KGOverviewInfo =
            if (isEz2Meter(meterType)) KGUtils.getEZ2Info().overview as KGOverviewInfo
            else KGUtils.getKGInfo().overview

    override fun onMeterTypeSet() {
        if (isEz2Meter(meterType)) {
            // Only EZ2 meters switch the image; every other type keeps kg_normal.
            scooterImage.set(R.drawable.ez2_normal)
        }
        meter?.let {
            // distinctUntilChanged skips repeated equal connection states, so enable changes only
            // on a real transition.
            addTask(it.connectionObservable().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer {
                        enable.set(it)
                    }
            ))
        }
    }

    override fun syncUI() {
        SSOUtils.getChooseScooter()?.let {
            kgID.set(it.licenseNumber)
        }
        mileageTotal.value = formatValue(model.totalMileage)
        mileageTotal.status = validStatus(model.totalMileage)
        mileageRemain.value = formatValue(model.remainMileage)
        // Remaining mileage and average battery use are checked with an extra 65535 argument,
        // while total mileage and voltage use the one-argument validStatus.
        mileageRemain.status = validStatus(model.remainMileage, 65535)

        batteryAvgUsage.value = formatValue(model.batteryAvgUse)
        batteryAvgUsage.status = validStatus(model.batteryAvgUse, 65535)

        engineVoltage.value = formatValue(model.voltage)
        engineVoltage.status = validStatus(model.voltage)

        // The voltage warning comes from the EZ2 low-voltage flag; for any other meter type
        // hasWarn is false.
        engineVoltage.hasWarn = if (isEz2Meter(meterType)) KGUtils.getEZ2Info().warn.isBatteryLowV else false
        // With no meter, or a null connection flag, the card is shown as disabled.
        enable.set(meter?.isConnectOn?:false)
    }

    override fun initKGMeter(kgMeter: KGMeter) {
        super.initKGMeter(kgMeter)
        // Unlike onMeterTypeSet, every emission is passed on, including repeats, and each also
        // triggers a view model update with the current time.
        addTask(kgMeter.connectionObservable().observeOn(AndroidSchedulers.mainThread()).subscribe {
            enable.set(it)
            viewModelUpdate.onNext(System.currentTimeMillis())
        })
    }

    override fun initEZ2Meter(ez2Meter: EZ2Meter) {
        super.initEZ2Meter(ez2Meter)
        addTask(ez2Meter.connectionObservable().observeOn(AndroidSchedulers.mainThread()).subscribe {
            enable.set(it)
            viewModelUpdate.onNext(System.currentTimeMillis())
        })
    }
}
