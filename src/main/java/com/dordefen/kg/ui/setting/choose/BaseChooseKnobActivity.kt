/*
 * Provides a reusable screen for picking one setting value from a fixed list with a knob. A
 * subclass supplies the `subject`, the starting index and `saveCurrentChoose`. The `subject` holds
 * the items, title, message, banner, unit and meter type. `initBinding` loads the starting index,
 * builds the knob labels and wires the knob to `onChooseUpdate`. `onChooseUpdate` keeps
 * `chooseIndex` and `chooseItem` in step and redraws the large value text. Pressing back saves the
 * current choice before closing, and the confirm button starts `submitSettingSave`.
 */
package com.dordefen.kg.ui.setting.choose

import com.jakewharton.rxbinding3.view.clicks
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.databinding.ActivitySettingKnobChooseBinding
import com.dordefen.kg.ui.setting.BaseSettingActivity
import com.dordefen.kg.view.hud.HUDContainer

abstract class BaseChooseKnobActivity<T : IMeter> : BaseSettingActivity<T>() {
    /**
     * Position in `subject.chooseItems` of the current choice. It is set from
     * `getOriginChooseIndex` in `initBinding`.
     */
    protected var chooseIndex: Int = 0

    abstract val subject: SettingChoosableSubject<*>

    /**
     * Stays null when the starting index is outside the item list, because `getOrNull` is used.
     */
    protected var chooseItem: SettingChoosableItem? = null

    abstract fun getOriginChooseIndex(): Int
    abstract fun saveCurrentChoose()

    /**
     * The cast is unchecked, so a subclass's `T` must agree with its subject's meter type. For
     * example, meter type 4 builds an `EZ2Meter`.
     */
    override fun buildMeter(): T {
        // Meter type 3 is EZ, 4 is EZ2, anything else is KG
        @Suppress("UNCHECKED_CAST")
        return when (subject.meterType) {
            3 -> EZMeter()
            4 -> EZ2Meter()
            else -> KGMeter()
        } as T
    }

    /**
     * `saveCurrentChoose` runs first, so the current choice is kept even when the screen is left
     * without confirming.
     */
    override fun onBackPressed() {
        saveCurrentChoose()
        super.onBackPressed()
    }

    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivitySettingKnobChooseBinding
        // The index must be read before `updateSubjectUI`, because that call sets the knob's
        // progress from it.
        chooseIndex = getOriginChooseIndex()
        chooseItem = subject.chooseItems.getOrNull(chooseIndex)
        // The confirm button follows `bleEnable` for as long as this activity's lifecycle is
        // active.
        bleEnable.observe(this, Observer { isEnable-> binding.textViewConfirm.isEnabled = isEnable})
        updateSubjectUI(subject)
        super.initBinding(b)
    }

    protected fun updateSubjectUI(subject: SettingChoosableSubject<*>) {
        binding.kgTitle.setText(subject.title)
        binding.textViewSubTitile.setText(subject.title)

        binding.textViewMessage.setText(subject.message)

        binding.imageViewBanner.setImageResource(subject.banner)

        // Labels are in item order, so knob position i corresponds to `chooseItems[i]`.
        val text = Array(subject.chooseItems.size) {
            subject.chooseItems[it].labelDisplayText
        }

        binding.knobView.setScaleWithLabels(text)
        binding.knobView.setProgress(chooseIndex)
        binding.knobView.setListener { sliderIndex ->
            onChooseUpdate(sliderIndex)
        }

        // A unit of 0 means the subject has no unit string, so the unit text is left untouched.
        if (subject.unit != 0) {
            binding.textViewUnit.setText(subject.unit)
        }
    }

    override fun initClickEvent() {
        super.initClickEvent()
        binding.kgClose.clicks().subscribe { onBackPressed() }
        binding.textViewConfirm.clicks().subscribe { submitSettingSave() }
    }

    private fun onChooseUpdate(chooseItemIndex: Int) {
        // An index outside the item list is ignored, and the previous choice stays in place.
        if (chooseItemIndex in subject.chooseItems.indices) {
            this.chooseIndex = chooseItemIndex
            val chooseItem = subject.chooseItems[chooseItemIndex]
            onChooseUpdate(chooseItem)
        }
    }

    private fun onChooseUpdate(chooseItem: SettingChoosableItem) {
        this.chooseItem = chooseItem
        // A value is shown large with its unit only when both the item and the subject have a
        // unit. Otherwise the unit is hidden and the value uses the smaller size and header color.
        if (chooseItem.withUnit() && subject.unit != 0) {
            binding.textViewUnit.visibility = View.VISIBLE
            binding.textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80f)
            binding.textViewValue.setTextColor(
                ResourcesCompat.getColor(resources, R.color.textAction, null)
            )
        } else {
            binding.textViewUnit.visibility = View.GONE
            binding.textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60f)
            binding.textViewValue.setTextColor(
                ResourcesCompat.getColor(resources, R.color.textHeader, null)
            )
        }

        binding.textViewValue.text = chooseItem.bigDisplayText
    }

    /**
     * Redraws the value for the stored index. The knob position is not touched here.
     */
    override fun syncUI() {
        onChooseUpdate(chooseIndex)
    }

    /**
     * Set in `initBinding`. Reading `hud` before that throws
     * `UninitializedPropertyAccessException`.
     */
    protected lateinit var binding: ActivitySettingKnobChooseBinding

    override val hud: HUDContainer
        get() = binding.hud

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_knob_choose
    }
}
