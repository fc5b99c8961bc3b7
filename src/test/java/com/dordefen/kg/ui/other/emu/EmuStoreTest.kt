package com.dordefen.kg.ui.other.emu

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dordefen.kg.R
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGBleService
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.sftp.SFTPConnector
import com.dordefen.kg.ui.other.ButtonContent
import com.dordefen.kg.ui.other.OthersTestBase
import com.dordefen.kg.ui.other.update.MeterUpdateActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterSftpStandIn
import stubs.meter.MeterStandInClient

/** J99-J100: the KG EMU store's meter-update row and the KG meter firmware update, from the others tab, against the stand-ins. */
class EmuStoreTest : OthersTestBase() {
    /**
     * Its version array is read after the update to see what the meter now runs.
     */
    private lateinit var meter: KgMeterStandIn
    /**
     * Serves the meter's SFTP side for the firmware upload; unplug stops it.
     */
    private lateinit var sftp: MeterSftpStandIn
    private var service: ServiceController<KGBleService>? = null

    /** The seeded member's KG scooter (meter firmware 1.2, 1.4 on offer), its meter linked and its SFTP side up. */
    @Before
    fun linkKgMeter() {
        phoneReady()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
        signIn("0912345678", "abc12345")
        val scooter = SSOUtils.getScooters(app).first { it.isKGMeter() }
        SSOUtils.saveChooseScooter(scooter)
        meter = KgMeterStandIn(scooter.ecu_mac)
        meter.bindCode = byteArrayOf(1, 2, 3, 4)
        KGPreference.writeString(app, scooter.vin, "01020304")
        MeterStandInClient.get().add(meter)
        sftp = MeterSftpStandIn.start(meter, 0)
        System.setProperty(SFTPConnector.ADDRESS_SETTING, sftp.address())
        KGMeter().checkServiceSource()
        val intent: Intent = shadowOf(app as android.app.Application).nextStartedService
        // Robolectric only records the start request, so the service is built and started from
        // that intent here.
        service = Robolectric.buildService(KGBleService::class.java, intent).create().startCommand(0, 1)
        waitUntil("the KG link") { KGMeter().currentState() == KGBLEState.VERSION_CHECKED }
        // The meter's version, as the home page's GROUP_CMD reads keep it.
        val reply = KGMeter().readObservable().filter { it.isControlIDEqual(KGCmdTable.GROUP_CMD) }.take(1).test()
        KGMeter().writeSubject().onNext(KGCmdTable.GROUP_CMD.asRead())
        waitUntil("GROUP_CMD") { reply.valueCount() == 1 }
        // The updated settings are saved so that later getKgSetting reads return the meter's
        // version; j100 relies on this at its end.
        KGUtils.saveKGSettingData(KGUtils.getKgSetting().updateFromCommand(reply.values()[0]))
    }

    @After
    fun unplug() {
        service?.destroy()
        sftp.stop()
        System.clearProperty(SFTPConnector.ADDRESS_SETTING)
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    private fun openStore(): EmuStoreActivity {
        // MainActivity's others tab, its EMU store button (KG meter)
        val store = open(ButtonContent.BUTTON_EMU_STORE, EmuStoreActivity::class.java)
        // The row stays hidden until the offer arrives, so its visibility is the sign that the
        // store is ready.
        waitUntil("the meter-update row") { store.findViewById<View>(R.id.pay).visibility == View.VISIBLE }
        return store
    }

    @Test
    fun j99_meterUpdateRowOffersTheNewFirmware() {
        val pay = openStore().findViewById<View>(R.id.pay)
        assertEquals("儀表更新", pay.findViewById<TextView>(R.id.text_view_title).text.toString())
        // The expected text holds a literal backslash followed by n, as the escaped Kotlin string
        // shows, not a line break.
        assertEquals("Faster start-up\\nClearer night display", pay.findViewById<TextView>(R.id.text_view_content).text.toString())
        assertTrue(pay.isEnabled)
    }

    @Test
    fun j100_firmwareDownloadedUploadedAndInstalled() {
        val store = openStore()
        click(store.findViewById(R.id.pay))
        // started returns the intent that the store launched, and the update screen is built and
        // set up from it.
        val update = Robolectric.buildActivity(MeterUpdateActivity::class.java, started(store, MeterUpdateActivity::class.java)).setup().get()
        // Marks when the screen resumed, for the 500 ms wait below.
        val resumed = System.currentTimeMillis()
        val confirm = update.findViewById<TextView>(R.id.textview_confirm)
        val say = { res: Int -> update.getString(res) }
        // The screen applies its data again 100 ms after it resumes, which would undo a quicker click; a user reads the offer first.
        waitUntil("the update offer") { confirm.text == say(R.string.setting_meter_update_action_download) && System.currentTimeMillis() > resumed + 500 }
        click(confirm)
        // The first click only switches the button to the download-start text; the second click
        // leads on to the upgrade offer.
        assertEquals(say(R.string.setting_meter_update_action_download_start), confirm.text)
        click(confirm)
        waitUntil("the downloaded firmware") { confirm.text == say(R.string.setting_meter_update_action_upgrade) }
        click(confirm)
        waitUntil("the meter's new version") { update.findViewById<TextView>(R.id.textview_state).text == say(R.string.setting_meter_update_already) }
        // The meter's first two version bytes are now 1 and 4, and the saved setting reads 1.4,
        // the version offered in linkKgMeter's note.
        assertEquals(listOf<Byte>(1, 4), meter.version.copyOfRange(0, 2).toList())
        assertEquals("1.4", KGUtils.getKgSetting().meterVersion!!.mcu.toString())
    }
}
