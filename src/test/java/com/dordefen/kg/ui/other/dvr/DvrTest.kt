/*
 * Kotlin tests for the DVR, meter Wi-Fi and meter language screens, run on SettingTestBase. Before
 * each test, external storage is marked mounted, a KG meter is linked, and an SFTP server serving
 * that meter's files is started, with its address passed through a system property. After each
 * test, the opened screen's view models are cleared, the server is stopped and the property
 * removed. Screens are reached through openFromSettings, and openDvr also waits for a finished
 * clip listing. Checks compare the adapter's data, unwrapped from the list's adapter, with the
 * files under the SFTP root and the public Movies folder.
 */
package com.dordefen.kg.ui.other.dvr

import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.entity.history.DVRPlayOption
import com.dordefen.kg.ui.other.SettingMeterLanguageActivity
import com.dordefen.kg.ui.other.SettingWifiActivity
import com.dordefen.kg.ui.other.SettingWifiEditActivity
import com.dordefen.kg.ui.setting.choose.SettingItemInstances
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.dialog.KGProgressDialog
import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import java.io.File
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.google.GoogleSignInStandIn
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.sftp.SFTPConnector
import com.dordefen.kg.ui.setting.SettingTestBase
import androidx.activity.ComponentActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterSftpStandIn

/** The DVR, meter Wi-Fi and meter language screens against the KG meter and its SFTP stand-in. */
class DvrTest : SettingTestBase() {
    private lateinit var meter: KgMeterStandIn
    private lateinit var sftp: MeterSftpStandIn
    /**
     * Holds the last screen opened through openFromSettings, so stopSftp can clear its view
     * models. It stays null if no screen was opened.
     */
    private var opened: ComponentActivity? = null

    @Before
    fun linkKgMeter() {
        // Marks external storage as mounted so thumbnails and downloads written to the public
        // Movies folder have somewhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        meter = linkKg()
        sftp = MeterSftpStandIn.start(meter, 0)
        System.setProperty(SFTPConnector.ADDRESS_SETTING, sftp.address())
    }

    @After
    fun stopSftp() {
        // The rider leaves the screen: its view model ends its SFTP listings, which the DVR screen keeps process-wide.
        opened?.viewModelStore?.clear()
        // The guard covers a linkKgMeter that failed before sftp was assigned, so the teardown
        // itself does not throw.
        if (::sftp.isInitialized) sftp.stop()
        System.clearProperty(SFTPConnector.ADDRESS_SETTING)
    }

    /**
     * Taps the settings tab's row titled [title]. The tab is chosen once the home page's reads have told
     * the app of the recorder; a group read while it is shown then lists the recorder's row. The launcher
     * pauses before the screen comes up, as on a phone, so the tab reads back none of the screen's writes.
     */
    private fun <T : Activity> openFromSettings(title: Int, type: Class<T>): T {
        val main = settingsTab { KGUtils.getKgSetting().useDvr }
        KGMeter().writeSubject().onNext(KGCmdTable.GROUP_CMD.asRead())
        waitUntil("row listed") { row(main, title) != null }
        click(row(main, title)!!)
        ReflectionHelpers.callInstanceMethod<Any>(main, "performPause")
        // The opened screen is recorded for teardown. idle is then given a condition that never
        // holds, so it runs its whole 300 span before returning.
        return follow(main, type).also { opened = it as ComponentActivity; idle(300) { false } }
    }

    private fun openDvr(): Pair<DVRActivity, RecyclerView> {
        val dvr = openFromSettings(R.string.dvr_setting_title, DVRActivity::class.java)
        val list = dvr.findViewById<RecyclerView>(R.id.listview)
        // Tests start only on a finished listing: at least one clip listed and no progress dialog
        // showing. An empty record folder would leave this wait to run out.
        waitUntil("clips listed") { list.adapter!!.itemCount > 0 && !KGProgressDialog.isShown(dvr.supportFragmentManager) }
        return dvr to list
    }

    /**
     * The list's adapter is a wrapper, so the DVRItemAdapter is found inside it to read the listed
     * data.
     */
    private fun adapter(list: RecyclerView) = WrapperAdapterUtils.findWrappedAdapter(list.adapter, DVRItemAdapter::class.java)

    /** Chooses [text] in the option sheet the screen shows. */
    private fun pick(activity: FragmentActivity, text: Int) = pick(activity, activity.getString(text))

    private fun pick(activity: FragmentActivity, text: String) {
        // The option sheet is a fragment tagged "TAG" whose root view holds one TextView per
        // option. first throws if no option carries the text.
        waitUntil("options shown") { activity.supportFragmentManager.findFragmentByTag("TAG")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("TAG")!!.requireView() as ViewGroup
        click((0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == text })
    }

    private fun movies() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)

    /**
     * The list must equal the record folder's names sorted in descending order. Every clip must
     * get a non-empty thumbnail in Movies, named without ".ts". Tapping row 1 streams that clip
     * into downloading.ts, whose length must equal the clip on the meter.
     */
    @Test // J106
    fun dvrOpensTheMeterWifiListsItsClipsWithThumbnailsAndStreamsAChosenOne() {
        val (dvr, list) = openDvr()
        assertTrue(meter.wifiOpen)
        val clips = File(sftp.root(), "dvr/record").list()!!.sortedDescending()
        assertEquals(clips, adapter(list).data.map { it.fileName })
        waitUntil("thumbnails fetched") { clips.all { File(movies(), it.removeSuffix(".ts")).length() > 0 } }
        click(row(list, 1).findViewById(R.id.container))
        // videoPlayingSubject is read from DVRViewModel itself, not from the screen, and its value
        // must mark the stream complete.
        waitUntil("clip streamed") { DVRViewModel.videoPlayingSubject.value!!.isComplete }
        assertEquals(clips[1], DVRViewModel.videoPlayingSubject.value!!.fileName)
        assertEquals(File(sftp.root(), "dvr/record/" + clips[1]).length(), File(movies(), "downloading.ts").length())
    }

    @Test // J107
    fun fullScreenPlaysTheClipAndHandsItBack() {
        val (dvr, list) = openDvr()
        click(dvr.findViewById(R.id.exo_fullscreen))
        val request = started(dvr, FullScreenVideoActivity::class.java)
        val full = Robolectric.buildActivity(FullScreenVideoActivity::class.java, request).setup().get()
        // The full-screen request carries the first clip's DVRPlayOption, because the player
        // starts on that clip when nothing else has been tapped.
        assertEquals(adapter(list).data[0].fileName, (request.getSerializableExtra(FullScreenVideoActivity.DVR_OPTION) as DVRPlayOption).fileName)
        full.onBackPressed()
        val back = shadowOf(full).resultIntent.getSerializableExtra(FullScreenVideoActivity.DVR_OPTION) as DVRPlayOption
        // A back press must return the same clip with isFullscreen set, and that result goes back
        // to the DVR screen.
        assertTrue(back.isFullscreen)
        assertEquals(adapter(list).data[0].fileName, back.fileName)
        returnResult(dvr, request, full)
    }

    @Test // J107: a clip streamed to its end, then full screen and back by its own button
    fun backFromFullScreenListsTheMetersClipsAgain() {
        val (dvr, list) = openDvr()
        click(row(list, 1).findViewById(R.id.container))
        waitUntil("clip streamed") { DVRViewModel.videoPlayingSubject.value!!.isComplete }
        click(dvr.findViewById(R.id.exo_fullscreen))
        val request = started(dvr, FullScreenVideoActivity::class.java)
        val full = Robolectric.buildActivity(FullScreenVideoActivity::class.java, request).setup().get()
        // The DVR screen is paused while full screen is on top. A new clip is then copied into the
        // record folder, so the later listing must include a file the first listing lacked.
        ReflectionHelpers.callInstanceMethod<Any>(dvr, "performPause")
        // The meter records on meanwhile.
        val record = File(sftp.root(), "dvr/record")
        record.listFiles()!!.first().copyTo(File(record, "20261217_090000.ts"))
        click(full.findViewById(R.id.exo_fullscreen))
        returnResult(dvr, request, full)
        // Resumes the DVR screen through its internal performResume with the argument types its
        // signature takes. The screen then lists again, and the wait passes once the new clip
        // appears in descending order.
        ReflectionHelpers.callInstanceMethod<Any>(dvr, "performResume", ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        waitUntil("clips listed again") { adapter(list).data.map { it.fileName } == record.list()!!.sortedDescending() }
    }

    /**
     * Downloading copies the clip byte for byte into Movies and drops it from the meter's list.
     * The download tab, at index 2, then lists only that clip.
     */
    @Test // J108
    fun downloadPutsTheClipInMoviesAndTheDownloadTab() {
        val (dvr, list) = openDvr()
        val name = adapter(list).data[0].fileName
        click(row(list, 0).findViewById(R.id.button_option))
        pick(dvr, R.string.history_option_download)
        waitUntil("downloaded") { shows(dvr, R.string.hud_download_complete) }
        assertArrayEquals(File(sftp.root(), "dvr/record/$name").readBytes(), File(movies(), name).readBytes())
        waitUntil("the clip off the meter's list") { adapter(list).data.none { it.fileName == name } }
        dvr.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        waitUntil("download tab") { adapter(list).data.map { it.fileName } == listOf(name) }
    }

    /**
     * Locking moves the file into dvr/lock and marks the first row locked. The lock tab, at index
     * 1, then lists it. Unlocking moves it back to dvr/record and empties the lock tab.
     */
    @Test // J109
    fun lockMovesTheClipOnTheMeterAndUnlockMovesItBack() {
        val (dvr, list) = openDvr()
        val name = adapter(list).data[0].fileName
        click(row(list, 0).findViewById(R.id.button_option))
        pick(dvr, R.string.history_option_lock)
        waitUntil("locked") { File(sftp.root(), "dvr/lock/$name").isFile && adapter(list).data[0].isLock }
        dvr.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitUntil("lock tab") { adapter(list).data.map { it.fileName } == listOf(name) }
        click(row(list, 0).findViewById(R.id.button_option))
        pick(dvr, R.string.history_option_unlock)
        waitUntil("unlocked") { File(sftp.root(), "dvr/record/$name").isFile }
        waitUntil("lock tab empty") { adapter(list).data.isEmpty() }
    }

    @Test // J109: at most 5 locked
    fun aSixthLockIsRefusedBeforeItReachesTheMeter() {
        val record = File(sftp.root(), "dvr/record")
        val clip = record.listFiles()!!.first()
        (1..5).forEach { clip.copyTo(File(sftp.root(), "dvr/lock/20261216_0$it.ts")) }
        // Five copies of the first record clip are placed in dvr/lock before the screen opens,
        // filling the limit of five.
        val (dvr, list) = openDvr()
        // The lock folder is listed after the record folder: the screen counts what it lists.
        waitUntil("the locked clips listed") { adapter(list).data.count { it.isLock } == 5 }
        val name = adapter(list).data[0].fileName
        click(row(list, 0).findViewById(R.id.button_option))
        pick(dvr, R.string.history_option_lock)
        waitUntil("refused") { shows(dvr, R.string.hud_dvr_lock_limit) }
        // The clip is still in the record folder, showing the refused lock never reached the
        // meter.
        assertTrue(File(record, name).isFile)
    }

    @Test // J110
    fun deleteRemovesADownloadedClip() {
        val clip = File(sftp.root(), "dvr/record").listFiles()!!.first()
        clip.copyTo(File(movies(), clip.name), true)
        val (dvr, list) = openDvr()
        dvr.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        waitUntil("download tab") { adapter(list).data.map { it.fileName } == listOf(clip.name) }
        click(row(list, 0).findViewById(R.id.button_option))
        pick(dvr, R.string.history_option_remove)
        // Removing asks for confirmation, and only the positive button deletes the file from
        // Movies.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        waitUntil("deleted") { !File(movies(), clip.name).exists() && adapter(list).data.isEmpty() }
    }

    @Test // J111
    fun uploadSignsInAndSendsADownloadedClipToGoogleDrive() {
        val clip = File(sftp.root(), "dvr/record").listFiles()!!.first()
        clip.copyTo(File(movies(), clip.name), true)
        val (dvr, list) = openDvr()
        dvr.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        waitUntil("download tab") { adapter(list).data.map { it.fileName } == listOf(clip.name) }
        click(row(list, 0).findViewById(R.id.button_option))
        pick(dvr, R.string.history_option_upload)
        // The phone is on a network with internet (not the meter's Wi-Fi).
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Every registered network callback is told the active network is available, which lets
        // the upload go on. The Google sign-in request is then answered with RESULT_OK, and the
        // drive must end up holding the clip's exact bytes.
        connectivity.networkCallbacks.forEach { it.onAvailable(app.getSystemService(ConnectivityManager::class.java).activeNetwork!!) }
        ShadowLooper.idleMainLooper()
        val signIn = shadowOf(dvr).peekNextStartedActivityForResult()!!
        shadowOf(dvr).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignInStandIn.answer())
        waitUntil("uploaded") { shows(dvr, R.string.hud_upload_complete) }
        assertArrayEquals(clip.readBytes(), server.driveFile(clip.name))
    }

    /**
     * Turns recording on and picks 3 minutes. The saved setting must hold both. Meter setting byte
     * 1 must be 1 or (2 shl 1), which is 1 plus 4, giving 5: bit 0 for recording on, and 2 shifted
     * left by one for the chosen length.
     */
    @Test // J112
    fun dvrSettingsWriteRecordingOnAndItsLength() {
        val (dvr, _) = openDvr()
        click(dvr.findViewById(R.id.button_setting))
        val setting = follow(dvr, SettingDvrActivity::class.java)
        click(setting.findViewById(R.id.switch_parent))
        click(setting.findViewById(R.id.text_view_time))
        pick(setting, setting.getString(R.string.setting_with_unit_minute, 3))
        click(setting.findViewById(R.id.button_confirm))
        waitUntil("saved") { KGUtils.getKgSetting().drivingRecordSetting.toggleDrivingRecording }
        assertEquals(SettingItemInstances.RecordMin.R3, KGUtils.getKgSetting().drivingRecordSetting.recordTimeMins)
        assertEquals(1 or (2 shl 1), meter.settingBytes[1].toInt())
    }

    /**
     * The Wi-Fi screen first shows the SSID and password read from the meter. The edit screen
     * writes new ones. The meter must end with the typed SSID and with the typed password minus
     * its "!". The Wi-Fi screen shows the new SSID once the edit screen's result comes back.
     */
    @Test // J113, J114
    fun wifiShowsTheMeterCredentialsAndEditWritesThem() {
        val wifi = openFromSettings(R.string.wifi_setting_title, SettingWifiActivity::class.java)
        waitUntil("credentials read") { wifi.findViewById<TextView>(R.id.edit_text_name).text.toString() == meter.wifiSsid }
        assertEquals(meter.wifiPassword, wifi.findViewById<TextView>(R.id.edit_text_password).text.toString())
        click(wifi.findViewById(R.id.button_edit))
        val request = started(wifi, SettingWifiEditActivity::class.java)
        val edit = Robolectric.buildActivity(SettingWifiEditActivity::class.java, request).setup().get()
        type(edit, R.id.edit_text_name, "kg-road_01")
        type(edit, R.id.edit_text_password, "pass!word9")
        click(edit.findViewById(R.id.button_edit))
        waitUntil("written") { edit.isFinishing }
        assertEquals("kg-road_01", meter.wifiSsid)
        assertEquals("password9", meter.wifiPassword)
        returnResult(wifi, request, edit)
        assertEquals("kg-road_01", wifi.findViewById<TextView>(R.id.edit_text_name).text.toString())
    }

    /**
     * Choosing English must store Language.values()[1], set the low four bits of meter setting
     * byte 5 to 1, and show the English check mark.
     */
    @Test // J115
    fun languageWritesEnglishToTheMeter() {
        val language = openFromSettings(R.string.others_meter_language, SettingMeterLanguageActivity::class.java)
        click(language.findViewById(R.id.english_parent))
        waitUntil("saved") { KGUtils.getKgSetting().language == SettingItemInstances.Language.values()[1] }
        assertEquals(1, meter.settingBytes[5].toInt() and 0x0F)
        assertEquals(View.VISIBLE, language.findViewById<View>(R.id.english_choose).visibility)
    }
}
