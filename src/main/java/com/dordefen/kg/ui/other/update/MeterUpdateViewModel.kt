/*
 * Drives a meter firmware update as a state machine published through state, while progress
 * carries percent and bytes. setData picks the starting state, and downloadFromServer fetches the
 * file and checks its MD5. checkUpdateState opens the meter's Wi-Fi and sends the file by SFTP.
 * upgradeMeter then writes the target version and polls until the meter reports a version that no
 * longer needs the update. Each failure state is followed at once by the state to resume from. The
 * cancel methods and onCleared release the connector, the meter and the running transfers.
 */
package com.dordefen.kg.ui.other.update

import android.util.Pair
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.entity.history.SFTPAccount
import com.dordefen.kg.entity.setting.version.MeterUpdateInfo
import com.dordefen.kg.entity.setting.version.MeterVersion
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.util.FileDownloadUtil
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.sftp.SFTPConnector
import com.dordefen.kg.util.OtaFileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The KG meter firmware update of MeterUpdateActivity: decides whether the meter needs the
 * firmware, downloads it from the server, sends it to the meter over the meter's Wi-Fi and tells
 * the meter to upgrade, then waits for the meter to report the new version.
 */
class MeterUpdateViewModel : BaseViewModel() {

    /**
     * DOWNLOAD_FAILED is always followed by NEED_DOWNLOAD, and UPLOAD_FAILED and
     * METER_UPDATE_ERROR by HAS_DOWNLOADED. NEED_RETURN means the meter's version is not known
     * yet.
     */
    enum class MeterUpdateViewState {
        NONE, NEED_RETURN, NEED_DOWNLOAD, PREVIEW_UPGRADE_FILE, PREVIEW_DOWNLOAD_FILE, HAS_DOWNLOADED,
        DOWNLOADING_FROM_WIFI, UPLOADING_TO_METER, METER_UPDATING, METER_UPDATE_ERROR, DOWNLOAD_FAILED,
        UPLOAD_FAILED
    }

    private val meter = KGMeter()
    private val state = BehaviorSubject.createDefault(MeterUpdateViewState.NONE)
    private val progress = BehaviorSubject.createDefault(Pair(0, 0L))
    /**
     * A publish subject, so only replies that arrive after subscribing reach the Wi-Fi dialog.
     */
    private val wifi = PublishSubject.create<Any>()
    private var info: MeterUpdateInfo? = null
    private var downloadDisposable: Disposable? = null
    private var uploadDisposable: Disposable? = null
    private var connector: SFTPConnector? = null

    init {
        // The meter's Wi-Fi name and password, as they arrive, are kept for the Wi-Fi dialog.
        addTask(meter.readObservable()
                .filter { !it.isError && (it.isControlIDEqual(KGCmdTable.WIFI_SSID) || it.isControlIDEqual(KGCmdTable.WIFI_PW)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Every Wi-Fi name or password reply is merged into the stored KG settings
                    // before it is passed on.
                    val setting = KGUtils.getKgSetting()
                    setting.updateFromCommand(it)
                    KGUtils.saveKGSettingData(setting)
                    wifi.onNext(it)
                }, { Timber.e(it) }))
    }

    /**
     * The subject starts with NONE and only receives non-null states, so this always has a value.
     */
    fun currentState(): MeterUpdateViewState = state.value!!

    fun stateObservable(): Observable<MeterUpdateViewState> = state.observeOn(AndroidSchedulers.mainThread())

    /** The percent done (first) and the bytes done (second) of the running download or upload. */
    fun progressObservable(): Observable<Pair<Int, Long>> = progress.observeOn(AndroidSchedulers.mainThread())

    fun wifiObservable(): Observable<Any> = wifi

    fun getMeterVersion(): MeterVersion = KGUtils.getKgSetting().meterVersion ?: MeterVersion()

    /** The file the firmware is downloaded to. */
    private fun firmwareFile(data: MeterUpdateInfo) =
        File(File(getContext().filesDir, "download"), data.url.substringAfterLast('/').substringBefore('?'))

    /**
     * An empty expected MD5 always counts as not downloaded; otherwise the checksums are compared
     * ignoring case. The file is named after the URL's last segment without its query, so a URL
     * ending in /fw.bin?x=1 maps to download/fw.bin.
     */
    private fun isDownloaded(data: MeterUpdateInfo) =
        data.md5.isNotEmpty() && OtaFileUtils.getMD5CheckSumFromFile(firmwareFile(data)).equals(data.md5, true)

    /** Decides the state for this firmware: none offered or up to date, no meter version yet, or to download or send. */
    fun setData(data: MeterUpdateInfo?) {
        info = data
        // The order matters. Without data there is nothing to do. An unknown meter version is
        // caught before any comparison. An up-to-date meter also ends in NONE. A file that already
        // matches skips the download.
        state.onNext(when {
            data == null -> MeterUpdateViewState.NONE
            getMeterVersion().isEmpty() -> MeterUpdateViewState.NEED_RETURN
            !data.needUpdate(getMeterVersion()) -> MeterUpdateViewState.NONE
            isDownloaded(data) -> MeterUpdateViewState.PREVIEW_UPGRADE_FILE
            else -> MeterUpdateViewState.NEED_DOWNLOAD
        })
    }

    /** Shows what the firmware changes before it is downloaded. */
    fun viewPreload() {
        state.onNext(MeterUpdateViewState.PREVIEW_DOWNLOAD_FILE)
    }

    fun downloadFromServer(data: MeterUpdateInfo) {
        // Without a network the download never starts; the failure is reported and the state
        // returns to NEED_DOWNLOAD.
        if (!KGUtils.isNetworkAvailable(getContext())) {
            state.onNext(MeterUpdateViewState.DOWNLOAD_FAILED)
            state.onNext(MeterUpdateViewState.NEED_DOWNLOAD)
            return
        }
        progress.onNext(Pair(0, 0L))
        state.onNext(MeterUpdateViewState.DOWNLOADING_FROM_WIFI)
        // Any earlier download is disposed, so only one runs at a time.
        downloadDisposable?.dispose()
        downloadDisposable = FileDownloadUtil.downloadFile(getContext(), data.url) {}
                .subscribeOn(Schedulers.io())
                .subscribe({ progress.onNext(Pair(it, 0L)) }, {
                    Timber.e(it)
                    state.onNext(MeterUpdateViewState.DOWNLOAD_FAILED)
                    state.onNext(MeterUpdateViewState.NEED_DOWNLOAD)
                }, {
                    // Completion alone is not trusted: the file is accepted only if its MD5
                    // matches.
                    if (isDownloaded(data)) {
                        state.onNext(MeterUpdateViewState.HAS_DOWNLOADED)
                    } else {
                        Timber.w("MD5 not match")
                        state.onNext(MeterUpdateViewState.DOWNLOAD_FAILED)
                        state.onNext(MeterUpdateViewState.NEED_DOWNLOAD)
                    }
                })
        addTask(downloadDisposable)
    }

    fun cancelDownload() {
        downloadDisposable?.dispose()
        progress.onNext(Pair(0, 0L))
        state.onNext(MeterUpdateViewState.NEED_DOWNLOAD)
    }

    /** Sends the downloaded firmware to the meter once the meter is linked. */
    fun checkUpdateState() {
        // Does nothing until setData has supplied update info.
        val data = info ?: return
        // Without a link to the meter, an error is shown and the state is left as it was.
        if (!meter.isConnectOn()) {
            showError(com.dordefen.kg.R.string.ble_need_check)
            return
        }
        // The file is re-verified before sending; a mismatch sends the user back to download it.
        if (!isDownloaded(data)) {
            state.onNext(MeterUpdateViewState.NEED_DOWNLOAD)
            return
        }
        progress.onNext(Pair(0, 0L))
        state.onNext(MeterUpdateViewState.UPLOADING_TO_METER)
        // The meter's access point goes on, and its name and password are asked for the Wi-Fi dialog.
        meter.writeSubject().onNext(KGCmdTable.WIFI_OPEN.asWrite(1))
        meter.writeSubject().onNext(KGCmdTable.WIFI_SSID.asRead())
        meter.writeSubject().onNext(KGCmdTable.WIFI_PW.asRead())
        val file = firmwareFile(data)
        // Kept in connector so cancelUpload and onCleared can close it.
        val sftp = SFTPConnector().also { connector = it }
        sftp.connect(SFTPAccount.THEME)
        // Bytes sent in this attempt. Each upload emission is added as a byte count.
        var sent = 0L
        uploadDisposable?.dispose()
        // Only the first channel the connector offers is used for the upload.
        uploadDisposable = sftp.channel
                .take(1)
                .flatMap { sftp.upload(it, "/", file) }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    sent += it
                    // For example, 512000 of 2048000 bytes gives 25 percent; the value is capped
                    // at 100.
                    progress.onNext(Pair((sent * 100 / file.length()).toInt().coerceAtMost(100), sent))
                }, {
                    Timber.e(it)
                    closeConnector()
                    state.onNext(MeterUpdateViewState.UPLOAD_FAILED)
                    state.onNext(MeterUpdateViewState.HAS_DOWNLOADED)
                }, {
                    // The SFTP link is closed before the meter is told to upgrade.
                    closeConnector()
                    upgradeMeter(data)
                })
        addTask(uploadDisposable)
    }

    /** Tells the meter to install the uploaded firmware, then waits for it to report that version. */
    private fun upgradeMeter(data: MeterUpdateInfo) {
        // A version like "2.15" becomes [2, 15]. A non-numeric or missing part becomes 0, and only
        // the first two parts are sent, each as one byte (toByte keeps the low 8 bits).
        val parts = data.version.split(".").map { it.trim().toIntOrNull() ?: 0 }
        state.onNext(MeterUpdateViewState.METER_UPDATING)
        // Subscribed before the DFU_VERSION write below, so the meter's acknowledgement cannot
        // arrive unseen.
        addTask(meter.readObservable()
                .filter { it.isControlIDEqual(KGCmdTable.DFU_VERSION) && it.isWrite }
                .take(1)
                .flatMap { reply ->
                    if (reply.isError) Observable.error(IllegalStateException(reply.error.toString()))
                    else Observable.interval(0, UPGRADE_POLL_MS, TimeUnit.MILLISECONDS)
                            .doOnNext { meter.writeSubject().onNext(KGCmdTable.GROUP_CMD.asRead()) }
                            .switchMap { meter.readObservable().filter { it.isControlIDEqual(KGCmdTable.GROUP_CMD) && !it.isError }.take(1) }
                            .filter {
                                // Each GROUP_CMD reply is saved to the settings. Polling runs
                                // every UPGRADE_POLL_MS from time 0, and switchMap keeps only the
                                // latest request's reply. The wait ends on the first reply whose
                                // version no longer needs the update.
                                val setting = KGUtils.getKgSetting()
                                setting.updateFromCommand(it)
                                KGUtils.saveKGSettingData(setting)
                                !data.needUpdate(setting.meterVersion)
                            }
                }
                .take(1)
                .timeout(UPGRADE_TIMEOUT_S, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe({ state.onNext(MeterUpdateViewState.NONE) }, {
                    // An error reply, a failure or the UPGRADE_TIMEOUT_S limit (counted over the
                    // whole wait) reports the error, then returns to HAS_DOWNLOADED.
                    Timber.e(it)
                    state.onNext(MeterUpdateViewState.METER_UPDATE_ERROR)
                    state.onNext(MeterUpdateViewState.HAS_DOWNLOADED)
                }))
        meter.writeSubject().onNext(KGCmdTable.DFU_VERSION.asWrite(
                byteArrayOf(parts.getOrElse(0) { 0 }.toByte(), parts.getOrElse(1) { 0 }.toByte())))
    }

    /**
     * Clears the reference, so a second call does nothing.
     */
    private fun closeConnector() {
        connector?.close()
        connector = null
    }

    fun cancelUpload() {
        uploadDisposable?.dispose()
        closeConnector()
        progress.onNext(Pair(0, 0L))
        // The downloaded file is still valid, so a cancelled upload returns to HAS_DOWNLOADED
        // rather than NEED_DOWNLOAD.
        state.onNext(MeterUpdateViewState.HAS_DOWNLOADED)
    }

    override fun onCleared() {
        super.onCleared()
        // The SFTP link and the meter connection are both closed when the view model is cleared.
        closeConnector()
        meter.close()
    }

    companion object {
        private const val UPGRADE_POLL_MS = 1000L
        private const val UPGRADE_TIMEOUT_S = 120L
    }
}
