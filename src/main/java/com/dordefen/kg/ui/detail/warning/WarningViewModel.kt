/*
 * Picks the warning model for the current meter type and splits its parsed warnings into items
 * that need a return and plain hints. The fragment reads the two public lists directly.
 */
package com.dordefen.kg.ui.detail.warning

import com.dordefen.kg.entity.info.IWarningItem
import com.dordefen.kg.entity.info.kg.EZ2WarningInfo
import com.dordefen.kg.entity.info.kg.IKGInfo
import com.dordefen.kg.entity.info.kg.KgWarningInfo
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.util.KGUtils

class WarningViewModel : BaseKGInfoViewModel<IKGInfo>() {
    override fun initModel(): IKGInfo {
        // Non-EZ2 meters read the warning from the KG info, and EZ2 meters read it from the EZ2
        // info.
        return when (meterType.isEz2Meter()) {
            false -> {
                KGUtils.getKGInfo().warn
            }
            true -> {
                KGUtils.getEZ2Info().warn
            }
        }
    }

    val returnList = mutableListOf<IWarningItem>()
    val hintList = mutableListOf<IWarningItem>()

    override fun syncUI() {
        // Clearing first keeps repeated calls from piling up old items.
        returnList.clear()
        hintList.clear()

        val allList = when (model) {
            is EZ2WarningInfo -> {
                EZ2ErrorParser.fromWarn(model as EZ2WarningInfo)
            }
            else -> {
                KgErrorParser.fromWarn(model as KgWarningInfo)
            }
        }
        for (any in allList) {
            if (any.isNeedReturn()) {
                returnList += any
            } else {
                hintList += any
            }
        }

        super.syncUI()
    }
}
