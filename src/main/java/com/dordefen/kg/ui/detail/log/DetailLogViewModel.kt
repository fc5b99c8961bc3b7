/*
 * Publishes the angle and G value from the control log of either the EZ2 or the KG info, chosen by
 * meter type. syncUI copies each value and its validity status into bindable items. The scooter
 * picture starts as the KG image and changes to the EZ2 image once the meter type is known.
 */
package com.dordefen.kg.ui.detail.log

import androidx.databinding.ObservableInt
import com.dordefen.kg.R
import com.dordefen.kg.entity.info.kg.ControlLogInfo
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.util.KGUtils

class DetailLogViewModel : BaseKGInfoViewModel<ControlLogInfo>() {

    val angle = DetailCardItemObservable()
    val gValue = DetailCardItemObservable()
    /**
     * Holds the KG image until onMeterTypeSet runs.
     */
    val scooterImage = ObservableInt(R.drawable.kg_normal)
    override fun initModel(): ControlLogInfo =
            if (meterType.isEz2Meter) KGUtils.getEZ2Info().log else  KGUtils.getKGInfo().log

    override fun onMeterTypeSet() {
        if (meterType.isEz2Meter) {
            scooterImage.set(R.drawable.ez2_normal)
        }
    }

    override fun syncUI() {
        angle.value = formatValue(model.angle)
        angle.status = validStatus(model.angle)

        // The G value is read through getgValue and checked with the same default validStatus as
        // the angle.
        gValue.value = formatValue(model.getgValue())
        gValue.status = validStatus(model.getgValue())
    }
}
