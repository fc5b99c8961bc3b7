package com.dordefen.kg.ui.setting.sound

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGBleService
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.entity.setting.DashboardStyle
import com.dordefen.kg.ui.AppTestBase
import com.dordefen.kg.ui.setting.table.SettingTableStyleActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterStandInClient

/** J81-J84: custom sound clip and dashboard style on a KG meter, against the stand-ins. */
class SoundAndStyleTest : AppTestBase() {
    private lateinit var meter: KgMeterStandIn
    private var service: ServiceController<KGBleService>? = null

    /** The seeded member's KG scooter, its meter on the stand-in radio, linked. */
    @Before
    fun linkKgMeter() {
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_AUDIO)
        BluetoothAdapter.getDefaultAdapter().enable()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
        signIn("0912345678", "abc12345")
        val scooter = SSOUtils.getScooters(app)[0]
        SSOUtils.saveChooseScooter(scooter)
        meter = KgMeterStandIn(scooter.ecu_mac)
        meter.bindCode = byteArrayOf(1, 2, 3, 4)
        KGPreference.writeString(app, scooter.vin, "01020304")
        MeterStandInClient.get().add(meter)
        KGMeter().checkServiceSource()
        val intent: Intent = shadowOf(app as android.app.Application).nextStartedService
        service = Robolectric.buildService(KGBleService::class.java, intent).create().startCommand(0, 1)
        waitUntil("the KG link") { KGMeter().currentState() == KGBLEState.VERSION_CHECKED }
    }

    @After
    fun unplug() {
        service?.destroy()
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    /** A 6 s, 44.1 kHz stereo tone on the phone, as a recorder app leaves it. */
    private fun putAudioOnPhone(): java.io.File {
        val file = java.io.File(app.getExternalFilesDir(null), "doorbell.wav")
        val rc = ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=6", "-ar", "44100", "-ac", "2", file.path)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor()
        assertEquals(0, rc)
        PhoneMediaStore.audio.clear()
        PhoneMediaStore.audio.add(file to 6000L)
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, "media")
        return file
    }

    @Test
    fun j82_pickAnAudioFileOfThePhone() {
        putAudioOnPhone()
        val pickup = Robolectric.buildActivity(SoundPickupActivity::class.java).setup().get()
        val list = pickup.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dordefen.kg.R.id.list_view)
        waitUntil("the audio list") { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 400, 2000)
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val result = shadowOf(pickup).resultIntent
        assertEquals("doorbell.wav", (result.getSerializableExtra("EXTRA_DATA") as com.dordefen.kg.entity.setting.AudioFile).name)
    }

    @Test
    fun j83_dashboardStyleAndColourWrittenToTheMeter() {
        val intent = Intent(app, SettingTableStyleActivity::class.java).putExtra("STYLE", DashboardStyle())
        val style = Robolectric.buildActivity(SettingTableStyleActivity::class.java, intent).setup().get()
        style.findViewById<androidx.viewpager.widget.ViewPager>(com.dordefen.kg.R.id.view_pager).currentItem = 1
        val colours = style.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dordefen.kg.R.id.color_list)
        colours.measure(0, 0); colours.layout(0, 0, 400, 2000)
        click(colours.findViewHolderForAdapterPosition(3)!!.itemView)
        click(style.findViewById(com.dordefen.kg.R.id.text_view_confirm))
        waitUntil("the style screen to close") { style.isFinishing }
        assertEquals(0x31, meter.settingBytes[2].toInt())
        assertEquals(1, KGUtils.getKgSetting().dashboardStyle.styleIndex)
        assertEquals(3, KGUtils.getKgSetting().dashboardStyle.colorIndex)
    }
}
