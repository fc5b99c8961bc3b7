/*
 * Lets the user edit per-theme color settings of an EZ2 meter, previewing each change on the
 * device and then saving every theme in a chain of write commands. A working copy of the stored
 * color setting feeds the theme pager, the color list and the on/off switch, and every UI handler
 * edits the sub-setting of currentTheme in that copy. Picking a color sends a preview command;
 * confirming starts a save at THEME_2, and each write response names the theme to save next. When
 * no theme is left, the copy becomes the saved snapshot and is written back to stored settings.
 */
package com.dordefen.kg.ui.setting.color

import com.jakewharton.rxbinding3.view.clicks
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dordefen.kg.R
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.databinding.ActivitySettingMeterColorBinding
import com.dordefen.kg.entity.setting.ColorTheme
import com.dordefen.kg.entity.setting.EZ2ColorSetting
import com.dordefen.kg.entity.setting.EZ2ColorSubSetting
import com.dordefen.kg.entity.setting.getDefaultColor
import com.dordefen.kg.ui.setting.BaseSettingActivity
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.dialog.KGProgressDialog
import com.dordefen.kg.view.hud.HUDContainer
import com.google.gson.Gson

class SettingColorActivity : BaseSettingActivity<EZ2Meter>() {

    private val gson = Gson()
    /**
     * Working copy, cloned so edits stay local until saved. Reading it for the first time also
     * fills savedSetting, so setting must be read before savedSetting is; initBinding does this
     * when it assigns pagerAdapter.colorSetting.
     */
    private val setting: EZ2ColorSetting by lazy {
        KGUtils.getEz2Setting().colorSetting.clone(gson).also { a ->
            savedSetting = a.clone(gson)
        }
    }

    /**
     * Snapshot of the last saved state, compared with setting to detect unsaved edits.
     */
    private lateinit var savedSetting: EZ2ColorSetting

    private lateinit var binding: ActivitySettingMeterColorBinding

    private val colorAdapter: ColorAdapter by lazy {
        // Rows with a null item are ignored.
        ColorAdapter { item -> onColorSelected(item ?: return@ColorAdapter) }
    }
    private val pagerAdapter: ColorThemeAdapter by lazy { ColorThemeAdapter(getContext(), ColorTheme.values()) }

    /**
     * Theme whose sub-setting the handlers edit; initBinding applies this starting value to the UI
     * before any page-change event arrives.
     */
    private var currentTheme: ColorTheme = ColorTheme.THEME_2

    @SuppressLint("CheckResult")
    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivitySettingMeterColorBinding

        pagerAdapter.colorSetting = setting
        binding.viewPager.let { p ->
            p.adapter = pagerAdapter
            p.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // getOrNull skips pager positions that have no matching ColorTheme.
                    ColorTheme.values().getOrNull(position)?.let { t ->
                        onThemeSelected(t)
                    }
                }
            })
            binding.indicatorDots.setupWithViewPager(p)
        }

        binding.switchThemeToggle.setOnCheckedChangeListener { _, isChecked -> onStateChange(isChecked) }

        binding.colorList.let { r ->
            r.adapter = colorAdapter
            r.setHasFixedSize(false)
        }

        binding.close.clicks().subscribe {
            onBackPressed()
        }
        binding.textViewConfirm.clicks().subscribe {
            submitSettingSave()
        }
        binding.buttonReset.clicks().subscribe {
            onColorReset()
        }

        // Fills title, hint, switch and color list for the starting theme.
        onThemeSelected(currentTheme)

        super.initBinding(b)
    }

    override fun onBackPressed() {
        // Relies on EZ2ColorSetting equality; any difference asks whether to discard the edits
        // before leaving.
        if (savedSetting != setting) {
            AlertDialog.Builder(this, R.style.AlertDialogCustom)
                    .setMessage(R.string.setting_edit_cancel_dialog)
                    .setCancelable(false)
                    .setNegativeButton(R.string.setting_edit_continue) { d, _ ->
                        d.dismiss()
                    }
                    .setPositiveButton(R.string.setting_edit_reset) { _, _ ->
                        super.onBackPressed()
                    }
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Closes the meter before the base class tears down.
        meter.close()
        super.onDestroy()
    }

    override fun syncUI() {
        binding.textViewConfirm.isEnabled = isEnable()
    }

    override fun submitCommand() {
        saveColor(ColorTheme.THEME_2)
    }

    override fun onSettingSaveResult(command: IResponseCommand<*, *>) {
        // Responses that arrive while no save progress dialog is showing are ignored.
        if (!KGProgressDialog.isShown(supportFragmentManager)) return
        // On Multi-return
        val result = command.data as? ByteArray
        val next = if (result != null) {
            // The first response byte is the theme index just saved; findNext turns it into the
            // next theme, or null once the last theme is done.
            val respTheme = ByteUtils.toInt(result[0])
            ColorTheme.findNext(respTheme)
        } else {
            // A response without a byte array payload ends the whole chain as an error.
            onSettingSaveError(command = command)
            return
        }
        if (next != null) {
            saveColor(next)
        } else {
            onSettingSaveSuccess(command)
        }
    }

    override fun onSettingSaveSuccess(cmd: IResponseCommand<*, *>?) {
        super.onSettingSaveSuccess(cmd)

        // Refresh the snapshot first, so a later back press sees no unsaved edits.
        savedSetting = setting.clone(gson)

        val ez2Setting = KGUtils.getEz2Setting()
        ez2Setting.colorSetting = savedSetting
        KGUtils.saveEZ2SettingData(ez2Setting)
    }

    override val hud: HUDContainer get() = binding.hud

    override fun buildMeter(): EZ2Meter = EZ2Meter()

    private fun onColorReset() {
        setting.getSubSetting(currentTheme)?.let { s ->
            s.color = getDefaultColor(currentTheme)
            // A reset also turns the theme on, and the switch is synced to true below.
            s.setState(true)
            binding.buttonReset.isEnabled = false
            syncSettingToUI(s.color, true)
        }
    }

    internal fun onColorSelected(rowItem: ColorAdapter.ColorRowItem) {
        setting.getSubSetting(currentTheme)?.let { s ->
            s.color = rowItem.color
        }
        // The same setting object is assigned again before the redraw of the current page.
        pagerAdapter.colorSetting = setting
        pagerAdapter.notifyUpdate(currentTheme, binding.viewPager)
        binding.buttonReset.isEnabled = rowItem.color != getDefaultColor(currentTheme)

        // Only previews; nothing is stored until the save chain finishes.
        showColor()
    }

    private fun onStateChange(stateOn: Boolean) {
        colorAdapter.enable = stateOn

        setting.getSubSetting(currentTheme)?.let { s ->
            s.setState(stateOn)
        }
        pagerAdapter.notifyUpdate(currentTheme, binding.viewPager)
        binding.buttonReset.isEnabled = if (stateOn) {
            // If no row is chosen, null differs from the default and reset stays enabled.
            colorAdapter.currentChoose?.color != getDefaultColor(currentTheme)
        } else {
            // State is Off
            true
        }
    }

    private fun onThemeSelected(theme: ColorTheme) {
        currentTheme = theme

        binding.textViewTypeTitle.setText(theme.titleRes)
        binding.textviewHint2.visibility = if (theme == ColorTheme.THEME_2) View.VISIBLE else View.GONE

        setting.getSubSetting(theme)?.let { s ->
            val stateOn = s.isOn()
            // This can be overridden: if syncSettingToUI changes the switch, its listener runs
            // onStateChange, which recomputes the reset button.
            binding.buttonReset.isEnabled = s.color != getDefaultColor(currentTheme)

            syncSettingToUI(s.color, stateOn)
        }
    }

    private fun syncSettingToUI(color: Int, isEnable: Boolean) {
        colorAdapter.setChoose(color)
        colorAdapter.enable = isEnable
        // currentIndex is read after setChoose, so the list scrolls to the newly chosen row.
        binding.colorList.smoothScrollToPosition(colorAdapter.currentIndex)
        binding.switchThemeToggle.isChecked = isEnable

        pagerAdapter.notifyUpdate(currentTheme, binding.viewPager)
    }

    private fun showColor() {
        // Previews are dropped while the meter is disconnected.
        if (!meter.isConnectOn) return

        val command = toCommand(setting, currentTheme, false)
        if (command != null) {
            meter.writeSubject().onNext(EZ2CmdTable.METER_COLOR.asWrite(command))
        }
    }


    /**
     * Unlike showColor, this does not check the connection; a theme with no sub-setting sends
     * nothing.
     */
    private fun saveColor(colorTheme: ColorTheme) {
        val command = toCommand(setting, colorTheme)
        if (command != null) {
            meter.writeSubject().onNext(EZ2CmdTable.METER_COLOR.asWrite(command))
        }
    }

    override fun filterCommand(command: IResponseCommand<*, *>) =
            command.isControlIDEqual(EZ2CmdTable.METER_COLOR) && command.isWrite

    private fun toCommand(setting: EZ2ColorSetting, theme: ColorTheme, isSave: Boolean = true)
            = setting.getSubSetting(theme)?.let { s -> toCommand(s, isSave) }

    /**
     * Six bytes: theme index, state, save flag, then red, green and blue. For example, saving
     * theme index 1, on, with red 255 gives 1, state, 0x01, 255, green, blue.
     */
    private fun toCommand(subSetting: EZ2ColorSubSetting, isSave: Boolean = true): ByteArray
            = byteArrayOf(
                subSetting.theme.index.toByte(),
                subSetting.getState().toByte(),
                if (isSave) 0x01.toByte() else 0x00.toByte(), // 0x00: 띄우기, 0x01: 저장
                ByteUtils.toUnsigned(subSetting.r()),
                ByteUtils.toUnsigned(subSetting.g()),
                ByteUtils.toUnsigned(subSetting.b())
            )


    override fun getLayoutId(): Int = R.layout.activity_setting_meter_color

    /**
     * Seconds allowed for a save before it times out.
     */
    override fun getTimeoutSec(): Long = 5

    companion object {

        fun start(fragment: Fragment) = fragment.startActivity(Intent(fragment.context, SettingColorActivity::class.java))

        @Deprecated("DEBUG Only")
        fun start(activity: Activity) = activity.startActivity(Intent(activity, SettingColorActivity::class.java))
    }
}
