package com.dordefen.kg.ui.setting.sound

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dordefen.kg.R
import com.dordefen.kg.entity.setting.AudioFile
import com.dordefen.kg.entity.setting.SoundTypeKG
import com.dordefen.kg.sftp.SFTPConnector
import com.dordefen.kg.ui.setting.SettingTestBase
import com.dordefen.kg.ui.setting.table.SettingTableStyleActivity
import com.dordefen.kg.util.KGUtils
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import com.dordefen.kg.ui.setting.table.SettingTableCutActivity
import io.reactivex.subjects.BehaviorSubject
import android.view.View
import com.google.android.exoplayer2.Player
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterSftpStandIn

/** J81-J84: custom sound clip and dashboard style on a KG meter, against the stand-ins. */
class SoundAndStyleTest : SettingTestBase() {
    private lateinit var meter: KgMeterStandIn
    private lateinit var sftp: MeterSftpStandIn

    /** The seeded member's KG scooter, linked, with its Wi-Fi side (SFTP) and a phone audio file. */
    @Before
    fun linkKgMeter() {
        // Granted before any screen starts, so a permission check made by the app sees audio
        // reading as already allowed.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        meter = linkKg()
        sftp = MeterSftpStandIn.start(meter, 0)
        // Set before any screen can upload. stopSftp clears it, so one test's server address never
        // reaches the next test.
        System.setProperty(SFTPConnector.ADDRESS_SETTING, sftp.address())
        putAudioOnPhone()
    }

    @After
    fun stopSftp() {
        // The server stops first, then the property goes, leaving no address behind that points at
        // a stopped server.
        sftp.stop()
        System.clearProperty(SFTPConnector.ADDRESS_SETTING)
    }

    /** A 6 s, 44.1 kHz stereo tone on the phone, as a recorder app leaves it. */
    private fun putAudioOnPhone() {
        val file = File(app.getExternalFilesDir(null), "doorbell.wav")
        // ffmpeg writes a 6-second 440 Hz sine at 44100 Hz on two channels. -y overwrites a file
        // left by an earlier test, and -nostdin keeps it from reading input. Its output is
        // discarded, so only the exit code is checked.
        val rc = ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=6", "-ar", "44100", "-ac", "2", file.path)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor()
        assertEquals(0, rc)
        PhoneMediaStore.audio.clear()
        // 6000 is the length in ms that the media store reports for the file; j82 expects exactly
        // this value back in the picked AudioFile.
        PhoneMediaStore.audio.add(file to 6000L)
        // Registered under the authority "media" only after the list is filled, so the first query
        // already sees the file.
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, "media")
    }

    /** Picks the phone's only audio file through the picker that [cut] opens. */
    private fun pickAudio(cut: SoundCutActivity) {
        // The cut screen opens a dialog first; pressing its negative button is what starts the
        // pickup screen here.
        click((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        // started captures the request the cut screen made, follow builds the pickup screen, and
        // returnResult later hands the pickup's result back to the cut screen under that request.
        val request = started(cut, SoundPickupActivity::class.java)
        val pickup = follow(cut, SoundPickupActivity::class.java)
        val list = pickup.findViewById<RecyclerView>(R.id.list_view)
        // The list fills from the media store query without blocking, so the test waits until it
        // holds the one file before tapping it.
        waitFor("the audio list") { list.adapter?.itemCount == 1 }
        click(row(list, 0))
        returnResult(cut, request, pickup)
    }

    @Test
    fun j82_pickAnAudioFileOfThePhone() {
        // Started on its own with no caller, so its result intent is read straight from its
        // shadow.
        val pickup = Robolectric.buildActivity(SoundPickupActivity::class.java).setup().get()
        val list = pickup.findViewById<RecyclerView>(R.id.list_view)
        waitFor("the audio list") { list.adapter?.itemCount == 1 }
        click(row(list, 0))
        val result = shadowOf(pickup).resultIntent
        // The name and the 6000 ms duration come from the file that putAudioOnPhone placed in the
        // media store.
        assertEquals("doorbell.wav", (result.getSerializableExtra("EXTRA_DATA") as AudioFile).name)
        assertEquals(6000L, (result.getSerializableExtra("EXTRA_DATA") as AudioFile).duration)
    }

    @Test
    fun j81_customClipFromTheSoundRowIsCutUploadedAndKeptByTheMeter() {
        val main = settingsTab()
        val sound = tap(main, R.string.setting_sound_title, SettingSoundActivity::class.java)
        // usingTypes is private, so it is read by reflection. Its order is the pager's page order,
        // so the KG_LEAD page is found by index rather than by a fixed number.
        val types = SettingSoundActivity::class.java.getDeclaredField("usingTypes").apply { isAccessible = true }.get(sound) as Array<*>
        sound.findViewById<ViewPager>(R.id.view_pager).currentItem = types.indexOf(SoundTypeKG.KG_LEAD)
        // With a condition that is always false, nothing ends this idle early.
        idle(300) { false }
        click(sound.findViewById(R.id.button_upload))
        val request = started(sound, SoundCutActivity::class.java)
        val cut = follow(sound, SoundCutActivity::class.java)
        pickAudio(cut)
        val wave = cut.findViewById<RecyclerView>(R.id.audio_view)
        // The waveform list gets its adapter only after the picked file is loaded.
        waitFor("the waveform") { wave.adapter != null }
        // The preview plays the picked file in ExoPlayer: it gets ready, then the screen returns to
        // NONE. (Robolectric's audio track takes the samples faster than real time.)
        val states = mutableListOf<String>()
        (SoundCutActivity::class.java.getDeclaredField("playingState").apply { isAccessible = true }.get(cut) as BehaviorSubject<*>)
            .subscribe { states += it.toString() }
        cut.findViewById<View>(R.id.image_view_play).performClick()
        val player = SoundCutActivity::class.java.getDeclaredField("player").apply { isAccessible = true }.get(cut) as Player
        // The listener is added after the click, so the player states recorded are only those
        // after it. The wait needs only READY from them.
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) { states += "player $state" }
        })
        // Ends once the player has reported READY and a NONE has come after the first PREPARE,
        // meaning the screen's state went back after playback began.
        waitFor("the preview to play and end") { "player ${Player.STATE_READY}" in states && states.lastIndexOf("NONE") > states.indexOf("PREPARE") }
        click(cut.findViewById(R.id.text_view_save))
        // Saving cuts and uploads the clip; the screen finishes only after that, so isFinishing
        // marks the upload's end.
        waitFor("the upload") { cut.isFinishing }
        // The cut screen returns the clip length in ms; 3000 is what the screen gives back for
        // this file.
        assertEquals(3000, shadowOf(cut).resultIntent.getIntExtra("FileLength", -1))
        // 3 s of 8 kHz mono 16-bit PCM (ffmpeg's stream copy cuts at 1024-sample packets).
        val clip = File(sftp.root(), "walk_front_2.wav")
        // 48,000 bytes is 3 s × 8000 samples/s × 2 bytes on one channel. The wait polls the file
        // as the upload grows it, and >= allows the packet-rounded cut.
        waitFor("the clip on the meter") { clip.length() >= 48_000 }
        // In a standard WAV header, bytes 24–27 hold the sample rate as a little-endian int, here
        // 8000.
        assertEquals(8000, java.nio.ByteBuffer.wrap(clip.readBytes(), 24, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int)
        // Byte 22 of a WAV header is the low byte of the channel count, so 1 means mono.
        assertEquals(1, clip.readBytes()[22].toInt())
        // Back on the sound screen: the custom clip's length shows; saving the custom style announces it.
        returnResult(sound, request, cut)
        // The 3000 ms clip is shown as minutes and seconds.
        assertEquals("0:03", sound.findViewById<TextView>(R.id.text_view_custom_time).text.toString())
        click(row(sound.findViewById(R.id.color_list), 1))
        click(sound.findViewById(R.id.text_view_confirm))
        waitFor("the clip kept by the meter") { meter.customSounds[SoundTypeKG.KG_LEAD.commandID]?.contentEquals(clip.readBytes()) == true }
    }

    @Test
    fun j83_dashboardStyleAndColourWrittenToTheMeter() {
        val main = settingsTab()
        val style = tap(main, R.string.setting_style, SettingTableStyleActivity::class.java)
        // Page 1 and colour row 3 are the choices behind the expected setting byte and the saved
        // style and colour indices below.
        style.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        click(row(style.findViewById(R.id.color_list), 3))
        click(style.findViewById(R.id.text_view_confirm))
        waitFor("the style screen to close") { style.isFinishing }
        assertEquals(0x31, meter.settingBytes[2].toInt())
        assertEquals(1, KGUtils.getKgSetting().dashboardStyle.styleIndex)
        assertEquals(3, KGUtils.getKgSetting().dashboardStyle.colorIndex)
        backTo(main, style)
        // Polled, because the main list updates only after the return to it.
        waitFor("the row shows the style") { value(main, R.string.setting_style) == "Sport" }
    }

    @Test
    fun j84_backgroundPictureCroppedUploadedAndShownOnTheMeter() {
        val main = settingsTab()
        val style = tap(main, R.string.setting_style, SettingTableStyleActivity::class.java)
        click(style.findViewById(R.id.text_view_upload))
        val request = started(style, SettingTableCutActivity::class.java)
        val cut = follow(style, SettingTableCutActivity::class.java)
        // The gallery hands back a 640x480 picture of the phone.
        val picture = File(app.getExternalFilesDir(null), "sunset.png")
        // A single 640x480 frame from ffmpeg's test source, so the crop screen gets a real,
        // decodable image.
        assertEquals(0, ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1", picture.path)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor())
        val sources = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Item 1 of the source dialog leads to a chooser; the camera test uses item 0 instead.
        sources.listView.performItemClick(null, 1, 1)
        val gallery = shadowOf(cut).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.action)
        // The picture comes back as a file URI, the way a gallery chooser returns its pick.
        shadowOf(cut).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor("the picture under the frame") { cut.findViewById<View>(R.id.crop_image_layout).visibility == View.VISIBLE }
        click(cut.findViewById(R.id.text_view_confirm))
        waitFor("the upload") { cut.isFinishing }
        assertEquals("bg_custom.png", shadowOf(cut).resultIntent.getStringExtra("FileName"))
        returnResult(style, request, cut)
        assertEquals("bg_custom.png", style.findViewById<TextView>(R.id.text_view_custom_name).text.toString())
        click(style.findViewById(R.id.text_view_confirm))
        waitFor("the style screen to close") { style.isFinishing }
        // Only the low 4 bits of setting byte 2 are checked; after the custom background they must
        // read 3.
        assertEquals(3, meter.settingBytes[2].toInt() and 0x0F)
        // The meter must hold exactly the bytes uploaded to bg_custom.png on the SFTP root.
        assertArrayEquals(File(sftp.root(), "bg_custom.png").readBytes(), meter.customBackground)
        backTo(main, style)
        waitFor("the row shows the custom style") { value(main, R.string.setting_style) == "Custom" }
    }

    @Test // J84: the phone drops the crop screen while the camera app is open
    fun j84_cameraPhotoComesBackToTheRecreatedCropScreen() {
        // The camera permission and camera feature are set before the screen starts, so item 0 of
        // its dialog leads to ACTION_IMAGE_CAPTURE.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val first = Robolectric.buildActivity(SettingTableCutActivity::class.java).setup()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        val camera = shadowOf(first.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera app writes its photo to the file the screen handed it.
        val photo = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        assertEquals(0, ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1", photo.path)
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor())
        val state = Bundle()
        // Saving state and then destroying the first instance plays the system dropping the
        // screen. The new instance is built from that Bundle and must still know the photo file.
        first.pause().saveInstanceState(state).stop().destroy()
        val cut = Robolectric.buildActivity(SettingTableCutActivity::class.java).setup(state).get()
        // The camera's result Intent carries no data, so the photo can only be found through the
        // file saved in the state.
        shadowOf(cut).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        waitFor("the photo under the frame") { cut.findViewById<View>(R.id.crop_image_layout).visibility == View.VISIBLE }
    }
}
