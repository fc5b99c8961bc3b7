/*
 * Drives the version screen: it builds a list of version rows for the meter type, fills them from
 * stored meter settings and a saved version response, then refreshes them from the store API.
 * initData must run first, because it sets meterType, the row array and the meter that syncUI,
 * syncData and the fetch chain read. The network refresh runs postVersion, fetchVersion and
 * fetchDcuVersion in sequence on the io scheduler, and their results are applied on the main
 * thread through updateData and updateDcuData. The rows in datas are shared with the adapter and
 * changed in place, so each update ends by handing them back to the adapter or notifying it.
 */
package com.dordefen.kg.ui.other.update

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.VersionResponse
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.network.entity.isLowKgMeter
import com.dordefen.kg.network.entity.store.DcuVersionResponse
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.ui.other.update.VersionData.VersionConstant
import com.dordefen.kg.ui.other.update.VersionData.VersionConstant.*
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.CharStyleUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VersionViewModel : BaseViewModel() {

    private val storeApiClient = StoreApiClient(KGClientCreator.getNormalClient())

    val hasMeter = ObservableBoolean(false)
    val versionHintField = ObservableField<CharSequence>("")

    val adapter = VersionAdapter()

    /**
     * Rows shown by the adapter; replaced only in initData and otherwise changed in place by
     * updateData and updateDcuData.
     */
    private var datas = arrayOf<VersionData>()

    val hasOtaUpdate = ObservableBoolean(false)
    val otaUpdateField = ObservableField<String>("")

    var meterType = -1
    var meter: IMeter? = null
    /**
     * Filled in syncUI from stored settings and left empty for any type that is neither EZ2 nor
     * KG; when non-empty it takes priority over the server DCU version in updateData.
     */
    private var meterVersion: String = ""

    var dcuData: DcuVersionResponse? = null
    var versionData: VersionResponse? = null

    /**
     * Order matters: rows must exist before syncUI fills them, and setupMeter must run before
     * syncData, which exits early while meter is null.
     */
    fun initData(meterType: Int) {
        this.meterType = meterType
        datas = buildVersionConstants(meterType)
        // The tire row starts hidden; updateData shows it only when the server returns a non-blank
        // tire field.
        datas.filter { it.constant == VersionData.VersionConstant.VERSION_TIRE }.forEach {
            it.visiable = false
        }
        adapter.setupDatas(datas)
        setupMeter(meterType)
        syncUI()
        syncData()
    }

    /**
     * Gives three rows for EZ2, six for KG or low KG, and only the app row for any other type.
     */
    private fun buildVersionConstants(meterType: Int): Array<VersionData> {
        return if (isEz2Meter(meterType)) {
            arrayOf(
                    VersionData(VersionConstant.VERSION_APP),
                    VersionData(VersionConstant.VERSION_ENGINE),
                    VersionData(VersionConstant.VERSION_DCU)
            )
        } else if (isKgMeter(meterType) or isLowKgMeter(meterType)) {
            arrayOf(
                    VersionData(VersionConstant.VERSION_APP),
                    VersionData(VersionConstant.VERSION_METER),
                    VersionData(VersionConstant.VERSION_ENGINE),
                    VersionData(VersionConstant.VERSION_SCOOTER),
                    VersionData(VersionConstant.VERSION_BATTERY),
                    VersionData(VersionConstant.VERSION_TIRE)
            )

        } else {
            arrayOf(
                    VersionData(VersionConstant.VERSION_APP)
            )
        }
    }

    override fun syncUI() {
        super.syncUI()

        hasMeter.set(isKgMeter(meterType) || isLowKgMeter(meterType) || isEz2Meter(meterType))

        when {
            isEz2Meter(meterType) -> {
                meterVersion = KGUtils.getEz2Setting().dcuVersion
                versionHintField.set(CharStyleUtil.getListFormatText(getString(R.string.others_version_hint_ez2)))
            }
            isKgMeter(meterType) -> {
                // A null or empty stored meter version both end up as an empty string.
                meterVersion = KGUtils.getKgSetting().meterVersion?.let { if (it.isEmpty()) "" else it.toString() } ?: ""
                versionHintField.set(getString(R.string.others_version_hint))
            }
            else -> {
                // others type leave meterVersion as default ""
            }
        }

        // Fills rows from the last response saved by fetchVersion, so cached values appear before
        // any network reply.
        updateData(SSOUtils.getVersion(getContext()))
    }

    /**
     * Only KG and EZ2 get a meter; low KG and other types leave meter null, so syncData returns
     * early for them.
     */
    fun setupMeter(meterType: Int) {

        when {
            isKgMeter(meterType) -> {
                val meter = KGMeter()
                // Persists the first non-error group command reply into the stored KG settings;
                // take(1) ends the subscription after that, so later replies are ignored.
                compositeDisposable.add(meter.readObservable()
                        .filter { it.isControlIDEqual(KGCmdTable.GROUP_CMD) }
                        .filter { !it.isError() }
                        .take(1)
                        .subscribe {
                            val setting = KGUtils.getKgSetting()
                            setting.updateFromCommand(it)
                            KGUtils.saveKGSettingData(setting)
                        })
                this.meter = meter
            }

            isEz2Meter(meterType) -> {
                val meter = EZ2Meter()
                compositeDisposable.add(meter.readObservable()
                        .filter { it.isControlIDEqual(EZ2CmdTable.GROUP_SETTING) }
                        .filter { !it.isError() }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val setting = KGUtils.getEz2Setting()
                            setting.updateFromCommand(it)
                            KGUtils.saveEZ2SettingData(setting)
                        })
                this.meter = meter
            }

            else -> {
                // others type need nothing
            }
        }
    }

    fun updateDcuData(res: DcuVersionResponse?) {
        // A null response leaves the previous DCU data, OTA fields and prompt flags unchanged.
        if (res == null) return
        dcuData = res
        otaUpdateField.set(res.updateInfo)
        hasOtaUpdate.set(res.isUpdate())
        datas.filter { it.constant == VersionData.VersionConstant.VERSION_DCU }.forEach {
            it.hasPromp = dcuData?.isUpdate() ?: false
        }
        adapter.notifyDataSetChanged()
    }

    fun updateData(res: VersionResponse?) {
        versionData = res
        datas.forEach { ver ->
            when (ver.constant) {
                VERSION_APP -> {
                    // The app row shows this fixed string and ignores res.
                    ver.version = "2.1.8"
                }
                VERSION_METER -> {
                    ver.version = meterVersion
                }
                VERSION_DCU -> {
                    // Example: meterVersion "" and res.DCU_NOW "X" gives "X"; a non-empty
                    // meterVersion wins over the server value; a null res with empty meterVersion
                    // gives "".
                    ver.version = if (meterVersion.isNotEmpty()) meterVersion else res?.DCU_NOW ?: ""
                }
                VERSION_ENGINE -> {

                    // Without a response the row is blanked, and return@forEach only moves on to
                    // the next row, so the remaining rows are still processed.
                    if (res == null) {
                        ver.version = ""
                        adapter.setupDatas(datas)
                        return@forEach
                    }

                    val now = res.MCU_NOW
                    val free = res.MCU_FREE
                    val pay = res.MCU_PAY
                    // Hands the current, free and paid versions to the row, which sets its own
                    // display state from them.
                    ver.checkNeedUpdate(now, free, pay)
                }
                VERSION_SCOOTER -> {
                    if (res == null) {
                        ver.version = ""
                        adapter.setupDatas(datas)
                        return@forEach
                    }

                    val now = res.BCM_NOW
                    val free = res.BCM_FREE
                    val pay = res.BCM_PAY
                    ver.checkNeedUpdate(now, free, pay)
                }
                VERSION_BATTERY -> {
                    if (res == null) {
                        ver.version = ""
                        adapter.setupDatas(datas)
                        return@forEach
                    }

                    val now = res.BMS_NOW
                    val free = res.BMS_FREE
                    val pay = res.BMS_PAY
                    ver.checkNeedUpdate(now, free, pay)
                }
                VERSION_TIRE -> {

                    if (res == null) {
                        ver.version = ""
                        adapter.setupDatas(datas)
                        return@forEach
                    }

                    val now = res.TPMS_NOW
                    val free = res.TPMS_FREE
                    val pay = res.TPMS_PAY

                    ver.checkNeedUpdate(now, free, pay)

                    // Example: now "  ", free "" and pay "1.0" makes the row visible; all three
                    // blank after trimming hides it.
                    ver.visiable = (now.trim() != "") || (free.trim() != "") || (pay.trim() != "")
                }
            }

        }

        adapter.setupDatas(datas)
    }

    override fun onCleared() {
        super.onCleared()
        meter?.close()
    }

    fun syncData() {
        // Clears any loading state left from a previous run before checking for a meter.
        liveStatus.value = BaseViewModel.Status.NONE
        if (meter == null) return

        // Waits 100 ms normally, or 1500 ms after the network error so the message stays visible
        // first.
        var delay = 100L
        if (!KGUtils.isNetworkAvailable(getContext())) {
            showError(R.string.hud_network_error)
            delay = 1500L

        }
        // fetchData only launches its own task inside map on the io thread, so the connection
        // check below runs right after the fetch starts, not after it finishes.
        addTask(Single.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map { fetchData() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Depends on meter still being set, as checked when syncData started.
                    if (!meter!!.isConnectOn()) {
                        showError(R.string.ble_need_check)
                    }
                }
        )
    }

    private fun fetchData() {

        // Checked again after the delay; if the network is still down, nothing is fetched and no
        // loading state is shown.
        if (!KGUtils.isNetworkAvailable(getContext())) {
            return
        }

        // Steps run in order and each step's result is discarded; an error in any step ends the
        // chain and skips the later steps, and the error is only printed and then swallowed by the
        // empty handlers.
        addTask(postVersion()
                .flatMap {
                    fetchVersion()
                }
                .flatMap {
                    fetchDcuVersion()
                }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { liveStatus.postValue(BaseViewModel.Status.LOADING) }
                .doFinally { liveStatus.postValue(BaseViewModel.Status.NONE) }
                .doOnError { it.printStackTrace() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { }))
    }

    private fun fetchVersion(): Single<Boolean> {
        // Each request falls back on error, to an empty VersionResponse or an empty string, so a
        // single failed call cannot fail the zip.
        return Single.zip(
                storeApiClient.fetchEmuVersion(SSOUtils.getCurrentVin())
                        .onErrorResumeNext(Single.just(VersionResponse())),
                storeApiClient.getDcuVersion(SSOUtils.getCurrentMdno())
                        .onErrorResumeNext(Single.just("")),
                BiFunction<VersionResponse, String, VersionResponse> { res1, res2 ->
                    res1.DCU_NOW = res2
                    res1
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Runs on the main thread because updateData touches the adapter; saving lets
                    // syncUI show these values on the next open.
                    updateData(it)
                    SSOUtils.saveVersion(getContext(), it)
                }
                .flatMap {
                    Single.just(true)
                }
    }

    private fun postVersion(): Single<Boolean> {

        val dcuVersion = KGUtils.getEz2Setting().dcuVersion

        // Posts the stored DCU version only for meter type 4 with a connected meter and a
        // non-blank version; every other case yields false without a network call.
        if (meterType == 4) {
            meter?.let {
                if (it.isConnectOn() && dcuVersion.isNotBlank()) {

                    return storeApiClient.setMotorDcu(
                            SSOUtils.getCurrentMdno(),
                            dcuVersion)
                            .map {
                                // The boolean is ignored by the chain, but an error here stops
                                // fetchVersion and fetchDcuVersion from running.
                                it.isSuccess()
                            }
                }
            }
        }
        return Single.just(false)
    }

    private fun fetchDcuVersion(): Single<StoreResponse<DcuVersionResponse>> {
        // Other types get an empty response, so the chain completes without a DCU request.
        if (!isEz2Meter(meterType)) {
            return Single.just(StoreResponse())
        }

        return storeApiClient.getMotorDcu(SSOUtils.getCurrentMdno())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    updateDcuData(it.data)
                }
    }
}
