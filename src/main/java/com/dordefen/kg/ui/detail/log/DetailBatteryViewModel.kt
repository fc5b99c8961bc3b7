/*
 * Turns the battery section of the global KG info into bindable values for the battery detail
 * screen. initModel picks that section, and syncUI copies power, cycle count, temperature, voltage
 * and the charge start and end times into observables. Alongside each value it sets a validity
 * status and warning flags taken from the global warning block. Charge times are formatted as
 * text, and the text grows from 18dp to 30dp when only the placeholder is shown. powerInt is a
 * BehaviorSubject, so a fragment that subscribes after a sync still receives the latest power.
 */
package com.dordefen.kg.ui.detail.log

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.dordefen.kg.R
import com.dordefen.kg.entity.info.kg.BatteryInfo
import com.dordefen.kg.entity.info.kg.KGWarningItem
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.ui.detail.view.DetailValueStatus
import com.dordefen.kg.ui.detail.warning.KgErrorParser
import com.dordefen.kg.util.DisplayUtil
import com.dordefen.kg.util.KGUtils
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

class DetailBatteryViewModel : BaseKGInfoViewModel<BatteryInfo>() {

    companion object {
        /**
         * Zero-pads month, day, hour and minute, so 3, 7, 9, 5 gives "03.07 09:05".
         */
        private const val CHARGE_TIME_FORMAT = "%02d.%02d %02d:%02d"

        /**
         * Builds a new filter on every call, covering the five battery-related warning items.
         */
        fun getBatteryErrorFilter() = KgErrorParser.ErrorFilter(
            KGWarningItem.BATTERY_HOT, KGWarningItem.BATTERY_VOL_LOW,
            KGWarningItem.BATTERY, KGWarningItem.BATTERY_VOL_WARN,
            KGWarningItem.BATTERY_ADAPTER
        )
    }

    /**
     * Starts at 0 so a subscriber sees an empty bar before the first syncUI.
     */
    val powerInt = BehaviorSubject.createDefault(0)
    val cycleTimes = DetailCardItemObservable()
    val temperature = DetailCardItemObservable()
    val voltage = DetailCardItemObservable()
    val startChargeTime = DetailCardItemObservable()
    val endChargeTime = DetailCardItemObservable()
    /**
     * Both sizes start at the 18dp used for a real time, until the first syncUI applies
     * parseTimeSize.
     */
    val startChargeTimeSize = ObservableInt(DisplayUtil.dpToPixel(18))
    val endChargeTimeSize = ObservableInt(DisplayUtil.dpToPixel(18))

    val powerLow = ObservableBoolean(false)
    val powerWan = ObservableBoolean(false)
    val charging = ObservableBoolean(false)
    val emptyString = getString(R.string.empty_value)

    override fun initModel(): BatteryInfo =KGUtils.getKGInfo().battery

    override fun syncUI() {
        powerInt.onNext(model.power)
        cycleTimes.value = formatValue(model.cycleTimes)
        // Cycle counts above 10000 are forced to NO_VALID before the generic check, so 10001 is
        // invalid while 10000 still goes through validStatus.
        cycleTimes.status =
            if (model.cycleTimes > 10000) DetailValueStatus.NO_VALID else validStatus(model.cycleTimes)

        temperature.value = formatValue(model.temperature)
        temperature.status = validStatus(model.temperature)

        voltage.value = formatValue(model.voltage)
        voltage.status = validStatus(model.voltage)

        val startChargeTimeStr =
            parseTimeString(model.startChargMonth, model.startChargDay, model.startChargHr, model.startChargMin)
        startChargeTime.value = startChargeTimeStr
        startChargeTimeSize.set(parseTimeSize(startChargeTimeStr))

        val endChargeTimeStr = parseTimeString(model.endChargMonth, model.endChargDay, model.endChargHr, model.endChargMin)
        endChargeTime.value = endChargeTimeStr
        endChargeTimeSize.set(parseTimeSize(endChargeTimeStr))

        // Warning state is read from the global KG info at sync time, not from the battery model.
        val kgWarningFlag = KGUtils.getKGInfo().warn
        temperature.hasWarn = kgWarningFlag.isBatteryHot
        voltage.hasWarn = kgWarningFlag.isBatteryVolAbnormal
        powerLow.set(kgWarningFlag.isBatteryLow)
        powerWan.set(kgWarningFlag.isBatteryLow)
        charging.set(model.isCharging)
    }

    /**
     * Month and day must be at least 1, while hour and minute may be 0, so 00:00 still formats;
     * for example month 0 yields the placeholder.
     */
    private fun parseTimeString(month: Int, day: Int, hour: Int, min: Int): String {
        if (month <= 0) {
            return emptyString
        }
        if (day <= 0) {
            return emptyString
        }
        if (hour < 0) {
            return emptyString
        }
        if (min < 0) {
            return emptyString
        }
        return String.format(Locale.getDefault(), CHARGE_TIME_FORMAT, month, day, hour, min)
    }

    /**
     * Matches the placeholder by string equality, giving it 30dp and any formatted time 18dp.
     */
    private fun parseTimeSize(value: String): Int {
        return if (value == emptyString) {
            DisplayUtil.dpToPixel(30)
        } else {
            DisplayUtil.dpToPixel(18)
        }

    }
}
