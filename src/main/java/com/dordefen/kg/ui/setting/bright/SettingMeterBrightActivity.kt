/*
 * Lets the user choose the meter brightness separately for day and night with a knob. A two-page
 * pager decides which of the two levels the knob edits: page 0 is day and page 1 is night. Each
 * knob move stores a level in `brightDayLevel` or `brightNightLevel`. `syncUI` then draws that
 * level back onto the knob and the preview image. The overrides below plug into the save flow of
 * `BaseSettingActivity`. They send both levels in one write, accept only `GROUP_SETTING`
 * responses, check that the device echoed both levels, and then persist them locally.
 */
package com.dordefen.kg.ui.setting.bright

import com.jakewharton.rxbinding3.view.clicks
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dordefen.kg.R
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.databinding.ActivitySettingMeterBrightChooserBinding
import com.dordefen.kg.entity.setting.MeterBrightSetting
import com.dordefen.kg.ui.setting.BaseSettingActivity
import com.dordefen.kg.ui.setting.updateEZ2Setting
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.hud.HUDContainer

class SettingMeterBrightActivity : BaseSettingActivity<EZ2Meter>() {

    private lateinit var binding: ActivitySettingMeterBrightChooserBinding
    /**
     * Banner order must match `isNight`: the day banner is page 0 and the night banner is page 1.
     */
    private val pagerAdapter: MeterBrightThemeAdapter by lazy {
        MeterBrightThemeAdapter(
            getContext(),
            intArrayOf(
                R.drawable.banner_meter_bright_ez2_day,
                R.drawable.banner_meter_bright_ez2_night
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(R.color.white)
        super.onCreate(savedInstanceState)
    }

    override fun initBinding(b: ViewDataBinding) {

        binding = b as ActivitySettingMeterBrightChooserBinding

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Switching between day and night redraws the knob and image from the level stored for
            // the new page.
            override fun onPageSelected(position: Int) {
                syncUI()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val dotsIndicator = binding.indicatorDots
        dotsIndicator.setupWithViewPager(binding.viewPager)

        val array = resources.getStringArray(R.array.setting_bright_array)
        binding.knobView.setScaleWithLabels(array)
        binding.textViewConfirm.clicks().subscribe { submitSettingSave() }
        binding.kgClose.clicks().subscribe { onBackPressed() }

        // The knob reports an index, which `fromIndex` turns into a level. The level goes to
        // whichever of day or night the pager currently shows. `syncUI` then refreshes the preview
        // and the confirm state.
        binding.knobView.setListener {
            val brightSetting = MeterBrightSetting.fromIndex(it)
            if (isNight()) {
                brightNightLevel = brightSetting
            } else {
                brightDayLevel = brightSetting
            }

            syncUI()
        }
        super.initBinding(b)
    }

    // Page 1 of the theme pager is the night setting
    private fun isNight(): Boolean {
        return binding.viewPager.currentItem == 1
    }


    /**
     * Both levels start from the stored EZ2 setting, or 0 when there is none. They are filled in
     * when the activity is constructed, before `onCreate`.
     */
    private var brightDayLevel = KGUtils.getEz2Setting()?.meterBrightSetting?.dayLevel ?: 0
    private var brightNightLevel = KGUtils.getEz2Setting()?.meterBrightSetting?.nightLevel ?: 0


    override fun syncUI() {
        binding.textViewConfirm.isEnabled = isEnable()
        // The level is converted back to a knob index, and that one index drives both the knob and
        // the preview image. If the index falls outside the five `brightImages`, `getOrNull`
        // leaves the current image unchanged.
        val level = if (isNight()) brightNightLevel else brightDayLevel
        val index = MeterBrightSetting.toIndex(level)
        binding.knobView.setProgress(index)
        brightImages.getOrNull(index)?.let {
            binding.imageBright.setImageResource(it)
        }
    }

    override fun submitCommand() {
        // The payload is two bytes, day first and then night. For example, day 2 and night 4 are
        // sent as `[toUnsigned(2), toUnsigned(4)]`.
        val data = byteArrayOf(ByteUtils.toUnsigned(brightDayLevel), ByteUtils.toUnsigned(brightNightLevel))
        meter.writeSubject().onNext(EZ2CmdTable.METER_BRIGHT.asWrite(data))
    }


    /**
     * Once the device confirms, the new pair is written into the stored EZ2 setting, so the next
     * launch starts from these levels.
     */
    override fun onSettingSaveSuccess(cmd: IResponseCommand<*, *>?) {
        super.onSettingSaveSuccess(cmd)
        val ez2Setting = KGUtils.getEz2Setting()
        ez2Setting.meterBrightSetting = MeterBrightSetting().apply {
            this.dayLevel = brightDayLevel
            this.nightLevel = brightNightLevel
        }
        KGUtils.saveEZ2SettingData(ez2Setting)
        syncUI()
    }

    override fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean {
        // The response is applied to a freshly loaded setting through `updateEZ2Setting`. The save
        // counts as successful only when both the day and night levels equal the values sent.
        val ez2Setting = KGUtils.getEz2Setting().also { updateEZ2Setting(command, it) }
        return ez2Setting.meterBrightSetting.dayLevel == brightDayLevel &&
                ez2Setting.meterBrightSetting.nightLevel == brightNightLevel
    }

    override val hud: HUDContainer
        get() = binding.hud

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_meter_bright_chooser
    }

    override fun buildMeter(): EZ2Meter {
        return EZ2Meter()
    }

    /**
     * Only responses whose control ID equals `GROUP_SETTING` are passed on to the save checks.
     */
    override fun filterCommand(command: IResponseCommand<*, *>): Boolean {
        return command.isControlIDEqual(EZ2CmdTable.GROUP_SETTING)
    }

    companion object {
        @JvmStatic
        fun start(fragment: Fragment) {
            val intent = Intent(fragment.context, SettingMeterBrightActivity::class.java)
            fragment.startActivity(intent)
        }

        /**
         * Preview drawables are indexed by knob position, 0 to 4.
         */
        private val brightImages = arrayOf(
            R.drawable.ic_meter_bright_0,
            R.drawable.ic_meter_bright_1,
            R.drawable.ic_meter_bright_2,
            R.drawable.ic_meter_bright_3,
            R.drawable.ic_meter_bright_4
        )
    }
}
