/*
 * Shows front and back tire pressure from the KG info's tire section, always from the KG data
 * whatever the meter type. syncUI sets each pressure's text, validity status and warning flag.
 * getTireErrorFilter builds a new filter limited to the TIRE warning item on each call.
 */
package com.dordefen.kg.ui.detail.log

import com.dordefen.kg.entity.info.kg.KGWarningItem
import com.dordefen.kg.entity.info.kg.TireInfo
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.ui.detail.warning.KgErrorParser
import com.dordefen.kg.util.KGUtils

class DetailTireViewModel : BaseKGInfoViewModel<TireInfo>() {

    companion object {
        fun getTireErrorFilter() = KgErrorParser.ErrorFilter(
            KGWarningItem.TIRE
        )
    }

    val frontPressure = DetailCardItemObservable()
    var backPressure = DetailCardItemObservable()

    override fun initModel(): TireInfo = KGUtils.getKGInfo().tire

    override fun syncUI() {
        frontPressure.value = formatValue(model.frontPressure)
        // Unlike the other screens, validStatus here also gets 254 and 255 along with the
        // pressure.
        frontPressure.status = validStatus(model.frontPressure, 254, 255)
        // The pressure warnings come from the tire model itself, not the global warning block.
        frontPressure.hasWarn = model.isFrontWarnP

        backPressure.value = formatValue(model.backPressure)
        backPressure.status = validStatus(model.backPressure, 254, 255)
        backPressure.hasWarn = model.isBackWarnP

    }

}
