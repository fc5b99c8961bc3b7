package com.dordefen.kg.ui.setting

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.dordefen.kg.R
import com.dordefen.kg.entity.setting.COLOR_GREEN
import com.dordefen.kg.entity.setting.ColorTheme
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
import org.junit.Test

/** The settings tab with an EZ2 meter (DCU A240) on its stand-in: each save is confirmed by the meter's read-back. */
class Ez2SettingsTest : SettingTestBase() {

    @Test // J67: paired after the launch
    fun tabListsTheRescuePasswordForThisDcuAndShowsSafeMode() {
        // With afterLaunch the launcher starts first and the meter links through the service it
        // asked for, so the tab already exists when the link comes up and its categories must
        // reflect the EZ2 meter.
        val meter = linkEz2(afterLaunch = true)
        val main = settingsTab()
        assertEquals(listOf("Light", "Sound", "Meter", "Speed", "Body"), categories(main))
        // The rescue row appears later than the categories, so it is polled rather than checked
        // once.
        waitFor("rescue password row for DCU A240") { row(main, R.string.setting_help_password) != null }
        meter.safeMode = true
        waitFor("safe mode HUD") { shows(main, R.string.hud_ez2_safe_mode) }
    }

    @Test // J69
    fun homecomingLightSwitchIsConfirmedByPollingTheGroup() {
        val meter = linkEz2()
        val main = settingsTab()
        // The switch starts off, so the true read back below can only come from this click.
        assertEquals(false, value(main, R.string.setting_light_return))
        click(row(main, R.string.setting_light_return)!!)
        waitFor("read back on") { value(main, R.string.setting_light_return) == true }
        assertEquals(1.toByte(), meter.settingBlock[15])
    }

    @Test // J72
    fun lightDelayIsConfirmedByTheSettingGroupAndKeptOnBack() {
        val meter = linkEz2()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_light_delay, ChooseLightDelayEZ2Activity::class.java)
        // Takes the third entry, ordinal 2; the knob position is the ordinal, and toCmdData gives
        // the byte the meter should keep.
        val choice = LightDelayOffSecEZ2.values()[2]
        turn(screen.findViewById(R.id.knob_view), choice.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        // The delay lands at byte 9 of the setting block.
        assertEquals(choice.toCmdData().toByte(), meter.settingBlock[9])
        backTo(main, screen)
        // After backTo resumes the launcher the row must show the choice's display text, so the
        // setting outlives leaving the screen.
        waitFor("row shows it") { value(main, R.string.setting_light_delay) == choice.mainDisplayText }
    }

    @Test // J73
    fun seatBoxDelayIsConfirmedByTheSettingGroup() {
        val meter = linkEz2()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_box_title, ChooseBoxDelayEZ2Activity::class.java)
        // The last entry tests the knob's far end; its byte goes to index 11.
        val last = BoxDelayCloseSecEZ2.values().last()
        turn(screen.findViewById(R.id.knob_view), last.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertEquals(last.toCmdData().toByte(), meter.settingBlock[11])
        backTo(main, screen)
        waitFor("row shows it") { value(main, R.string.setting_box_title) == last.mainDisplayText }
    }

    @Test // J74
    fun rechargeLevelIsConfirmedByTheSettingGroup() {
        val meter = linkEz2()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_charge, ChooseRechargeEZ2Activity::class.java)
        turn(screen.findViewById(R.id.knob_view), RechargeItemEZ2.HIGH.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        // HIGH is kept as 100 at byte 14; the expectation is a literal, not taken from the enum.
        assertEquals(100.toByte(), meter.settingBlock[14])
        backTo(main, screen)
        waitFor("row shows it") { value(main, R.string.setting_charge) == RechargeItemEZ2.HIGH.mainDisplayText }
    }

    @Test // J77
    fun colourThemeIsPreviewedThenSavedThemeByTheme() {
        val meter = linkEz2()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_meter_color, SettingColorActivity::class.java)
        // The theme toggle is set directly, without a click, before row 4 is picked.
        screen.findViewById<SwitchCompat>(R.id.switch_theme_toggle).isChecked = true
        click(row(screen.findViewById(R.id.color_list), 4))
        // Picking a row sends a preview before any confirm; any received frame with the expected
        // bytes at indexes 0, 1 and 5 counts.
        waitFor("preview sent") { meter.received.any { it[0] == 0x91.toByte() && it[1] == 0.toByte() && it[5] == 0.toByte() } }
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        // After saving, bytes 4 to 7 of the colour block must match, and the app's cached EZ2
        // setting must give THEME_2 the green colour.
        assertArrayEquals(byteArrayOf(2, 0, 235.toByte(), 60), meter.colorBlock.copyOfRange(4, 8))
        assertEquals(COLOR_GREEN, KGUtils.getEz2Setting().colorSetting.getSubSetting(ColorTheme.THEME_2)!!.color)
        // Finishing first makes backTo skip its back press; it only hands over a result, if there
        // is one, and resumes the launcher.
        screen.finish()
        backTo(main, screen)
        // With the toggle on, the row shows the "open" string rather than a colour.
        waitFor("row shows it on") { value(main, R.string.setting_meter_color) == main.getString(R.string.open) }
    }

    @Test // J78
    fun brightnessIsConfirmedByTheSettingGroup() {
        val meter = linkEz2()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_meter_bright, SettingMeterBrightActivity::class.java)
        // Knob position 4 shows as "Level 5" on the row, so positions count from 0 and levels from
        // 1; the save writes the two bytes at indexes 12 and 13.
        turn(screen.findViewById(R.id.knob_view), 4)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertArrayEquals(byteArrayOf(100, 20), meter.settingBlock.copyOfRange(12, 14))
        screen.finish()
        backTo(main, screen)
        waitFor("row shows level 5") { value(main, R.string.setting_meter_bright) == "Level 5" }
    }

    @Test // J79
    fun rescuePasswordIsSwitchedOnAndChanged() {
        val meter = linkEz2()
        val main = settingsTab()
        waitFor("rescue password row") { row(main, R.string.setting_help_password) != null }
        val screen = tap(main, R.string.setting_help_password, RescuePasswordActivity::class.java)
        click(screen.findViewById(R.id.llSwitch))
        waitFor("switched on") { KGUtils.getEz2Setting().rescue.powerRescue.toggleRescuePasswordOn }
        click(screen.findViewById(R.id.tv_change))
        screen.findViewById<EditText>(R.id.et).setText("1357")
        click(screen.findViewById(R.id.tv_save))
        waitFor("changed") { KGUtils.getEz2Setting().rescue.powerRescue.rescuePassword == "1357" }
        assertArrayEquals(byteArrayOf(1, 1, 3, 5, 7), meter.rescuePassword.copyOfRange(0, 5))
        screen.finish()
        backTo(main, screen)
        // This is a switch row, so value gives its checked state.
        waitFor("row shows it on") { value(main, R.string.setting_help_password) == true }
    }
}
