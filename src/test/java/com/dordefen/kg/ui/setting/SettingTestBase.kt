package com.dordefen.kg.ui.setting

import android.app.Activity
import android.bluetooth.BluetoothGattServer
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import androidx.viewpager.widget.ViewPager
import com.dordefen.kg.R
import com.dordefen.kg.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.ble.ez.EZBleService
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez.ezcmd.EZInfoCmd
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.stubs.EzScooterStandIn
import com.dordefen.kg.ui.AppTestBase
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.knob.KnobView
import galmetia.com.scooterblethd.ScooterBleThread
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.meter.Ez2MeterStandIn
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterStandIn
import stubs.meter.MeterStandInClient

/**
 * The seeded member signed in with one scooter chosen (0 KG, 1 EZ, 2 EZ2) and linked to its stand-in,
 * the BLE service running as the screens' checkServiceSource asks.
 */
abstract class SettingTestBase : AppTestBase() {
    private val services = mutableListOf<ServiceController<*>>()
    protected var ezScooter: EzScooterStandIn? = null

    @Before
    fun plugIn() {
        phoneReady()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
        // The chosen scooter's info and settings are cached in static fields: a rerun starts as a new process does.
        KGUtils.reset()
    }

    @After
    fun unplug() {
        ezScooter?.let { it.disconnect(); idle(3_000) { !EZMeter().isConnectOn() } }
        // The launcher goes as the process does: its pages would take up the next test's link.
        launcher?.destroy()
        services.forEach { it.destroy() }
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    /** Runs the main looper (and lets the link's threads run) until [done], for at most [ms]. */
    protected fun idle(ms: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return done()
    }

    protected fun waitFor(what: String, done: () -> Boolean) = waitUntil(what) { done() }

    private fun choose(kind: Int): Scooter {
        signIn("0912345678", "abc12345")
        SSOUtils.saveChooseScooter(SSOUtils.getScooters(app)[kind])
        return SSOUtils.getChooseScooter()!!
    }

    /** The launcher, when started before the meter was linked. */
    private var launched: MainActivity? = null

    /**
     * Chooses the member's KG (kind 0) or EZ2 (kind 2) scooter, bound to [meter], and links it; [afterLaunch]: the
     * launcher is started first and the meter links through the service it asked for, as a user pairs.
     */
    protected fun <M : MeterStandIn> link(kind: Int, afterLaunch: Boolean = false, meter: (mac: String) -> M): M {
        val scooter = choose(kind)
        val stand = meter(scooter.ecu_mac)
        stand.bindCode = byteArrayOf(1, 2, 3, 4)
        KGPreference.writeString(app, scooter.vin, "01020304")
        if (afterLaunch) launched = launch() else KGMeter.startServiceOfChosenScooter()
        MeterStandInClient.get().add(stand)
        runServices()
        check(idle(30_000) { KGMeter().currentState() == KGBLEState.VERSION_CHECKED }) { "meter not linked" }
        return stand
    }

    protected fun linkKg(version: ByteArray = byteArrayOf(5, 1, 1, 0, 1, 0), afterLaunch: Boolean = false) =
        link(0, afterLaunch) { KgMeterStandIn(it).apply { this.version = version } }

    protected fun linkEz2(afterLaunch: Boolean = false) = link(2, afterLaunch) { Ez2MeterStandIn(it) }

    /** Chooses the member's EZ scooter and pairs with it as its bind screen does. */
    protected fun pairEz(): EzScooterStandIn {
        val scooter = choose(1)
        val stand = EzScooterStandIn(scooter.ecu_mac.replace(Regex("(..)(?!$)"), "$1:"), server.ezKey(scooter.scooter_id))
        ezScooter = stand
        KGMeter.startServiceOfChosenScooter()
        runServices()
        stand.enterPairingMode()
        EZBleService.tryConnection(true)
        val thread = services.map { it.get() }.filterIsInstance<EZBleService>().single().let { service ->
            EZBleService::class.java.getDeclaredField("mainBleThread").apply { isAccessible = true }.get(service) as ScooterBleThread
        }
        waitFor("bonded") { thread.isPaired && thread.isBleStart }
        val server = ScooterBleThread::class.java.getDeclaredField("gattServer").apply { isAccessible = true }.get(thread)
        check(stand.connect(server as BluetoothGattServer))
        waitFor("EZ link ready") { EZMeter().isConnectOn() }
        return stand
    }

    /** The rider turns the EZ scooter on; the status read that the home page polls tells the app. */
    protected fun powerOn(scooter: EzScooterStandIn) {
        scooter.setPowerOn(true)
        val meter = EZMeter()
        meter.readObservable().filter { it.isControlIDEqual(EZInfoCmd.INFO_STATUS) }.subscribe { KGUtils.getEZInfo().updateFromCommand(it) }
        idle(1_000) { false }
        meter.writeSubject().onNext(EZInfoCmd.INFO_STATUS)
        waitFor("scooter on") { !KGUtils.getEZInfo().isLock }
        meter.close()
    }

    /** Runs the services that the app asked to start since the last call, as the system would. */
    protected fun runServices() {
        while (true) {
            val intent: Intent = shadowOf(app as android.app.Application).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java)
            if (services.none { it.get().javaClass == type }) services += Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /** The row at [position] of [list], laid out as on a 480x800 screen. */
    protected fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Turns [knob] as a finger would. */
    protected fun turn(knob: KnobView, progress: Int) {
        knob.setProgress(progress)
        knob.notifyUpdate()
    }

    /** The launcher on its settings tab, found by its title, chosen once [ready] (as the home page's reads bring it). */
    protected fun settingsTab(ready: () -> Boolean = { true }): MainActivity {
        val main = launched ?: launch()
        runServices()
        check(idle { ready() }) { "launcher not ready" }
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.title == main.getString(R.string.setting_title) }.itemId
        idle(500) { false }
        return main
    }

    /** The settings tab's page (SettingsMainFragment's view). */
    protected fun settingsPage(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it.javaClass.simpleName == "SettingsMainFragment" }.requireView()

    /** The category tab titles of the settings tab. */
    protected fun categories(main: MainActivity): List<String> =
        settingsPage(main).findViewById<TabLayout>(R.id.tabs).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    /** The row titled [title] on the settings tab, its category's page shown and laid out, or null. */
    protected fun row(main: MainActivity, title: Int): View? {
        val pager = settingsPage(main).findViewById<ViewPager>(R.id.view_pager)
        for (page in 0 until pager.adapter!!.count) {
            pager.setCurrentItem(page, false)
            idle(200) { false }
            val decor = main.window.decorView
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 480, 1600)
            val list = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }.firstOrNull { it.left - pager.scrollX == 0 } ?: continue
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text_view_title)?.text == main.getString(title) }?.let { return it }
        }
        return null
    }

    /** The value a row shows (switch rows: whether on). */
    protected fun value(main: MainActivity, title: Int): Any? = row(main, title)!!.let { row ->
        row.findViewById<CompoundButton>(R.id.switch_button)?.isChecked ?: row.findViewById<TextView>(R.id.text_view_value).text.toString()
    }

    /** Taps the row titled [title] and opens the screen it starts, as the system does (the launcher stops). */
    protected fun <T : Activity> tap(main: MainActivity, title: Int, type: Class<T>): T {
        // The tab lists the meter's rows once the home page's reads have brought its version.
        waitFor("row listed") { row(main, title) != null }
        click(row(main, title)!!)
        val screen = follow(main, type)
        ReflectionHelpers.callInstanceMethod<Any>(main, "performPause")
        idle(300) { false }
        return screen
    }

    /** The finished [screen] hands its result to the launcher, which comes back to the front. */
    protected fun backTo(main: MainActivity, screen: Activity) {
        if (!screen.isFinishing) screen.onBackPressed()
        if (shadowOf(screen).resultIntent != null) returnResult(main, screen.intent, screen)
        ReflectionHelpers.callInstanceMethod<Any>(main, "performResume", ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        idle(500) { false }
    }

    /** The launcher with a page of its own that [start]s a setting screen; the screen as the system opens it. */
    protected fun <T : Activity> openFromMain(type: Class<T>, start: (Fragment) -> Unit): T {
        val main = launch()
        val page = Fragment()
        main.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
        start(page)
        return follow(main, type).also { idle(300) { false } }
    }
}
