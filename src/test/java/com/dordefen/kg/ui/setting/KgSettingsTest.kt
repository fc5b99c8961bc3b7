package com.dordefen.kg.ui.setting

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.network.client.ApiClient
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.SSOApiClient
import com.dordefen.kg.ui.setting.accident.AccidentActivity
import com.dordefen.kg.ui.setting.choose.SettingChoosableSubject
import com.dordefen.kg.ui.setting.choose.SettingChooseKnobActivity
import com.dordefen.kg.ui.setting.choose.SettingChooseLinearActivity
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.LightDelayOffSecKG
import com.dordefen.kg.ui.setting.sound.SettingSoundActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.knob.KnobView
import com.dordefen.kg.view.knob.SeekLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The settings tab with a KG meter (firmware 5.1) on its stand-in. */
class KgSettingsTest : SettingTestBase() {

    @Test // J67, J106: paired after the launch; the home page's reads bring the meter's pages once the tab is shown
    fun tabShowsTheNewMetersCategoriesWithValuesReadFromTheMeter() {
        // Seeds byte 3 with (60 shl 1 or 1) = 121 before the tab opens; the overspeed row must
        // then show "60", the value above the low bit.
        linkKg(afterLaunch = true).settingBytes[3] = (60 shl 1 or 1).toByte()
        val main = settingsTab()
        // Categories and row values depend on reads made after linking, so both are polled.
        waitFor("new meter's categories") { categories(main) == listOf("Light", "Sound", "Meter", "Speed", "Other") }
        waitFor("overspeed read from the meter") { value(main, R.string.setting_speed_switch) == "60" }
        assertTrue(row(main, R.string.setting_light_strong) != null && row(main, R.string.setting_meter_date) != null)
        assertTrue(row(main, R.string.dvr_setting_title) != null)
    }

    @Test // J68
    fun breathLightSwitchIsWrittenAndReadBack() {
        val meter = linkKg()
        val main = settingsTab()
        // The switch is off before the click, so the true read back comes from the write.
        assertEquals(false, value(main, R.string.setting_light_breath))
        click(row(main, R.string.setting_light_breath)!!)
        waitFor("read back on") { value(main, R.string.setting_light_breath) == true }
        // Masks byte 0 to its top bit, so the other bits of that byte don't affect the check.
        assertEquals(0x80, meter.settingBytes[0].toInt() and 0x80)
        assertTrue(KGUtils.getKgSetting().toggleBreatheLight)
    }

    @Test // J72
    fun lightDelayKnobWritesTheDelayAndTheRowShowsIt() {
        val meter = linkKg()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_light_delay, SettingChooseKnobActivity::class.java)
        // Knob position 2 writes (2 shl 1 or 1) = 5 to register 0x06, and the row shows "20".
        screen.findViewById<KnobView>(R.id.knob_view).setProgress(2)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("write acknowledged") { shows(screen, R.string.ble_success) }
        assertEquals(2 shl 1 or 1, meter.settings[0x06])
        backTo(main, screen)
        waitFor("row shows 20 s") { value(main, R.string.setting_light_delay) == "20" }
    }

    @Test // J76
    fun overspeedAlertWritesOnAndSpeedAndStoresThemOnTheAck() {
        val meter = linkKg()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_speed_switch, SpeedSettingActivity::class.java)
        screen.findViewById<SwitchCompat>(R.id.speed_toggle).isChecked = true
        // Knob position 25 with the toggle on writes (65 shl 1 or 1) = 131 to register 0x05, and
        // the row shows "65", so knob positions sit 40 below the speed.
        turn(screen.findViewById(R.id.knob_view), 25)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertEquals(65 shl 1 or 1, meter.settings[0x05])
        // Finishing first lets backTo skip its back press.
        screen.finish()
        backTo(main, screen)
        waitFor("row shows 65") { value(main, R.string.setting_speed_switch) == "65" }
    }

    @Test // J80
    fun soundStyleIsPreviewedOnTheMeterThenSaved() {
        val meter = linkKg()
        val main = settingsTab()
        val screen = tap(main, R.string.setting_sound_title, SettingSoundActivity::class.java)
        // Row 2 of the style list; before confirm, the meter must receive a frame whose first two
        // bytes match.
        click(row(screen.findViewById(R.id.color_list), 2))
        waitFor("sample played on the meter") { meter.received.any { it[0] == 0xA4.toByte() && it[1] == 1.toByte() } }
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        // Style index 2 lands in the first byte of both sound slots, and the row shows "Style 3",
        // counting from 1.
        assertEquals(2, meter.soundSlots[1][0].toInt())
        assertEquals(2, meter.soundSlots[0][0].toInt())
        backTo(main, screen)
        waitFor("row shows the style") { value(main, R.string.setting_sound_title) == "Style 3" }
    }

    @Test // J85
    fun accidentAlertEditsTheContactAndListsPastReports() {
        linkKg()
        val token = SSOUtils.getToken(app)
        // One report is inserted on the server for the member's token before the screen opens, so
        // the list must hold exactly one.
        ApiClient(KGClientCreator.getNormalClient()).insertAccidentReport(token, 121.5, 25.0).blockingGet()
        val main = settingsTab()
        val screen = tap(main, R.string.accident_title, AccidentActivity::class.java)
        val name = screen.findViewById<EditText>(R.id.edit_text_name)
        // The contact comes from the seeded account.
        waitFor("contact loaded") { name.text.toString() == "Hua Wang" }
        waitFor("report listed") { screen.findViewById<RecyclerView>(R.id.list_view).adapter!!.itemCount == 1 }
        screen.findViewById<SwitchCompat>(R.id.accident_toggle).isChecked = true
        // The first confirm saves with the alert toggle on; the name and phone are then edited and
        // confirmed a second time.
        click(screen.findViewById(R.id.text_view_confirm))
        name.setText("Li Wang")
        screen.findViewById<EditText>(R.id.edit_text_phone).setText("0911222333")
        click(screen.findViewById(R.id.text_view_confirm))
        // The change is checked in the server's account info, not on the screen.
        waitFor("contact changed") { SSOApiClient(KGClientCreator.getNormalClient()).getAccountInfo(token).blockingGet().data.urgentName == "Li Wang" }
        backTo(main, screen)
        waitFor("row shows the alert on") { value(main, R.string.accident_title) == true }
    }

    @Test // J86 (no caller: started directly)
    fun linearChooserWritesTheChosenPositionReadsItBackAndReturnsIt() {
        val meter = linkKg()
        // No settings row opens this chooser, so openFromMain gives the launcher a bare Fragment
        // to start it from, for LIGHT_DELAY at position 0.
        val screen = openFromMain(SettingChooseLinearActivity::class.java) {
            SettingChooseLinearActivity.start(it, SettingChoosableSubject.LIGHT_DELAY, 0)
        }
        screen.findViewById<SeekLine>(R.id.seek_line).setProgress(2)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("read back") { shows(screen, R.string.ble_success) }
        // The plain position 2 reaches register 0x06, without the shift and low bit the knob
        // screen writes.
        assertEquals(2, meter.settings[0x06])
        screen.onBackPressed()
        // Going back returns position 2 as S_20 in the result's EXTRA_DATA extra.
        assertEquals(LightDelayOffSecKG.S_20, shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_DATA"))
    }
}
