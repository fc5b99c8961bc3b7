/*
 * Turns the ECO info model into bound text for the CO2 reduction total and its unit, plus two card
 * items for oil reduction and trees. initModel picks the model source by meter type, and syncUI
 * reads that model to fill the observables. The constructor calls syncUI once.
 */
package com.dordefen.kg.ui.detail.overview

import androidx.databinding.ObservableField
import com.dordefen.kg.R
import com.dordefen.kg.entity.info.kg.ECOInfo
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.ui.detail.view.DetailValueStatus
import com.dordefen.kg.util.KGUtils

class OverviewGreenViewModel : BaseKGInfoViewModel<ECOInfo>() {
  var totalReduce = ObservableField<String>()

  var reduceUtil = ObservableField<String>()

  var oilReduce = DetailCardItemObservable()

  var safeTree = DetailCardItemObservable()

  init {
    syncUI()
  }

  override fun initModel(): ECOInfo {
    // EZ2 meters read ecoInfo from the EZ2 info; every other meter type reads eco from the KG
    // info.
    return if (meterType.isEz2Meter()) {
      KGUtils.getEZ2Info().ecoInfo
    } else {
      KGUtils.getKGInfo().eco
    }
  }

  override fun syncUI() {
    val reduce = model.totalReduce
    when (validStatus(reduce)) {
      DetailValueStatus.NONE -> {
        totalReduce.set(getString(R.string.empty_value))
        reduceUtil.set(getString(R.string.detail_eco_co2_util_kg))
      }
      DetailValueStatus.NO_VALID -> {
        // reduceUtil is left alone here, so it keeps whatever unit was last set, or stays unset on
        // a first sync.
        totalReduce.set(getString(R.string.no_valid_value))
      }
      else -> {
        // Values above 1000 kg are shown in tonnes
        if (reduce > 1000) {
          totalReduce.set(getString(R.string.accurate_01, reduce / 1000))
          reduceUtil.set(getString(R.string.detail_eco_co2_util_t))
        } else {
          totalReduce.set(getString(R.string.accurate_01, reduce))
          reduceUtil.set(getString(R.string.detail_eco_co2_util_kg))
        }
      }
    }

    // Each card's value and status come from the base helpers, apart from the total's branching
    // above.
    oilReduce.value = formatValue(model.oilReduce)
    oilReduce.status = validStatus(model.oilReduce)

    safeTree.value = formatValue(model.safeTree)
    safeTree.status = validStatus(model.safeTree)
  }
}
