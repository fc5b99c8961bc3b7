package com.dordefen.kg.ui.other.update

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.ez2.Ez2BleService
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.ui.MainActivity
import com.dordefen.kg.ui.other.ButtonContent
import com.dordefen.kg.ui.other.OthersTestBase
import com.dordefen.kg.util.GlobalLiveData
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import stubs.meter.Ez2MeterStandIn
import stubs.meter.MeterStandInClient

/** J97-J98: the EZ2 DCU firmware OTA and its schedule, against the stand-in server and EZ2 meter. */
class MeterOtaTest : OthersTestBase() {
    private lateinit var meter: Ez2MeterStandIn
    private var service: ServiceController<Ez2BleService>? = null

    /** The seeded member's EZ2 scooter (the store has DCU A230 running, the meter reports A231), its meter on the stand-in radio, linked. */
    @Before
    fun linkEz2Meter() {
        phoneReady()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
        // A new process starts with no reported version; the host keeps the last test's.
        GlobalLiveData.ez2Version.value = null
        signIn("0912345678", "abc12345")
        val scooter = SSOUtils.getScooters(app).first { it.isEZ2Meter() }
        SSOUtils.saveChooseScooter(scooter)
        meter = Ez2MeterStandIn(scooter.ecu_mac)
        "A231A231".toByteArray().copyInto(meter.settingBlock, 1)
        meter.bindCode = byteArrayOf(1, 2, 3, 4)
        KGPreference.writeString(app, scooter.vin, "01020304")
        MeterStandInClient.get().add(meter)
        EZ2Meter().checkServiceSource()
        val intent: Intent = shadowOf(app as android.app.Application).nextStartedService
        service = Robolectric.buildService(Ez2BleService::class.java, intent).create().startCommand(0, 1)
        waitUntil("the EZ2 link") { EZ2Meter().currentState() == KGBLEState.VERSION_CHECKED }
        readSettings()
    }

    @After
    fun unplug() {
        service?.destroy()
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    /** Reads GROUP_SETTING into the EZ2 settings, as the home page's polling does. */
    private fun readSettings() {
        val reply = EZ2Meter().readObservable().filter { it.isControlIDEqual(EZ2CmdTable.GROUP_SETTING) }.take(1).test()
        EZ2Meter().writeSubject().onNext(EZ2CmdTable.GROUP_SETTING.asRead())
        waitUntil("GROUP_SETTING") { reply.valueCount() == 1 }
        KGUtils.getEz2Setting().updateFromCommand(reply.values()[0])
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** MainActivity's others tab, its version button, the DCU update row. */
    private fun ota(): MeterOTAActivity {
        val version = open(ButtonContent.BUTTON_VERSION, VersionActivity::class.java)
        waitUntil("the DCU update offer") { version.viewModel.hasOtaUpdate.get() }
        click(version.findViewById(R.id.ll_ez2_ota))
        return follow(version, MeterOTAActivity::class.java)
    }

    @Test // J33: the DCU version the meter reports reaches the store once a link, not on every report
    fun j33_dcuVersionPostedOncePerLink() {
        val store = StoreApiClient(KGClientCreator.getNormalClient())
        waitUntil("the reported version at the store") { store.getDcuVersion(SSOUtils.getCurrentMdno()).blockingGet() == "A231" }
        "A235".toByteArray().copyInto(meter.settingBlock, 1)
        readSettings()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals("A231", store.getDcuVersion(SSOUtils.getCurrentMdno()).blockingGet())
    }

    @Test
    fun j97_dcuFirmwareDownloadedSentAndInstalled() {
        val ota = ota()
        val confirm = ota.findViewById<TextView>(R.id.textview_confirm)
        waitUntil("the download offer") { text(ota, R.id.textview_confirm) == ota.getString(R.string.setting_meter_update_action_download_start) }
        click(confirm)
        waitUntil("the upload offer") { text(ota, R.id.textview_confirm) == ota.getString(R.string.setting_meter_update_action_upload) }
        click(confirm)
        waitUntil("the image on the meter") { text(ota, R.id.textview_confirm) == ota.getString(R.string.setting_meter_ota_update_finish_immediately) }
        assertEquals("A240", String(meter.settingBlock.copyOfRange(5, 9)))
        click(confirm)
        val dialog = ota.supportFragmentManager.findFragmentByTag("OtaDialog") as DialogFragment
        click(dialog.dialog!!.findViewById(R.id.text_view_action))
        waitUntil("the OTA to start") { ota.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(ota).nextStartedActivity.component!!.className)
        readSettings()
        assertEquals("A240", KGUtils.getEz2Setting().dcuVersion)
    }

    /** The OTA screen's schedule, 04:15 picked and confirmed; returns the schedule screen. */
    private fun scheduleAt0415(): MeterOTASetupActivity {
        // The meter already holds the new image, so the OTA screen offers its schedule.
        "A240".toByteArray().copyInto(meter.settingBlock, 5)
        readSettings()
        val ota = ota()
        waitUntil("the schedule button") { ota.findViewById<android.view.View>(R.id.textview_timer).isShown }
        click(ota.findViewById(R.id.textview_timer))
        val setup = follow(ota, MeterOTASetupActivity::class.java)
        click(setup.findViewById(R.id.ll_time))
        val picker = setup.findViewById<com.dordefen.kg.view.slideup.TimeSlideUpView>(R.id.time_slide_up_view)
        picker.setData(4, 15)
        click(picker.findViewById(R.id.tv_confirm))
        assertEquals("04", text(setup, R.id.tv_hour))
        // The screen's own confirm button, not the picker's of the same id.
        fun confirm(v: android.view.View): android.view.View? = when {
            v === picker -> null
            v.id == R.id.tv_confirm -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { confirm(v.getChildAt(it)) }
            else -> null
        }
        click(confirm(setup.window.decorView)!!)
        return setup
    }

    @Test
    fun j98_otaTimeWrittenAndReadBack() {
        val setup = scheduleAt0415()
        waitUntil("the time read back") { setup.isFinishing }
        assertEquals(listOf<Byte>(4, 15), meter.settingBlock.copyOfRange(16, 18).toList())
        assertEquals(4, KGUtils.getEz2Setting().updateHour)
        assertEquals(15, KGUtils.getEz2Setting().updateMinute)
    }

    @Test // the meter's first read-back still holds the old time, the next one the new
    fun j98_staleOtaTimeReadAgain() {
        val old = meter.settingBlock.copyOfRange(16, 18)
        var stale = false
        // Runs on the BLE thread as each reply arrives, before the screen's 500 ms read-back.
        val lag = EZ2Meter().readObservable().subscribe {
            if (it.isControlIDEqual(EZ2CmdTable.OTA_ORDER)) { old.copyInto(meter.settingBlock, 16); stale = true }
            else if (stale && it.isControlIDEqual(EZ2CmdTable.GROUP_SETTING)) { byteArrayOf(4, 15).copyInto(meter.settingBlock, 16); stale = false }
        }
        try {
            val setup = scheduleAt0415()
            waitUntil("the time read back") { setup.isFinishing }
        } finally {
            lag.dispose()
        }
        assertEquals(4, KGUtils.getEz2Setting().updateHour)
        assertEquals(15, KGUtils.getEz2Setting().updateMinute)
    }
}
