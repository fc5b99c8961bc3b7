package com.dordefen.kg.ui.other.dvr

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.sftp.SFTPConnector
import com.dordefen.kg.ui.AppTestBase
import com.dordefen.kg.util.SSOUtils
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterSftpStandIn
import stubs.meter.MeterStandInClient

/** The DVR, meter Wi-Fi and meter language screens against the KG meter and its SFTP stand-in. */
class DvrTest : AppTestBase() {
    private val services = mutableListOf<ServiceController<*>>()
    private lateinit var meter: KgMeterStandIn
    private lateinit var sftp: MeterSftpStandIn

    @Before
    fun linkKgMeter() {
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        BluetoothAdapter.getDefaultAdapter().enable()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
        signIn("0912345678", "abc12345")
        SSOUtils.saveChooseScooter(SSOUtils.getScooters(app)[0])
        val scooter = SSOUtils.getChooseScooter()!!
        meter = KgMeterStandIn(scooter.ecu_mac).apply { bindCode = byteArrayOf(1, 2, 3, 4) }
        KGPreference.writeString(app, scooter.vin, "01020304")
        MeterStandInClient.get().add(meter)
        sftp = MeterSftpStandIn.start(meter, 0)
        System.setProperty(SFTPConnector.ADDRESS_SETTING, sftp.address())
        KGMeter.startServiceOfChosenScooter()
        while (true) {
            val intent: Intent = shadowOf(app as android.app.Application).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java)
            services += Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
        waitUntil("meter linked") { KGMeter().currentState() == KGBLEState.VERSION_CHECKED }
    }

    @After
    fun unplug() {
        services.forEach { it.destroy() }
        sftp.stop()
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
        System.clearProperty(SFTPConnector.ADDRESS_SETTING)
    }

    @Test // J106
    fun dvrListsTheMeterClips() {
        val dvr = Robolectric.buildActivity(DVRActivity::class.java).setup().get()
        val list = dvr.findViewById<RecyclerView>(R.id.listview)
        waitUntil("clips listed") { list.adapter!!.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
    }
}
