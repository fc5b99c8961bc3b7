/*
 * Drives KGBleService and Ez2BleService as the app starts them. A test chooses a scooter, stores
 * its bind code, registers a meter with MeterStandInClient and calls checkServiceSource, then
 * builds the service from the intent that call recorded and waits until the meter reaches
 * VERSION_CHECKED. idleUntil advances Robolectric's main looper while the link's own threads run
 * in real time. Further tests cover the permission and Bluetooth gate through GateActivity, stall
 * and accident handling with location fixes and KgServer, errors left unhandled when the server
 * cannot be reached, and KGCallService's close sound. Setup grants the permissions, enables the
 * adapter and routes scanning to MeterStandInClient, and teardown undoes the routing and destroys
 * any started service.
 */
package com.dordefen.kg.ble

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Looper
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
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
import com.dordefen.kg.entity.CurrentKGLocation
import com.dordefen.kg.network.client.ApiClient
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.SSOApiClient
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.service.KGCallService
import com.dordefen.kg.ui.account.LoginParameter
import com.dordefen.kg.ui.base.BaseActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import java.time.Duration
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.meter.Ez2MeterStandIn
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterStandIn
import stubs.meter.MeterStandInClient
import stubs.server.KgServer

/**
 * KGBleService / Ez2BleService through KGMeter / EZ2Meter against the meter stand-ins, the phone
 * readiness gate that starts them, and KGCallService's close sound.
 */
@RunWith(RobolectricTestRunner::class)
class MeterServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by start() so unplug can destroy the service; null in tests that never start one.
     */
    private var service: ServiceController<out KGBleService>? = null

    @Before
    fun phoneReady() {
        // Permissions and an enabled adapter let the phone gate pass by default; j30 takes them
        // away itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        BluetoothAdapter.getDefaultAdapter().enable()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
    }

    @After
    fun unplug() {
        // Destroying the service ends its link before the next test adds its own meter.
        service?.destroy()
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    /** Runs the main looper (and lets the link's threads run) until [done], for at most [ms]. */
    private fun idleUntil(ms: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            // Each round moves the main looper's clock 100 ms forward so delayed tasks posted by
            // the services run, and sleeps 20 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs [block] with the HTTP services unreachable; returns the errors that reached no handler. */
    private fun unhandledWithoutNetwork(block: () -> Unit): List<Throwable> {
        val unhandled = mutableListOf<Throwable>()
        // Collects only OnErrorNotImplementedException, which RxJava raises when a subscription
        // has no error handler; other errors are ignored.
        RxJavaPlugins.setErrorHandler { if (it is OnErrorNotImplementedException) unhandled += it }
        System.setProperty(KGClientCreator.SERVER, "http://127.0.0.1:1")   // no network
        try {
            block()
            // Waits up to 5 s for such an error and returns early once one arrives.
            idleUntil(5_000) { unhandled.isNotEmpty() }
            return unhandled
        } finally {
            // Runs even when the block throws, so the error handler and server setting never leak
            // into later tests.
            RxJavaPlugins.reset()
            System.clearProperty(KGClientCreator.SERVER)
        }
    }

    /** Chooses a scooter bound to [meter], then starts the service the way checkServiceSource asks. */
    private fun start(meter: MeterStandIn, meterType: Int, app: KGMeter) {
        // meterType decides which service checkServiceSource starts and which one this helper
        // builds.
        SSOUtils.saveChooseScooter(Scooter().apply { vin = "VIN1"; this.meterType = meterType })
        meter.bindCode = byteArrayOf(1, 2, 3, 4)
        // The stored code is the hex form of the meter's bind code, keyed by the scooter's vin, so
        // the scan finds the meter already bound.
        KGPreference.writeString(this.app, "VIN1", "01020304")
        MeterStandInClient.get().add(meter)
        app.checkServiceSource()
        // Robolectric only records the started service, so the recorded intent is checked and then
        // used to build the service by hand.
        val intent: Intent = shadowOf(this.app).nextStartedService
        assertEquals(KgServiceAction.AUTO, intent.getSerializableExtra("ServiceAction"))
        val service = if (meterType == Scooter.KG_METER) KGBleService::class.java else Ez2BleService::class.java
        assertEquals(service.name, intent.component!!.className)
        this.service = Robolectric.buildService(service, intent).create().startCommand(0, 1)
        // idleUntil gives up quietly at its deadline, so the state is asserted again afterwards.
        idleUntil { app.currentState() == KGBLEState.VERSION_CHECKED }
        assertEquals(KGBLEState.VERSION_CHECKED, app.currentState())
    }

    @Test
    fun j31_autoLinkReachesVersionCheckedAndCommandsFlow() {
        val meter = KgMeterStandIn("AA:00:00:00:01:01")
        val kg = KGMeter()
        start(meter, Scooter.KG_METER, kg)
        assertTrue(kg.isConnectOn())
        // Subscribes before writing so the LOCK reply is caught.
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
        // Safe mode is switched on after linking, so the state only changes once a new group read
        // brings it in; each later state change needs another read as well.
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
    fun j30_phoneGateAsksForWhatIsMissingThenConnects() {
        SSOUtils.saveChooseScooter(Scooter().apply { vin = "VIN1"; meterType = Scooter.KG_METER })
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(GateActivity::class.java).create().get()
        // Each gate call runs registerPhoneStateUpdate and then drains the main looper so any
        // permission request, enable request or service start it makes is recorded.
        val gate = { activity.gate(KGMeter()); shadowOf(Looper.getMainLooper()).idle() }
        gate()
        // With fine location denied, the gate asks for that permission first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        BluetoothAdapter.getDefaultAdapter().disable()
        gate()
        // With permissions granted but Bluetooth off, the gate asks to enable Bluetooth and starts
        // no service.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertEquals(null, shadowOf(app).nextStartedService)
        BluetoothAdapter.getDefaultAdapter().enable()
        gate()
        // With both met, the gate starts KGBleService in AUTO mode for the chosen KG scooter.
        val intent = shadowOf(app).nextStartedService
        assertEquals(KGBleService::class.java.name, intent.component!!.className)
        assertEquals(KgServiceAction.AUTO, intent.getSerializableExtra("ServiceAction"))
    }

    /**
     * Exposes BaseActivity's registerPhoneStateUpdate to the test; the layout is any existing one
     * and the binding setup is empty because neither matters here.
     */
    class GateActivity : BaseActivity() {
        override fun getLayoutId() = R.layout.activity_policy
        override fun initBinding(b: ViewDataBinding) {}
        fun gate(meter: IMeter) = registerPhoneStateUpdate(meter)
    }

    /**
     * The fix is timestamped now so that it counts as a current location.
     */
    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
    }

    @Test
    fun j37_stallSavesThePlaceBroadcastsOncePerTenSecondsAndSetsTheClock() {
        val meter = KgMeterStandIn("AA:00:00:00:01:03")
        start(meter, Scooter.KG_METER, KGMeter())
        val locations = app.getSystemService(LocationManager::class.java)
        // The last known location must be set before the stall so it can be saved when the stall
        // is handled.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(25.04, 121.5))
        val stalls = { shadowOf(app).broadcastIntents.count { it.action == "com.dordefen.kg.STALLED_BROADCAST" } }
        meter.locked = true
        // Locking the meter starts stall handling, which writes a 6-byte clock to the meter, sends
        // one stall broadcast and saves the location.
        idleUntil { meter.clock != null }
        assertEquals(6, meter.clock!!.size)
        assertEquals(1, stalls())
        assertEquals(25.04, SSOUtils.fetchCurrentKGLocation(app).latitude, 1e-9)
        // A second lock soon after sets the clock again, but it falls inside the ten-second
        // window, so the broadcast count stays at 1.
        meter.locked = false
        meter.clock = null
        meter.locked = true
        idleUntil { meter.clock != null }
        assertEquals(1, stalls())
    }

    @Test
    fun j38_accidentIsReportedWhenEnabledAtMostOncePerThreeMinutes() {
        val server = KgServer.start(0)
        System.setProperty(KGClientCreator.SERVER, server.baseUrl())
        try {
            // The login token is needed to read back the accident reports KgServer received.
            val token = SSOApiClient(KGClientCreator.getNormalClient())
                .login(LoginParameter().apply { phone = "0912345678"; newPassword = "abc12345" }).blockingGet().data
            val meter = KgMeterStandIn("AA:00:00:00:01:04")
            start(meter, Scooter.KG_METER, KGMeter())
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(25.0, 121.0))
            val reports = { ApiClient(KGClientCreator.getNormalClient()).fetchAccidentReports(token).blockingGet().data?.size ?: 0 }
            meter.crash()
            // With accident reporting still off, a crash followed by 3 s of idling must leave no
            // report.
            idleUntil(3_000) { false }
            assertEquals(0, reports())
            KGUtils.saveKGSettingData(KGUtils.getKgSetting().apply { accident.enable = true })
            meter.crash()
            // Once reporting is on, the first crash is reported.
            idleUntil { reports() == 1 }
            meter.crash()
            // A second crash within three minutes of the first adds no report.
            idleUntil(3_000) { false }
            assertEquals(1, reports())
        } finally {
            System.clearProperty(KGClientCreator.SERVER)
            KgServer.stop()
        }
    }

    @Test
    fun j38_accidentReportThatCannotBeSentLeavesTheAppRunning() {
        // The crash report cannot be sent, and the error must reach a handler instead of landing
        // in the unhandled list.
        assertEquals(emptyList<Throwable>(), unhandledWithoutNetwork {
            val meter = KgMeterStandIn("AA:00:00:00:01:05")
            start(meter, Scooter.KG_METER, KGMeter())
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(25.0, 121.0))
            KGUtils.saveKGSettingData(KGUtils.getKgSetting().apply { accident.enable = true })
            meter.crash()
        })
    }

    @Test // J33: a DCU version that cannot reach the store leaves the app running
    fun j33_dcuVersionThatCannotBeSentLeavesTheAppRunning() {
        assertEquals(emptyList<Throwable>(), unhandledWithoutNetwork {
            val ez2 = EZ2Meter()
            start(Ez2MeterStandIn("AA:00:00:00:01:06"), Scooter.EZ2_METER, ez2)
            // engine_no is set after start() because start() replaces the chosen scooter.
            SSOUtils.saveChooseScooter(SSOUtils.getChooseScooter().apply { engine_no = "M0001" })
            // The home page's reads keep each GROUP_SETTING reply, which reports the DCU version.
            val reply = ez2.readObservable().filter { it.isControlIDEqual(EZ2CmdTable.GROUP_SETTING) }.take(1).test()
            ez2.writeSubject().onNext(EZ2CmdTable.GROUP_SETTING.asRead())
            reply.awaitCount(1)
            // Applying the reply is where its DCU version is processed; with the server
            // unreachable no resulting error may go unhandled.
            KGUtils.getEz2Setting().updateFromCommand(reply.values()[0])
        })
    }

    @Test
    fun j39_closeSoundPlaysOnceWithinTwentyMetres() {
        SSOUtils.saveChooseScooter(Scooter().apply { vin = "VIN1"; meterType = Scooter.KG_METER })
        // The saved scooter position that the phone's fixes are compared with.
        SSOUtils.saveCurrentKGLocation(CurrentKGLocation().apply { latitude = 25.0; longitude = 121.0 }, app)
        val players = mutableListOf<MediaPlayer>()
        // Every media source reports a 500 ms length, and each player the service creates is
        // recorded so the test can count the sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // Snapshot of the existing loopers, so the worker looper the service creates can be picked
        // out later.
        val loopers = ShadowLooper.getAllLoopers().toSet()
        val call = Robolectric.buildService(KGCallService::class.java,
            Intent(app, KGCallService::class.java).putExtra(KGCallService.KEY_METER_TYPE, Scooter.KG_METER)).create().startCommand(0, 1)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // 0.01° of latitude is about 1.1 km, well past 20 m, so no sound starts within 3 s.
        locations.simulateLocation(fix(25.01, 121.0))
        idleUntil(3_000) { players.isNotEmpty() }
        assertTrue(players.isEmpty())
        // 0.0001° of latitude is about 11 m, inside 20 m, so the sound plays.
        locations.simulateLocation(fix(25.0001, 121.0))
        idleUntil { players.isNotEmpty() && players[0].isPlaying }
        assertTrue(players[0].isPlaying)
        // Three more seconds without a second player show the sound played only once.
        idleUntil(3_000) { false }
        assertEquals(1, players.size)
        // The polling stopped with the sound: its worker has nothing left to run.
        val worker = (ShadowLooper.getAllLoopers() - loopers).single { it.thread.name == "worker" }
        // A zero next-task time means the worker looper has no task queued.
        assertEquals(Duration.ZERO, shadowOf(worker).nextScheduledTaskTime)
        call.destroy()
    }

    @Test // J39: after killing the process the system restarts the sticky service without an intent
    fun j39_closeSoundServiceRestartedWithoutAnIntentStops() {
        val call = Robolectric.buildService(KGCallService::class.java).create()
        (call.get() as Service).onStartCommand(null, 0, 1)
        assertTrue(shadowOf(call.get()).isStoppedBySelf)
        call.destroy()
    }
}
