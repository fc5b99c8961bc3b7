package com.dordefen.kg.ui.setting

import com.dordefen.kg.R
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd
import com.dordefen.kg.ui.setting.choose.SettingChooseKnobActivity
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.AutoLockDistance
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.RechargeItemEZ
import com.dordefen.kg.view.knob.KnobView
import com.dordefen.kg.view.knob.SeekLine
import org.junit.Assert.assertEquals
import org.junit.Test

/** The settings tab with an EZ scooter, paired as its bind screen does, on its stand-in. */
class EzSettingsTest : SettingTestBase() {

    @Test // J67
    fun tabListsTheEzRowsOnOnePage() {
        pairEz()
        val main = settingsTab()
        assertEquals(listOf("Settings"), categories(main))
        // Each expected row must be found on the single page; the title string is the assertion
        // message, so a missing row is named.
        for (title in intArrayOf(R.string.setting_charge, R.string.setting_auto_lock, R.string.setting_two_lock, R.string.setting_kick_to_go)) {
            assertEquals(main.getString(title), true, row(main, title) != null)
        }
    }

    @Test // J70
    fun kickToGoSwitchIsWrittenAndReadBack() {
        val scooter = pairEz()
        val main = settingsTab()
        click(row(main, R.string.setting_kick_to_go)!!)
        waitFor("read back on") { value(main, R.string.setting_kick_to_go) == true }
        assertEquals(1L, scooter.setting(2039))
    }

    @Test // J71
    fun tabReadsTheScootersSettingsWhenShown() {
        pairEz()
        // A fresh EZMeter handle writes both auto-lock values as 1 before the tab exists; the tab
        // must read them when shown and display that pair as FAR.
        EZMeter().writeSubject().apply {
            onNext(EZSettingCmd.SETTING_AUTO_LOCK.asWrite(1L))
            onNext(EZSettingCmd.SETTING_AUTO_LOCK_HOLD.asWrite(1L))
        }
        val main = settingsTab()
        waitFor("auto-lock read") { value(main, R.string.setting_auto_lock) == AutoLockDistance.FAR.mainDisplayText }
    }

    @Test // J74
    fun rechargeIsRefusedWhileLockedThenWritten() {
        val scooter = pairEz()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_charge, SettingChooseKnobActivity::class.java)
        screen.findViewById<KnobView>(R.id.knob_view).setProgress(RechargeItemEZ.HIGH.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        // The scooter is still locked, so the first confirm is refused with the power-off HUD.
        waitFor("refused while locked") { shows(screen, R.string.hud_ez_power_off) }
        powerOn(scooter)
        // The same choice is confirmed again after powerOn; success here shows ble_success, not
        // the HUD the meter screens use.
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("written") { shows(screen, R.string.ble_success) }
        // HIGH is kept as 15 at setting 2012.
        assertEquals(15L, scooter.setting(2012))
        backTo(main, screen)
        waitFor("row shows it") { value(main, R.string.setting_charge) == RechargeItemEZ.HIGH.mainDisplayText }
    }

    @Test // J75
    fun autoLockFarWritesTheSwitchThenTheHold() {
        val scooter = pairEz()
        // Powered on before the tab opens, so the write is not refused.
        powerOn(scooter)
        val main = settingsTab()
        val screen = tap(main, R.string.setting_auto_lock, SettingAutoLockActivity::class.java)
        screen.findViewById<SeekLine>(R.id.seek_line).setProgress(AutoLockDistance.FAR.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        // Setting 2026 is written after 2025, so once it holds 1 the earlier setting is already
        // written when asserted; both at 1 give FAR, as in the read test above.
        waitFor("hold written") { scooter.setting(2026) == 1L }
        assertEquals(1L, scooter.setting(2025))
        backTo(main, screen)
        waitFor("row shows it") { value(main, R.string.setting_auto_lock) == AutoLockDistance.FAR.mainDisplayText }
    }
}
