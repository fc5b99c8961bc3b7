package com.dordefen.kg.ui.setting

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.network.client.ApiClient
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.ui.setting.accident.AccidentActivity
import com.dordefen.kg.ui.setting.choose.SettingChoosableSubject
import com.dordefen.kg.ui.setting.choose.SettingChooseKnobActivity
import com.dordefen.kg.ui.setting.choose.SettingItemInstances.LightDelayOffSecKG
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.knob.KnobView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The settings of a KG meter (firmware 5.1) against its stand-in. */
class KgSettingsTest : SettingTestBase() {

    @Test // J72
    fun lightDelayKnobWritesTheDelayAndBackReturnsIt() {
        val meter = linkKg()
        val screen = openFromMain(SettingChooseKnobActivity::class.java) {
            SettingChooseKnobActivity.start(it, SettingChoosableSubject.LIGHT_DELAY, 0)
        }
        screen.findViewById<KnobView>(R.id.knob_view).setProgress(2)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("write acknowledged") { shows(screen, R.string.ble_success) }
        assertEquals(2 shl 1 or 1, meter.settings[0x06])
        screen.onBackPressed()
        assertEquals(LightDelayOffSecKG.S_20, shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_DATA"))
    }

    @Test // J76
    fun overspeedAlertWritesOnAndSpeedAndStoresThemOnTheAck() {
        val meter = linkKg()
        val screen = openFromMain(SpeedSettingActivity::class.java) { SpeedSettingActivity.start(it, Scooter.KG_METER) }
        screen.findViewById<SwitchCompat>(R.id.speed_toggle).isChecked = true
        turn(screen.findViewById(R.id.knob_view), 25)
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("saved") { shows(screen, R.string.hud_api_success) }
        assertEquals(65 shl 1 or 1, meter.settings[0x05])
        assertEquals(65, KGUtils.getKgSetting().overspeedSetting.speeding)
        assertTrue(KGUtils.getKgSetting().overspeedSetting.speedOn)
    }

    @Test // J85
    fun accidentAlertEditsTheContactAndListsPastReports() {
        signIn("0912345678", "abc12345")
        SSOUtils.saveChooseScooter(SSOUtils.getScooters(app)[0])
        val token = SSOUtils.getToken(app)
        ApiClient(KGClientCreator.getNormalClient()).insertAccidentReport(token, 121.5, 25.0).blockingGet()
        val screen = openFromMain(AccidentActivity::class.java) { AccidentActivity.start(it) }
        val name = screen.findViewById<EditText>(R.id.edit_text_name)
        waitFor("contact loaded") { name.text.toString() == "Hua Wang" }
        waitFor("report listed") { screen.findViewById<RecyclerView>(R.id.list_view).adapter!!.itemCount == 1 }
        screen.findViewById<SwitchCompat>(R.id.accident_toggle).isChecked = true
        click(screen.findViewById(R.id.text_view_confirm))
        name.setText("Li Wang")
        screen.findViewById<EditText>(R.id.edit_text_phone).setText("0911222333")
        click(screen.findViewById(R.id.text_view_confirm))
        waitFor("contact changed") { shows(screen, R.string.hud_change_success) }
        screen.onBackPressed()
        assertTrue(KGUtils.getKgSetting().accident.enable)
        assertEquals("Li Wang", com.dordefen.kg.network.client.SSOApiClient(KGClientCreator.getNormalClient())
            .getAccountInfo(token).blockingGet().data.urgentName)
    }
}
