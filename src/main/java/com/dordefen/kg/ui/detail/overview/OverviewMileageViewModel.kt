/*
 * Feeds the mileage overview card: the model is the mileage part of either the EZ2 or the KG info,
 * chosen by meter type, and the view binds to the observable fields. A BehaviorSubject holds
 * whether a single figure or a summed date range is shown. Switching to RANGE resets the range to
 * the seven days ending yesterday, while a range picked in the calendar slide-up replaces it. The
 * range sum walks the daily history, and syncUI reapplies the current mode and the speed cards
 * whenever the model is refreshed.
 */
package com.dordefen.kg.ui.detail.overview

import android.util.Pair
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dordefen.kg.R
import com.dordefen.kg.entity.info.kg.MileageInfo
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.ui.base.BaseKGInfoViewModel
import com.dordefen.kg.ui.detail.view.DetailCardItemObservable
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.slideup.calendar.CalendarSlideUpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class OverviewMileageViewModel : BaseKGInfoViewModel<MileageInfo>() {

    private val DATE_FORMAT = SimpleDateFormat(DATE_FORMAT_STRING, Locale.getDefault())
    /**
     * startDate and endDate bound the summed range and are replaced, not mutated, when a new range
     * is chosen; today is fixed when the view model is built.
     */
    private var startDate = Calendar.getInstance()
    private var endDate = Calendar.getInstance()
    private val today = Calendar.getInstance()

    enum class ShownType {SINGLE, RANGE}

    var mileage = ObservableField<String>()
    var avgSpeed = DetailCardItemObservable()
    var maxSpeed = DetailCardItemObservable()
    var mode = ObservableField<String>()
    var allowChangeMode = ObservableBoolean()
    var showType = BehaviorSubject.createDefault(ShownType.SINGLE)

    override fun initModel(): MileageInfo = if (Scooter.isEz2Meter(meterType)) KGUtils.getEZ2Info().mileage else KGUtils.getKGInfo().mileage

    init {
        // Default range is seven days ago through yesterday, the same range the RANGE handler
        // below resets to.
        startDate.add(Calendar.DATE, -7)
        endDate.add(Calendar.DATE, -1)
        countRangeMileage()
        addTask(showType
                .distinctUntilChanged()
                .doOnNext { onTypeChange(it) }
                .subscribe { t: ShownType ->
                    if (t == ShownType.RANGE) {
                        startDate = Calendar.getInstance().apply { add(Calendar.DATE, -7) }
                        endDate = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
                        countRangeMileage()
                    }
                    onTypeChange(t)
                },
                CalendarSlideUpView.dateChooseSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { pair: Pair<Calendar, Calendar> ->
                            showType.onNext(ShownType.RANGE);
                            this.startDate = pair.first;
                            this.endDate = pair.second;
                            mode.set(String.format(DATE_RANGE_FORMAT, DATE_FORMAT.format(this.startDate.time), DATE_FORMAT.format(this.endDate.time)))
                            countRangeMileage()
                        }
        )
    }

    override fun syncUI() {
        allowChangeMode.set(!Scooter.isEz2Meter(meterType))
        showType.value?.let {
            onTypeChange(it)
            // The model may have changed, so the range total is recomputed.
            if (it == ShownType.RANGE) countRangeMileage()
        }
        mileageUtil.value = getString(mileageUtilRes)
        maxSpeed.value = model.maxSpeed.formatValue()
        maxSpeed.status = model.maxSpeed.validStatus()
        avgSpeed.value = model.avgSpeed.formatValue()
        avgSpeed.status = model.avgSpeed.validStatus()
    }

    // History entries are indexed by days before today, yesterday first; -1 marks a day without data
    private fun countRangeMileage() {
        // With the default range, startDate is 7 days back and endDate 1 day back, so todayIndex
        // is 7 and startIndex is 1. Entries 0 to 6 are summed, from yesterday back to seven days
        // ago.
        val todayIndex = getCountOfDays(startDate, today)
        var startIndex = getCountOfDays(endDate, today)
        // An end date of today gives 0; there is no entry for today, so the sum starts at
        // yesterday.
        if (startIndex<=1) startIndex = 1
        var value = 0.0
        var hasValid = false
        model.histroyMileage?.let {
            for (i in startIndex-1 until it.size) {
                if (i < todayIndex) {
                    val mileage = it[i]
                    if (mileage != -1) {
                        // Entries are stored in tenths, so 25 adds 2.5.
                        value += mileage / 10.0
                        hasValid = true
                    }
                }
            }
        }
        if (hasValid) {
            mileage.set(getString(R.string.accurate_01, value))
        } else {
            mileage.set(getString(R.string.empty_value))
        }
        viewModelUpdate.onNext(System.currentTimeMillis())
    }

    /**
     * Counts calendar days, whatever the times of day (the range calendar's days carry the time it
     * was built at, later than today's). The result is negative when startDate is after endDate.
     */
    private fun getCountOfDays(startDate: Calendar, endDate: Calendar): Int {
        val timeDiff = localDay(endDate) - localDay(startDate)
        return timeDiff.toInt()
    }

    /** The local date as a day count since the epoch. */
    private fun localDay(c: Calendar): Long =
        TimeUnit.MILLISECONDS.toDays(c.timeInMillis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET))

    private fun onTypeChange(t: ShownType?) {
        if (t===ShownType.RANGE) {
            mode.set(String.format(DATE_RANGE_FORMAT, DATE_FORMAT.format(startDate.time), DATE_FORMAT.format(endDate.time)))
        } else {
            // In single mode the mileage field shows model.single through setValidValue instead of
            // a range sum.
            setValidValue(model.single, mileage)
            mode.set(getString(R.string.detail_mileage_single))
        }
    }

    companion object {
        private const val DATE_RANGE_FORMAT = "%s - %s"
        private const val DATE_FORMAT_STRING = "yyyy.MM.dd"
    }

}
