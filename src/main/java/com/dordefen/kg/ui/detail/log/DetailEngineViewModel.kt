/*
 * Feeds the engine detail screen, switching between EZ2 and KG data by meter type. onMeterTypeSet
 * picks the large engine image, and initModel reads the engine section from the EZ2 or KG info.
 * syncUI publishes the maximum speed and raises an overspeed warning only for EZ2 meters. Its
 * error filters are shared companion instances rather than built per call.
 */
package com.dordefen.kg.ui.detail.log

import androidx.databinding.ObservableInt
import com.dordefen.kg.R
import com.dordefen.kg.entity.info.kg.EZ2WarningItem
import com.dordefen.kg.entity.info.kg.KGEngineInfo
import com.dordefen.kg.entity.info.kg.KGWarningItem
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.ui.detail.warning.EZ2ErrorParser
import com.dordefen.kg.ui.detail.warning.KgErrorParser
import com.dordefen.kg.util.KGUtils

class DetailEngineViewModel : BaseKGInfoViewModel<KGEngineInfo>() {

    companion object {
        /**
         * KG engine errors cover the POWER and ENGINE_HOT items, while EZ2 engine errors use the
         * EZ2 BATTERY item.
         */
        private val engineErrorFilterKG =
            KgErrorParser.ErrorFilter(KGWarningItem.POWER,
                KGWarningItem.ENGINE_HOT)

        private val engineErrorFilterEZ2 =
            EZ2ErrorParser.ErrorFilter(EZ2WarningItem.BATTERY)

        fun getEngineErrorFilterKG() = engineErrorFilterKG

        fun getEngineErrorFilterEZ2() = engineErrorFilterEZ2
    }

    val bigImage = ObservableInt(R.drawable.log_engine)
    val maxSpeed = DetailCardItemObservable()

    override fun onMeterTypeSet() {
        // Replaces the default log_engine image only when the meter is EZ2.
        bigImage.set(if (meterType.isEz2Meter) R.drawable.log_engine_ez2 else R.drawable.log_engine)
    }

    override fun initModel(): KGEngineInfo {
        return if (meterType.isEz2Meter) KGUtils.getEZ2Info().engine
                else KGUtils.getKGInfo().engine
    }

    override fun syncUI() {
        maxSpeed.value = formatValue(model.maxSpeed)
        // KG meters always show no speed warning here.
        maxSpeed.hasWarn = if (meterType.isEz2Meter) KGUtils.getEZ2Info().warn.isOverSpeed else false
    }
}
