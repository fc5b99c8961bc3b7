/*
 * A slide-up panel with hour and minute pickers that publishes the chosen time as an (hour,
 * minute) pair. Every picker change and the confirm button push the current pair into a
 * BehaviorSubject, and confirm and close then hide the panel. Callers preset the pickers with
 * setData and subscribe through observer.
 */
package com.dordefen.kg.view.slideup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ViewTimeSlideupBinding
import com.shawnlin.numberpicker.NumberPicker
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class TimeSlideUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSlideUpView(context, attrs, defStyleAttr) {
    private val binding = DataBindingUtil.inflate<ViewTimeSlideupBinding>(
        LayoutInflater.from(context),
        R.layout.view_time_slideup, this, true
    )

    /**
     * Replays the latest pair to new subscribers; it holds nothing until the first change or
     * confirm.
     */
    private val selectSubject = BehaviorSubject.create<Pair<Int, Int>>()

    /**
     * Reads both pickers instead of the listener arguments, so the pair carries both current
     * values whichever picker moved.
     */
    private val onValueChange = NumberPicker.OnValueChangeListener { _, _, _ ->
        val hour = binding.pickerHour.value
        val minute = binding.pickerMinute.value
        selectSubject.onNext(Pair(hour, minute))
    }

    init {
        binding.pickerHour.setOnValueChangedListener(onValueChange)
        binding.pickerMinute.setOnValueChangedListener(onValueChange)

        binding.tvClose.setOnClickListener {
            hide(true)
        }
        // Emits again even when nothing changed, so a subscriber also gets a preset time that was
        // confirmed untouched.
        binding.tvConfirm.setOnClickListener {
            val hour = binding.pickerHour.value
            val minute = binding.pickerMinute.value
            selectSubject.onNext(Pair(hour, minute))
            hide(true)
        }
    }

    fun setData(hour: Int, minute: Int) {
        binding.pickerHour.value = hour
        binding.pickerMinute.value = minute
    }

    /**
     * Exposed as Observable so callers can subscribe but cannot push values.
     */
    val observer: Observable<Pair<Int, Int>> get() = selectSubject
    override fun init() {
        hide(false)
    }

    override fun getDefaultShowHeight(): Int {
        return height
    }

    override fun getHideMomentShowHeight(): Int {
        return 0
    }

    override fun enableSlideUp(): Boolean {
        return false
    }

    override fun enableSlideDown(): Boolean {
        return true
    }

    override fun isShow(): Boolean {
        return getCurrentViewState() == ViewState.SHOW
    }
}
