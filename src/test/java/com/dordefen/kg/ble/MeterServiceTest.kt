package com.dordefen.kg.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.ez2.Ez2BleService
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGBleConstants.KgServiceAction
import com.dordefen.kg.ble.kg.KGBleService
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.util.SSOUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.meter.Ez2MeterStandIn
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterStandIn
import stubs.meter.MeterStandInClient
import java.time.Duration

/**
 * KGBleService / Ez2BleService through KGMeter / EZ2Meter against the meter stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class MeterServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var service: ServiceController<out KGBleService>? = null

    @Before
    fun phoneReady() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        BluetoothAdapter.getDefaultAdapter().enable()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
    }

    @After
    fun unplug() {
        service?.destroy()
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Chooses a scooter bound to [meter], then starts the service the way checkServiceSource asks. */
    private fun start(meter: MeterStandIn, meterType: Int, app: KGMeter) {
        SSOUtils.saveChooseScooter(Scooter().apply { vin = "VIN1"; this.meterType = meterType })
        meter.bindCode = byteArrayOf(1, 2, 3, 4)
        KGPreference.writeString(this.app, "VIN1", "01020304")
        MeterStandInClient.get().add(meter)
        app.checkServiceSource()
        val intent: Intent = shadowOf(this.app).nextStartedService
        assertEquals(KgServiceAction.AUTO, intent.getSerializableExtra("ServiceAction"))
        val service = if (meterType == Scooter.KG_METER) KGBleService::class.java else Ez2BleService::class.java
        assertEquals(service.name, intent.component!!.className)
        this.service = Robolectric.buildService(service, intent).create().startCommand(0, 1)
        idleUntil { app.currentState() == KGBLEState.VERSION_CHECKED }
        assertEquals(KGBLEState.VERSION_CHECKED, app.currentState())
    }

    @Test
    fun j31_autoLinkReachesVersionCheckedAndCommandsFlow() {
        val meter = KgMeterStandIn("AA:00:00:00:01:01")
        val kg = KGMeter()
        start(meter, Scooter.KG_METER, kg)
        assertTrue(kg.isConnectOn())
        val reply = kg.readObservable().filter { it.isControlIDEqual(KGCmdTable.LOCK) }.take(1).test()
        kg.writeSubject().onNext(KGCmdTable.LOCK.asWrite(1))
        reply.awaitCount(1)
        assertTrue(meter.locked)
    }

    @Test
    fun j33_ez2StatesFollowGroupRepliesAndOta() {
        val meter = Ez2MeterStandIn("AA:00:00:00:01:02")
        val ez2 = EZ2Meter()
        start(meter, Scooter.EZ2_METER, ez2)
        meter.safeMode = true
        ez2.writeSubject().onNext(EZ2CmdTable.GROUP_ALL.asRead())
        idleUntil { ez2.currentState() == KGBLEState.IN_SAFE_MODE }
        meter.safeMode = false
        meter.sleeping = true
        ez2.writeSubject().onNext(EZ2CmdTable.GROUP_ALL.asRead())
        idleUntil { ez2.currentState() == KGBLEState.IN_SLEEPING }
        meter.sleeping = false
        ez2.writeSubject().onNext(EZ2CmdTable.OTA_START.asWrite(1))
        idleUntil { ez2.currentState() == KGBLEState.IN_OTA_UPGRADING }
        assertEquals(KGBLEState.IN_OTA_UPGRADING, ez2.currentState())
    }

    @Test
    fun j37_stalledMeterGetsThePhoneClock() {
        val meter = KgMeterStandIn("AA:00:00:00:01:03")
        start(meter, Scooter.KG_METER, KGMeter())
        meter.locked = true
        idleUntil { meter.clock != null }
        assertEquals(6, meter.clock!!.size)
    }
}
