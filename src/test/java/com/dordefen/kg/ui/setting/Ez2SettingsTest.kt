package com.dordefen.kg.ui.setting

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.entity.setting.COLOR_GREEN
import com.dordefen.kg.entity.setting.ColorTheme
import com.dordefen.kg.network.entity.CarType
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.ui.setting.bright.SettingMeterBrightActivity
import com.dordefen.kg.ui.setting.choose.BoxDelayCloseSecEZ2
import com.dordefen.kg.ui.setting.choose.ChooseBoxDelayEZ2Activity
import com.dordefen.kg.ui.setting.choose.ChooseLightDelayEZ2Activity
import com.dordefen.kg.ui.setting.choose.ChooseRechargeEZ2Activity
import com.dordefen.kg.ui.setting.choose.LightDelayOffSecEZ2
import com.dordefen.kg.ui.setting.choose.RechargeItemEZ2
import com.dordefen.kg.ui.setting.color.SettingColorActivity
import com.dordefen.kg.ui.setting.rescue.RescuePasswordActivity
import com.dordefen.kg.util.KGUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The settings of an EZ2 meter against its stand-in: each save is confirmed by the meter's read-back. */
class Ez2SettingsTest : SettingTestBase() {

    @Test // J72
    fun lightDelayIsConfirmedByTheSettingGroupAndKeptOnBack() {
        val meter = linkEz2()
        val screen = openFromMain(ChooseLightDelayEZ2Activity::class.java) { ChooseLightDelayEZ2Activity.start(it) }
        turn(screen.findViewById(R.id.knob_view), LightDelayOffSecEZ2.values()[2].ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertEquals(LightDelayOffSecEZ2.values()[2].toCmdData().toByte(), meter.settingBlock[9])
        screen.onBackPressed()
        assertEquals(LightDelayOffSecEZ2.values()[2], KGUtils.getEz2Setting().lightDelayOffSecEz2)
    }

    @Test // J73
    fun seatBoxDelayIsConfirmedByTheSettingGroup() {
        val meter = linkEz2()
        val screen = openFromMain(ChooseBoxDelayEZ2Activity::class.java) { ChooseBoxDelayEZ2Activity.start(it) }
        val last = BoxDelayCloseSecEZ2.values().last()
        turn(screen.findViewById(R.id.knob_view), last.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertEquals(last.toCmdData().toByte(), meter.settingBlock[11])
        screen.onBackPressed()
        assertEquals(last, KGUtils.getEz2Setting().boxDelay)
    }

    @Test // J74
    fun rechargeLevelIsConfirmedByTheSettingGroup() {
        val meter = linkEz2()
        val screen = openFromMain(ChooseRechargeEZ2Activity::class.java) { ChooseRechargeEZ2Activity.start(it) }
        turn(screen.findViewById(R.id.knob_view), RechargeItemEZ2.HIGH.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertEquals(100.toByte(), meter.settingBlock[14])
        screen.onBackPressed()
        assertEquals(RechargeItemEZ2.HIGH, KGUtils.getEz2Setting().charge)
    }

    @Test // J76
    fun overspeedAlertIsConfirmedByTheSettingGroup() {
        val meter = linkEz2()
        val screen = openFromMain(SpeedSettingActivity::class.java) { SpeedSettingActivity.start(it, Scooter.EZ2_METER) }
        screen.findViewById<SwitchCompat>(R.id.speed_toggle).isChecked = true
        turn(screen.findViewById(R.id.knob_view), 30)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertEquals((70 shl 1 or 1).toByte(), meter.settingBlock[0])
        assertEquals(70, KGUtils.getEz2Setting().overspeedSetting.speeding)
    }

    @Test // J77
    fun colourThemeIsPreviewedThenSavedThemeByTheme() {
        val meter = linkEz2()
        val screen = openFromMain(SettingColorActivity::class.java) { SettingColorActivity.start(it) }
        screen.findViewById<SwitchCompat>(R.id.switch_theme_toggle).isChecked = true
        click(row(screen.findViewById(R.id.color_list), 4))
        waitFor("preview sent") { meter.received.any { it[0] == 0x91.toByte() && it[1] == 0.toByte() && it[5] == 0.toByte() } }
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertTrue(meter.colorBlock[4] != 0.toByte())
        assertEquals(COLOR_GREEN, KGUtils.getEz2Setting().colorSetting.getSubSetting(ColorTheme.THEME_2)!!.color)
        assertTrue(KGUtils.getEz2Setting().colorSetting.getSubSetting(ColorTheme.THEME_2)!!.isOn())
    }

    @Test // J78
    fun brightnessIsConfirmedByTheSettingGroup() {
        val meter = linkEz2()
        val screen = openFromMain(SettingMeterBrightActivity::class.java) { SettingMeterBrightActivity.start(it) }
        turn(screen.findViewById(R.id.knob_view), 4)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertArrayEquals(byteArrayOf(100, 20), meter.settingBlock.copyOfRange(12, 14))
        assertEquals(100, KGUtils.getEz2Setting().meterBrightSetting.dayLevel)
    }

    @Test // J79
    fun rescuePasswordIsSwitchedOnAndChanged() {
        val meter = linkEz2()
        val screen = openFromMain(RescuePasswordActivity::class.java) { RescuePasswordActivity.start(it.requireContext(), CarType.EZ2_ABS) }
        click(screen.findViewById(R.id.llSwitch))
        waitFor("switched on") { KGUtils.getEz2Setting().rescue.powerRescue.toggleRescuePasswordOn }
        click(screen.findViewById(R.id.tv_change))
        screen.findViewById<EditText>(R.id.et).setText("1357")
        click(screen.findViewById(R.id.tv_save))
        waitFor("changed") { KGUtils.getEz2Setting().rescue.powerRescue.rescuePassword == "1357" }
        assertArrayEquals(byteArrayOf(1, 1, 3, 5, 7), meter.rescuePassword.copyOfRange(0, 5))
    }
}
