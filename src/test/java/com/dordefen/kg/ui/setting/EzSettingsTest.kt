package com.dordefen.kg.ui.setting

import com.dordefen.kg.R
import com.dordefen.kg.ui.setting.choose.SettingChoosableSubject
import com.dordefen.kg.ui.setting.choose.SettingChooseKnobActivity
import com.dordefen.kg.ui.setting.choose.SettingChooseLinearActivity
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.AutoLockDistance
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.RechargeItemEZ
import com.dordefen.kg.view.knob.SeekLine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The settings of an EZ scooter against its stand-in, paired as the bind screen does. */
class EzSettingsTest : SettingTestBase() {

    @Test // J74
    fun rechargeIsRefusedWhileLockedThenWritten() {
        val scooter = pairEz()
        val screen = openFromMain(SettingChooseKnobActivity::class.java) {
            SettingChooseKnobActivity.start(it, SettingChoosableSubject.RECHARGE, 0)
        }
        screen.findViewById<com.dordefen.kg.view.knob.KnobView>(R.id.knob_view).setProgress(RechargeItemEZ.HIGH.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("refused while locked") { shows(screen, R.string.hud_ez_power_off) }
        powerOn(scooter)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("written") { shows(screen, R.string.ble_success) }
        assertEquals(15L, scooter.setting(2012))
        screen.onBackPressed()
        assertEquals(RechargeItemEZ.HIGH, shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_DATA"))
    }

    @Test // J75
    fun autoLockFarWritesTheSwitchThenTheHold() {
        val scooter = pairEz()
        powerOn(scooter)
        val screen = openFromMain(SettingAutoLockActivity::class.java) { SettingAutoLockActivity.start(it) }
        screen.findViewById<SeekLine>(R.id.seek_line).setProgress(AutoLockDistance.FAR.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("hold written") { scooter.setting(2026) == 1L }
        assertEquals(1L, scooter.setting(2025))
        screen.onBackPressed()
        assertEquals(AutoLockDistance.FAR, com.dordefen.kg.util.KGUtils.getEzSetting().autoLock)
    }

    @Test // J86
    fun linearChooserWritesTheChosenPositionAndReturnsIt() {
        val scooter = pairEz()
        powerOn(scooter)
        val screen = openFromMain(SettingChooseLinearActivity::class.java) {
            SettingChooseLinearActivity.start(it, SettingChoosableSubject.RECHARGE, 0)
        }
        screen.findViewById<SeekLine>(R.id.seek_line).setProgress(RechargeItemEZ.MID.ordinal)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("written") { scooter.setting(2012) == RechargeItemEZ.MID.ordinal.toLong() }
        idle(1_000) { false }
        screen.onBackPressed()
        assertEquals(RechargeItemEZ.MID, shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_DATA"))
    }
}
