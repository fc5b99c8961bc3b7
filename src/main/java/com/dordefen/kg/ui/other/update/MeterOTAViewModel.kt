/*
 * Runs a meter firmware update in three phases: fetch the firmware file and verify its MD5, stream
 * it to the meter over BLE, then ask the meter to start the upgrade. currentState holds the
 * OtaViewState the screen observes, and each phase moves it forward, often after a two-second
 * delay. The upload is driven by the meter. A SYN is sent, and each SYN or ACK event names the
 * byte offset the meter wants next, which is answered with one block from fileDatas. setData must
 * run first because it assigns the lateinit currentData that the download uses.
 */
package com.dordefen.kg.ui.other.update

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent
import com.dordefen.kg.entity.setting.Ez2OtaProcessingData
import com.dordefen.kg.network.entity.store.DcuVersionResponse
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.CRC32Utils
import com.dordefen.kg.util.FileDownloadUtil
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.OtaFileUtils
import com.dordefen.kg.view.hud.HUDContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit

class MeterOTAViewModel : BaseViewModel() {

    /**
     * Created and owned here; the streams in init and observerMeterState all come from it, and
     * onCleared closes it.
     */
    private val meter = EZ2Meter()

    val bleConnectOn = MutableLiveData(false)

    val currentState = MutableLiveData(OtaViewState.NONE)
    val currentVersionField = ObservableField("")
    val newVersionField = ObservableField("")
    val actionEnable = ObservableBoolean(true)

    /**
     * Restored from the saved settings, with an empty default when none exist; after a successful
     * download its filePath is updated in memory so the upload reads the new file.
     */
    var lastData: Ez2OtaProcessingData = KGUtils.getEz2Setting().otaProcessingData
            ?: Ez2OtaProcessingData()

    val currentProgress = MutableLiveData(0)
    /**
     * Progress is derived from the offset the meter asks for. With totalByte 1000 and an offset of
     * 476 it shows 47; an offset above totalByte shows 100, and a zero offset or zero size shows
     * 0.
     */
    private val currentByte = MutableLiveData<Long>(0L).apply {
        observeForever {
            currentProgress.value = when {
                totalByte == 0L || it == 0L -> 0
                it > totalByte -> 100
                else -> ((it.toDouble() / totalByte) * 100).toInt()
            }
        }
    }
    /**
     * Set by prepareFileBytes; ACK payloads and the SYN CRC and size are cut from this array,
     * while progress uses totalByte, the file's length on disk.
     */
    private var fileDatas: ByteArray = byteArrayOf()
    private var totalByte: Long = 0
    /**
     * Cleared by END, errors and cancelUpload; sendNextACK checks it, so pending timers stop
     * sending blocks once it is false.
     */
    private var isUploading = false
    private var lastSendTime = 0L

    init {
        val es = meter.eventObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // Events run on the main thread, so handlers can set LiveData values directly.
                    when (it) {
                        KGIndicateEvent.NOTIFY_SYN -> handleSynEvent(it.data)
                        KGIndicateEvent.NOTIFY_ACK -> handleAckEvent(it.data)
                        KGIndicateEvent.NOTIFY_END -> handleEndEvent(it.data)
                        KGIndicateEvent.NOTIFY_WAIT -> handleWaitEvent()
                        KGIndicateEvent.NOTIFY_OTA -> handleOTAStartEvent()
                        else -> return@subscribe
                    }
                    // Any handled meter event counts as a response and restarts the retry budget
                    // for both ACK and OTA_START resends; unhandled events return before this
                    // line.
                    retryTimes = 0
                }, {
                    Timber.e(it)
                })

        // Only replies to OTA_START are seen, and only while waiting in CHECK_OTA. Any such reply
        // cancels the resend timer, and an error reply also ends the attempt in FINISH_UPLOAD.
        val rs = meter.readObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { currentState.value == OtaViewState.CHECK_OTA }
                .filter { it.isControlIDEqual(EZ2CmdTable.OTA_START) }
                .subscribe {
                    commandTimeoutDisposable?.dispose()
                    if (it.isError) {
                        showError(getString(it.error.messageRes))
                        currentState.postValue(OtaViewState.FINISH_UPLOAD)
                    }
                }

        // distinctUntilChanged passes only real connect and disconnect transitions to
        // bleConnectOn, which startUploadToMeter checks.
        val bs = meter.connectionObservable()
                .distinctUntilChanged()
                .subscribe {
                    bleConnectOn.value = it
                }

        addTask(es, rs, bs)
    }

    /**
     * Locks the action button when the meter reports safe mode or sleep during a state where the
     * user could start the next step, and shows the matching HUD; any other meter state unlocks
     * it.
     */
    fun observerMeterState(hud: HUDContainer) {
        val ds = meter.stateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val nowStatus = currentState.value
                    when (it) {
                        KGBleConstants.KGBLEState.IN_SAFE_MODE -> when (nowStatus) {
                            OtaViewState.NEED_DOWNLOAD, OtaViewState.FINISH_UPLOAD -> {
                                hud.showEZ2SafeMode()
                                actionEnable.set(false)
                            }
                            else -> {}
                        }
                        KGBleConstants.KGBLEState.IN_SLEEPING -> when (nowStatus) {
                            OtaViewState.NEED_UPLOAD, OtaViewState.FINISH_UPLOAD -> {
                                hud.showEZ2SleepMode()
                                actionEnable.set(false)
                            }
                            else -> {}
                        }
                        else -> {
                            actionEnable.set(true)
                        }
                    }
                }
        addTask(ds)
    }

    /**
     * Disposes the timers held outside the base task list before closing the meter connection.
     */
    override fun onCleared() {
        super.onCleared()
        downloadDisposable?.dispose()
        uiTimerDisposable?.dispose()
        stopResendTimer()
        meter.close()
    }

    /**
     * Picks the start state. If the flashed version sorts above the reported DCU version, the
     * update is treated as already flashed. Otherwise a local file whose MD5 matches the server's
     * skips the download.
     */
    fun setData(data: DcuVersionResponse, nextVersion: String, nowVersion: String) {
        currentData = data
        val localPath = URI("file:///${lastData.filePath}")
        val localFile = File(localPath)
        val md5 = OtaFileUtils.getMD5CheckSumFromFile(localFile).uppercase()
        val md5red = currentData.md5.uppercase()
        val isSame = md5 == md5red

        val showVersion = KGUtils.getEz2Setting().meterFlashVersion
        // Compares Strings, so ordering is lexicographic: "1.9" sorts above "1.10".
        val isShow = showVersion > KGUtils.getEz2Setting().dcuVersion
        currentState.postValue(
                when {
                    isShow -> OtaViewState.FINISH_UPLOAD
                    isSame -> OtaViewState.NEED_UPLOAD
                    else -> OtaViewState.NEED_DOWNLOAD
                }
        )
        currentVersionField.set(KGUtils.getEz2Setting().dcuVersion.takeIf { it.isNotEmpty() }
                ?: nowVersion)
        newVersionField.set(nextVersion)
    }

    /**
     * Assigned by setData; startDownloadFromServer reads it, so calling that first throws.
     */
    lateinit var currentData: DcuVersionResponse

    private var downloadDisposable: Disposable? = null
    fun startDownloadFromServer() {
        if (!KGUtils.isNetworkAvailable(KGApplication.getAppContext())) {
            showError(getString(R.string.hud_network_error))
            return
        }

        currentState.postValue(OtaViewState.DOWNLOADING)
        currentProgress.postValue(0)
        // The stream emits percentages. The callback checks the finished file, and only a matching
        // MD5 stores its path and, two seconds later, moves to NEED_UPLOAD.
        val ds = FileDownloadUtil.downloadFile(getContext(), currentData.downloadUrl) { path ->
            val f = File(path)
            when {
                !f.exists() -> onDownloadFailed("File not exist")
                OtaFileUtils.getMD5CheckSumFromFile(f).uppercase() != currentData.md5.uppercase() -> {
                    onDownloadFailed("MD5 not match")
                }
                else -> {
                    lastData.filePath = path.path
                    changeStatusDelay(OtaViewState.NEED_UPLOAD)
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ p ->
                    currentProgress.postValue(p)
                }, { e ->
                    Timber.e(e)
                    onDownloadFailed(e.message ?: "")
                })

        downloadDisposable = ds
    }

    /**
     * The shown message depends on whether the network is currently up, not on cause. After two
     * seconds the state returns to NEED_DOWNLOAD so the user can retry.
     */
    private fun onDownloadFailed(cause: String) {

        val m = if (!KGUtils.isNetworkAvailable(getContext())) {
            getString(R.string.hud_network_error)
        } else {
            getString(R.string.hud_download_failed)
        }
        Timber.w(m)
        showError(m)
        currentProgress.postValue(0)
        changeStatusDelay(OtaViewState.NEED_DOWNLOAD)
    }

    /**
     * Disposing the stream stops the progress and callbacks, so the state set here is not
     * overwritten by a late result.
     */
    fun cancelDownload() {
        downloadDisposable?.dispose()
        currentProgress.postValue(0)
        currentState.postValue(OtaViewState.NEED_DOWNLOAD)

    }

    /**
     * A file that cannot be loaded goes through the download failure path, which returns the
     * screen to NEED_DOWNLOAD.
     */
    fun startUploadToMeter() {
        if (bleConnectOn.value == false) {
            onUploadError(true, getString(R.string.ble_need_check))
            return
        }

        currentProgress.postValue(0)
        val e = prepareFileBytes()
        if (e.isNullOrEmpty()) {
            isUploading = true
            currentState.postValue(OtaViewState.UPLOADING)
            meter.writeSubject().onNext(EZ2CmdTable.OTA_SYN.asWrite(createSynData()))
        } else {
            onDownloadFailed(e)
        }
    }

    /**
     * Returns null on success, or a short reason. The whole file is read into memory, so
     * OutOfMemoryError is caught on its own.
     */
    private fun prepareFileBytes(): String? {
        try {
            Timber.d("prepare file at ${lastData.filePath}")
            val localPath = URI("file:///${lastData.filePath}")
            val localFile = File(localPath)
            if (!localFile.exists()) {
                return "File Not exist"
            }
            val iStream = FileInputStream(localFile)
            fileDatas = OtaFileUtils.getBytes(iStream)
            totalByte = localFile.length()
            Timber.d("on file choose result with size %d", totalByte)
        } catch (e: IOException) {
            Timber.e(e)
            return "File Load Error"
        } catch (oom: OutOfMemoryError) {
            return "File to large (OOM)"
        } catch (e: Exception) {
            Timber.e(e)
            return "File load with unknown error"
        }

        // Resets the block counter for a fresh upload.
        uploadCount = 0
        return null
    }

    fun cancelUpload() {
        isUploading = false
        currentProgress.postValue(0)
        currentState.postValue(OtaViewState.NEED_UPLOAD)
    }

    /**
     * The SYN payload is four version bytes, the current time bytes, the CRC32 of the whole file
     * and its size in four bytes.
     */
    private fun createSynData(): ByteArray {
        val version = ByteUtils.toByte(newVersionField.get(), 4)
        val date = ByteUtils.getCurrentTimeBytes()
        val crc32 = CRC32Utils.toCRC32Bytes(fileDatas)
        val size = ByteUtils.longToBytes(fileDatas.size.toLong(), 4)
        return ByteUtils.join(version, date, crc32, size)
    }

    /**
     * The payload is the requested offset in four bytes followed by up to 238 file bytes. With a
     * 500-byte file and offset 476, the end is clamped from 714 to 500, so 24 bytes are sent.
     */
    private fun createAckData(): ByteArray {
        val firstByte = (currentByte.value ?: 0L)
        val index = ByteUtils.longToBytes(firstByte, 4)
        // An index past the end of the file falls back to the first block
        var startIndex = 0L
        if (firstByte > fileDatas.size) {
            onUploadError(false, "Index 錯誤，超過檔案大小")
        } else {
            startIndex = firstByte
        }
        val newAckIndex = startIndex + FILE_BLOCK_SIZE
        val lastAckIndex = fileDatas.let {
            if (newAckIndex > it.size) it.size.toLong() else newAckIndex
        }
        val start = startIndex.toInt()
        val end = lastAckIndex.toInt()
        return ByteUtils.join(index, fileDatas.copyOfRange(start, end))
    }

    /**
     * The SYN reply is one status byte plus a four-byte offset where the meter wants the transfer
     * to begin, which allows it to resume partway.
     */
    private fun handleSynEvent(data: ByteArray) {
        lastSendTime = 0
        if (data.size != 5) {
            ByteUtils.bytesToHex(data).let {
                onUploadError(false, "收到長度錯誤指令 SYN $it")
                return
            }
        }
        val s = ByteUtils.toInt(data[0])
        if (s != STATUS_OK) {
            onUploadError(false, "收到 SYN 錯誤狀態: $s")
            return
        } else {
            currentByte.value = ByteUtils.bytesToLong(data.copyOfRange(1, 5))
        }
        sendNextACK()
    }

    /**
     * Each ACK is exactly the four-byte offset of the next block wanted; resending the same offset
     * makes the meter get the same block again.
     */
    private fun handleAckEvent(data: ByteArray) {
        lastSendTime = 0
        if (data.size != 4) {
            ByteUtils.bytesToHex(data).let {
                onUploadError(false, "收到長度錯誤指令 ACK $it")
                return
            }
        }

        currentByte.value = ByteUtils.bytesToLong(data)
        sendNextACK()
    }

    /**
     * Arms the three-second resend timer before the 80 ms delayed write, so a lost write or reply
     * still leads to a resend.
     */
    private fun sendNextACK() {
        if (!isUploading) return
        startResendTimer()
        compositeDisposable.add(Single.timer(80, TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    lastSendTime = System.currentTimeMillis()
                    meter.writeSubject().onNext(EZ2CmdTable.OTA_ACK.asWrite(createAckData()))
                })
    }

    private var commandTimeoutDisposable: Disposable? = null
    private var uploadCount = 0L
    private fun stopResendTimer() {
        otaWaitDisposable?.dispose()
        commandTimeoutDisposable?.dispose()
    }
    /**
     * Each call replaces the previous timer, so only the latest ACK is being watched.
     */
    private fun startResendTimer() {
        commandTimeoutDisposable?.dispose()
        commandTimeoutDisposable = Observable.timer(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tryResendACK()
                }, {
                    Timber.e(it)
                    onUploadError(true, "Error on timeout interval: ${it.message}")
                })
    }

    /**
     * Resends use the unchanged currentByte, so the same block is repeated. With RESENT_TIMES 3,
     * the fourth timeout with no event, about 12 seconds, fails the upload.
     */
    private fun tryResendACK() {
        stopResendTimer()
        retryTimes++
        if (retryTimes > RESENT_TIMES) {
            onUploadError(true, "傳輸失敗，儀表無回應")
            retryTimes = 0
            lastSendTime = 0
        } else {
            sendNextACK()
        }
    }

    /**
     * WAIT only notes the time and does not reset the resend timer.
     */
    private fun handleWaitEvent() {
        Timber.d("get WAIT")
        lastSendTime = System.currentTimeMillis()
    }

    /**
     * END is ignored unless an upload is running, so a stray or repeated END cannot change state.
     * A one-byte OK status finishes with FINISH_UPLOAD after the usual delay.
     */
    private fun handleEndEvent(data: ByteArray) {
        Timber.d("Get END")
        if (!isUploading) return
        isUploading = false
        stopResendTimer()
        lastSendTime = 0
        if (data.size != 1) {
            ByteUtils.bytesToHex(data).let {
                onUploadError(false, "收到長度錯誤指令 END $it")
                return
            }
        }

        val s = ByteUtils.toInt(data[0])
        if (s != STATUS_OK) {
            onUploadError(false, "收到 END 錯誤狀態: $s")
            return
        }
        changeStatusDelay(OtaViewState.FINISH_UPLOAD)
    }

    /**
     * Stops the upload and its timers but leaves currentState as it is. withDisconnect picks the
     * BLE check message over the generic upload failure.
     */
    private fun onUploadError(withDisconnect: Boolean, cause: String) {
        isUploading = false
        stopResendTimer()
        val m = if (withDisconnect) {
            getString(R.string.ble_need_check)
        } else {
            getString(R.string.hud_upload_failed)
        }
        Timber.w(m)
        showError(m)
    }

    private var uiTimerDisposable: Disposable? = null
    /**
     * Posts from a background thread after two seconds. A newer call cancels the pending one, so
     * only the last requested state is applied.
     */
    private fun changeStatusDelay(nextStatus: OtaViewState, also: (() -> Unit)? = null) {
        uiTimerDisposable?.dispose()
        uiTimerDisposable = Observable.timer(STATUS_CHANGE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe {
                    also?.invoke()
                    currentState.postValue(nextStatus)
                }
    }


    private var retryTimes = 0
    private var otaWaitDisposable: Disposable? = null
    /**
     * Retries re-enter here, and the retry counter is reset only on the first entry into
     * CHECK_OTA.
     */
    fun startOTAUpgrade() {
        if (currentState.value != OtaViewState.CHECK_OTA) {
            currentState.postValue(OtaViewState.CHECK_OTA)
            retryTimes = 0
        }
        meter.writeSubject().onNext(EZ2CmdTable.OTA_START.asWrite(1))
        lastSendTime = System.currentTimeMillis()

        commandTimeoutDisposable?.dispose()
        // The timer completes after 500 ms, and doOnComplete then resends. An OTA_START reply, an
        // OTA event or a failure disposes it first.
        commandTimeoutDisposable = Observable.timer(OTA_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    tryResendOTA()
                }
                .subscribe()

        otaWaitDisposable?.dispose()
        // A fallback: if a reply stopped the resend timer without an error or OTA event, the start
        // is assumed after five seconds while still in CHECK_OTA.
        otaWaitDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { currentState.value == OtaViewState.CHECK_OTA }
                .subscribe {
                    if (currentState.value != OtaViewState.CHECK_OTA) return@subscribe
                    handleOTAStartEvent()
                }

    }

    /**
     * Cancels both OTA timers so no resend or second fallback follows.
     */
    private fun handleOTAStartEvent() {
        Timber.d("Get OTA START")
        otaWaitDisposable?.dispose()
        commandTimeoutDisposable?.dispose()
        currentState.postValue(OtaViewState.PROCESSING_OTA)
    }


    /**
     * With OTA_RESENT_TIMES 2, OTA_START is written three times, about 1.5 seconds, before the
     * attempt gives up in FINISH_UPLOAD.
     */
    private fun tryResendOTA() {
        stopResendTimer()
        retryTimes++
        if (retryTimes > OTA_RESENT_TIMES) {
            onUploadError(true, "傳輸失敗，儀表無回應")
            retryTimes = 0
            lastSendTime = 0
            currentState.postValue(OtaViewState.FINISH_UPLOAD)
        } else {
            startOTAUpgrade()
        }
    }

    /**
     * Download states come before upload states, and the OTA states follow FINISH_UPLOAD.
     */
    enum class OtaViewState {
        NONE,

        NEED_DOWNLOAD,
        DOWNLOADING,

        NEED_UPLOAD,
        UPLOADING,

        FINISH_UPLOAD,

        CHECK_OTA,
        PROCESSING_OTA,
    }

    companion object {
        /**
         * The block size caps the file bytes per ACK; the timeouts and retry counts control
         * resends for ACK and for OTA_START separately.
         */
        private const val FILE_BLOCK_SIZE = 238
        private const val STATUS_CHANGE_DELAY = 2000L
        private const val STATUS_OK = 0
        private const val TIMEOUT_MS = 3000L
        private const val RESENT_TIMES = 3

        private const val OTA_TIMEOUT_MS = 500L
        private const val OTA_RESENT_TIMES = 2
    }
}
