/*
 * Backs the EMU store screen: it loads store items and the DCU version, splits the items into
 * owned and not-owned lists with counted labels, and keeps each owned row's link and BLE flags in
 * step with the EZ2 meter. Meter events come in through subscriptions set up in init. Linking and
 * cancelling are Single chains that mix BLE writes on meter.writeSubject(), replies filtered from
 * meter.readObservable() and store API calls. Each step turns failure into a fallback value or an
 * EmuFlowException carrying a title and text. syncData fills the lists, and the EMU_BUY read it
 * ends with sets the link flags.
 */
package com.dordefen.kg.ui.other.emu

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.entity.member.User
import com.dordefen.kg.entity.setting.EmuLinkStatus
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.network.entity.store.CancelItemResponse
import com.dordefen.kg.network.entity.store.CancelTimeSetRequest
import com.dordefen.kg.network.entity.store.CheckItemEnableResponse
import com.dordefen.kg.network.entity.store.NotifyCancelResponse
import com.dordefen.kg.network.entity.store.UpdateItemStatusResponse
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.ui.base.BaseViewModel.Status
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

class EmuStoreEz2ListViewModel : BaseViewModel() {
    /**
     * hasAdapter gets the items whose isHave() is true and noneAdapter gets the rest, both filled
     * in fetchData.
     */
    val hasAdapter = EmuEz2ItemAdapter()
    val noneAdapter = EmuEz2ItemAdapter()
    /**
     * The labels start as plain strings in init. fetchData later appends a "(shown/total)" count.
     */
    val hasLabel = ObservableField<String>("")
    val noneLabel = ObservableField<String>("")
    /**
     * Both lists start expanded, and onShowInvertClick toggles them.
     */
    val showHasList = ObservableBoolean(true)
    val showNoneList = ObservableBoolean(true)

    private var actionListener: EmuEz2ItemClickListener? = null
    /**
     * Holds the resend loop of syncEmuToDcu. It is disposed before a new loop starts and when the
     * reply wait ends, so at most one loop writes EMU_BUY at a time.
     */
    private var cmdBuySendingDispose: Disposable? = null

    // api client
    internal val storeApiClient = StoreApiClient(KGClientCreator.getNormalClient())

    // meter
    val meter = EZ2Meter()

    /**
     * All three subscriptions are registered through addTask and deliver on the main thread, since
     * they touch adapters.
     */
    init {
        hasLabel.set(getString(R.string.others_emu_item_have))
        noneLabel.set(getString(R.string.others_emu_item_none))

        // The meter's EMU_BUY read reply is parsed as link status for the owned items.
        addTask(
            meter.readObservable()
                .filter { it is KGCommand }
                .filter { EmuBuyResponseFilter(it) && ReadSuccessFilter(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    checkEmuItemIsLink(it as KGCommand)
                },
            meter.connectionObservable()
                .distinctUntilChanged()
                .filter { BooleanIdentity(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // distinctUntilChanged drops repeated connection values, so each new
                    // connection that passes BooleanIdentity asks for a fresh EMU_BUY read, and
                    // reconnecting refreshes the link flags.
                    syncEmuLinkStatus()
                },
            meter.stateObservable()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // On every state change, each owned row's isBleEnable is recomputed and every
                    // row is redrawn.
                    hasAdapter.data.forEachIndexed { _, data ->
                        data.isBleEnable = isBleEnable()
                    }
                    hasAdapter.notifyItemRangeChanged(0, hasAdapter.itemCount)
                }
        )
    }

    private fun syncEmuLinkStatus() {
        // Nothing is returned here. The reply arrives through the EMU_BUY subscription in init,
        // which calls checkEmuItemIsLink.
        meter.writeSubject().onNext(EZ2CmdTable.EMU_BUY.asRead())
    }

    private fun getEmuLinkStatus(cmd: KGCommand): List<EmuLinkStatus> {
        // Splits the payload into one 7-byte record per slot. For example, 21 bytes give records
        // for slots 0, 1 and 2. A trailing chunk shorter than 7 bytes is still passed to
        // EmuLinkStatus.
        val data = cmd.data.toList().chunked(7).map { it.toByteArray() }
        val list = arrayListOf<EmuLinkStatus>()
        for (item in data) {
            list.add(EmuLinkStatus(item))
        }
        return list
    }

    private fun checkEmuItemIsLink(cmd: KGCommand) {
        val list = getEmuLinkStatus(cmd)
        // The slot index is itemDCUNo parsed as an int, so "2" reads record 2. A slot past the end
        // of the reply gives false. A non-numeric itemDCUNo leaves isLink unchanged.
        hasAdapter.data.forEachIndexed { _, any ->
            (any as EmuEz2ItemModel).let { item ->
                item.source.itemDCUNo.toIntOrNull()?.let { pos ->
                    item.isLink = list.getOrNull(pos)?.isLink ?: false
                }
                // isBleEnable is refreshed even when the slot number cannot be parsed.
                item.isBleEnable = isBleEnable()
            }
        }

        hasAdapter.notifyItemRangeChanged(0, hasAdapter.itemCount)
    }

    /**
     * Only the sleeping and safe-mode states are excluded. Every other state counts as enabled.
     */
    private fun isBleEnable(): Boolean {
        return meter.currentState() != KGBleConstants.KGBLEState.IN_SLEEPING &&
                meter.currentState() != KGBleConstants.KGBLEState.IN_SAFE_MODE
    }

    /**
     * Runs the EMU_SYNC handshake, the server permission check, the EMU_BUY write with the link
     * flag set, then the server status update. A failing step throws EmuFlowException, and with no
     * error fallback here the caller receives it as the error.
     */
    fun linkItemFlow(item: EmuEz2ItemModel): Single<Pair<String, CharSequence>> = notifyDcuUpdate(item)
        .flatMap {
            if (!it) {
                // send sync cmd failed
                throw EmuFlowException(
                        "確認網路連線與藍牙連線",
                        "你的商品未成功開啟，請重新啟動車輛與手機，確保網路與藍牙皆有連線"
                )
            }
            checkApiCanLink(item)
        }.flatMap {
            if (!it.isAllow()) {
                // A null desc, as the offline or failed check in checkApiCanLink produces, falls
                // back to the unknown-error text.
                val desc = it.desc ?: getString(R.string.hud_api_unknown_error)
                throw EmuFlowException("商品未有購買紀錄", desc)
            }
            // The due date is empty because a link write leaves the seven date bytes zero.
            syncEmuToDcu(item, true, "")
        }.flatMap {
            // An empty string is what syncEmuToDcu returns for a bad slot number, a missing reply
            // or a timeout.
            if (it.isEmpty()) {
                throw EmuFlowException(
                        "確認網路連線與藍牙連線",
                        "你的商品未成功開啟，請重新啟動車輛與手機，確保網路與藍牙皆有連線"
                )
            }
            postLinkResult(item)
        }.map {
            // A fresh EMU_BUY read updates this row's link flag through the init subscription. A
            // null starDesc falls back to the default text.
            syncEmuLinkStatus()
            Pair<String, CharSequence>("商品開啟成功", it.starDesc ?: "商品已開啟，現在就開始體驗吧！")
        }

    /**
     * Reads the slot's end time from the DCU, then checks it against the server expiry when
     * positive. It then runs the EMU_SYNC handshake, asks the server to apply the cancel, writes
     * the unlink with the returned due date and posts that date. Errors never escape: success
     * yields an empty title and text, and failures yield a filled pair.
     */
    fun cancelItemFlow(item: EmuEz2ItemModel): Single<Pair<String, CharSequence>> = fetchDcuCancelTime(item)
        .flatMap {
            // An end time of 0 or -1 (no record or an unparsable slot) skips the server
            // comparison.
            if (it > 0) {
                fetchServerCancelTime(item, it)
            } else {
                Single.just(true)
            }
        }.flatMap {
            notifyDcuUpdate(item)
        }.flatMap {
            if (!it) {
                throw EmuFlowException("確認網路連線與藍牙連線", "若有疑問請與我們聯絡")
            }
            fetchServerCancelEnable(item)
        }.flatMap {
            // The cancel goes on only when isAppliedCancel is 1 and dueDate is present. That same
            // date is written to the DCU and then posted back.
            if (it.isAppliedCancel == 1 && it.dueDate.isNullOrBlank().not()) {
                try {
                    syncEmuToDcu(item, false, it.dueDate)
                } catch (e: ParseException) {
                    throw EmuFlowException("方案取消異常", getString(R.string.hud_api_unknown_error))
                }
            } else {
                throw EmuFlowException("方案取消異常", it.desc!!)
            }
        }.flatMap {
            if (it.isEmpty()) {
                throw EmuFlowException("方案取消異常", "若有疑問請與我們聯絡")
            }
            // it is the due date echoed back by syncEmuToDcu.
            postServerCancelTime(item, it)
        }.map {
            Pair<String, CharSequence>("", "")
        }.onErrorResumeNext { throwable ->
            var errorTitle = "方案取消失敗"
            var errorDesc: CharSequence = "若有疑問請與我們聯絡"
            // EmuFlowException extends RuntimeException, so it must be matched first. A
            // TimeoutException from fetchDcuCancelTime is a checked exception and lands in else,
            // which keeps the default title and text.
            when (throwable) {
                is EmuFlowException -> {
                    errorTitle = throwable.title
                    errorDesc = throwable.content
                }
                is RuntimeException -> {
                    throwable.message?.let {
                        errorDesc = it
                    }
                }
                else -> {
                    throwable.printStackTrace()
                }
            }

            Single.just(Pair(errorTitle, errorDesc))
        }

    /**
     * Never errors. Offline gives false without touching BLE. The first reply passing both filters
     * gives true. A stream that ends without a match, a 3-second wait or any error all give false.
     */
    private fun notifyDcuUpdate(item: EmuEz2ItemModel): Single<Boolean> = if (!KGUtils.isNetworkAvailable(getContext())) {
        Single.just(false)
    } else {
        meter.readObservable()
                .doOnSubscribe {
                    // The write goes out in doOnSubscribe, so the reply listener is already
                    // attached when the DCU answers. The argument 156 is passed as is.
                    meter.writeSubject().onNext(EZ2CmdTable.EMU_SYNC.asWrite(156))
                }
                .filter { DcuSyncResponseFilter(it) && DcuSyncNotErrorFilter(it) }
                .take(1)
                .map { true }
                .single(false)
                .timeout(3, TimeUnit.SECONDS, Single.just(false))
                .onErrorResumeNext { Single.just(false) }
    }

    /**
     * Offline and server failure both become a response with a null desc, so linkItemFlow reports
     * them the same way.
     */
    private fun checkApiCanLink(item: EmuEz2ItemModel): Single<CheckItemEnableResponse> =
        if (!KGUtils.isNetworkAvailable(getContext())) {
            Single.just(CheckItemEnableResponse(desc = null))
        } else {
            storeApiClient.checkItemEnable(
                    SSOUtils.getCurrentMdno(),
                    SSOUtils.getMobile(getContext()),
                    item.source.itemID
            ).map {
                if (it.isSuccess() && it.data != null) {
                    it.data
                } else {
                    throw RuntimeException()
                }
            }.onErrorResumeNext {
                Single.just(CheckItemEnableResponse(desc = null))
            }
        }

    private fun syncEmuToDcu(item: EmuEz2ItemModel, link: Boolean, dueDate: String?): Single<String> {
        val dcuNo = item.source.itemDCUNo
        // Only a one-character slot number passes. "" or "12" returns "" at once, which callers
        // treat as failure.
        if (dcuNo.isEmpty() || dcuNo.length > 1) {
            Timber.e("Dcu Item No [$dcuNo] format error")
            return Single.just("")
        }
        // TIME_FORMAT has 14 digits, which fill the 7 BCD bytes below.
        val format = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())

        cmdBuySendingDispose?.dispose()
        // Writes the same command at 1 s, 2 s and 3 s on the io scheduler. The reply wait below
        // also ends at 3 s, and its doFinally stops the loop early once a reply comes.
        cmdBuySendingDispose = Observable.interval(
                1,
                TimeUnit.SECONDS
        ).take(3)
            .subscribeOn(Schedulers.io())
            .subscribe(
                    {
                        // Payload layout: byte 0 is the slot, byte 1 is the link flag and bytes 2
                        // to 8 are the date.
                        val pos = item.source.itemDCUNo.toInt()
                        // slot, link flag, then the due date as BCD digits (left zero when linking)
                        val data = ByteArray(9)
                        data[0] = pos.toByte()
                        data[1] = (if (link) 1 else 0).toByte()
                        if (!link) {
                            // Parsing and reformatting normalizes dueDate to exactly 14 digits. A
                            // ParseException thrown here reaches the error callback of this
                            // subscription, not the returned Single.
                            val time = format.format(format.parse(dueDate))
                            for (i in 0 until 7) {
                                // Packs each digit pair into one byte. For example, "3" and "1"
                                // become (3 shl 4) or 1 = 0x31.
                                data[2 + i] = (((time[i * 2] - '0') shl 4) or (time[i * 2 + 1] - '0')).toByte()
                            }
                        }
                        meter.writeSubject().onNext(EZ2CmdTable.EMU_BUY.asWrite(resultData = data))
                    },
                    {
                        it.printStackTrace()
                    }
            )

        // Completes on the first reply of type W, whatever command it answers. A link returns the
        // reply bytes as text, while an unlink echoes dueDate. With no reply within 3 s the result
        // is "".
        return meter.readObservable()
            .filter { it.type == KGBleConstants.KGCommandType.W }
            .take(1)
            .map {
                if (link) {
                    String(it.data)
                } else {
                    dueDate ?: ""
                }
            }
            .single("")
            .timeout(3, TimeUnit.SECONDS, Single.just(""))
            .onErrorResumeNext { throwable ->
                if (throwable is RuntimeException) {
                    // RuntimeExceptions pass through to the flow. Any other error is logged and
                    // becomes the "" failure value.
                    Single.error(throwable)
                } else {
                    throwable.printStackTrace()
                    Single.just("")
                }
            }
            .doFinally {
                // Runs on success, timeout or disposal, so the resend loop never outlives the
                // wait.
                cmdBuySendingDispose?.dispose()
            }
    }

    private fun postLinkResult(item: EmuEz2ItemModel): Single<UpdateItemStatusResponse> =
        if (!KGUtils.isNetworkAvailable(getContext()))
            /**
             * Offline and server failure both give a null starDesc, so the link still reports
             * success with the default text.
             */
            Single.just(UpdateItemStatusResponse(starDesc = null))
        else {
            storeApiClient.updateItemStatus(
                    SSOUtils.getCurrentMdno(),
                    SSOUtils.getMobile(getContext()),
                    item.source.itemID,
                    1
            ).map {
                if (it.isSuccess() && it.data != null) {
                    it.data
                } else {
                    throw RuntimeException()
                }
            }.onErrorResumeNext {
                Single.just(UpdateItemStatusResponse(starDesc = null))
            }
        }

    /**
     * Offline shows an error and returns Single.never(), so the subscriber gets neither a result
     * nor an error.
     */
    fun checkItemCanCancel(item: EmuEz2ItemModel): Single<CancelItemResponse> {
        return if (!KGUtils.isNetworkAvailable(getContext())) {
            showError(R.string.hud_network_error)
            Single.never()
        } else {
            storeApiClient.cancelItem(
                    SSOUtils.getCurrentMdno(),
                    SSOUtils.getMobile(getContext()),
                    item.source.itemID
            ).doOnSubscribe {
                liveStatus.postValue(Status.LOADING)
            }.doFinally {
                liveStatus.postValue(Status.DONE)
            }.doOnError {
                // doOnError sits above map, so it fires only for transport errors. An unsuccessful
                // response shows its error inside map instead, so each failure shows it once.
                showError(R.string.hud_api_unknown_error)
            }.map {
                if (!it.isSuccess() || it.data == null) {
                    showError(R.string.hud_api_unknown_error)
                    throw RuntimeException()
                } else {
                    it.data
                }
            }
        }
    }

    // EMU_BUY
    private fun fetchDcuCancelTime(item: EmuEz2ItemModel): Single<Long> {
        // The read request goes out once the reply stream is subscribed, so a fast reply is not
        // missed, and the wait fails after 3 s. If the slot has no record, the result is -1.
        return meter.readObservable()
            .doOnSubscribe { meter.writeSubject().onNext(EZ2CmdTable.EMU_BUY.asRead()) }
            .filter { it is KGCommand }
            .filter { DcuCancelEmuBuyFilter(it) && DcuCancelReadSuccessFilter(it) }
            .take(1)
            .singleOrError()
            .map {
                // A non-numeric itemDCUNo becomes -1, which getOrNull turns into the -1L no-record
                // result.
                val list = getEmuLinkStatus(it as KGCommand)
                val pos = item.source.itemDCUNo.toIntOrNull() ?: -1
                list.getOrNull(pos)?.endTime ?: -1L
            }.timeout(3, TimeUnit.SECONDS)
    }

    /**
     * Compares the DCU end time in milliseconds with the server's real expiry. A missing or "-1"
     * expiry passes. An end time even 1 ms before the server expiry aborts the cancel.
     */
    private fun fetchServerCancelTime(item: EmuEz2ItemModel, endTime: Long): Single<Boolean> {
        return storeApiClient.getMallItem(
                SSOUtils.getCurrentMdno(),
                item.source.itemID
        ).flatMap {
            if (it.isSuccess().not() || it.data == null) {
                throw EmuFlowException("方案取消異常", getString(R.string.hud_api_unknown_error))
            }
            val expiryDate = it.data.getRealExpiryDate()
            if (expiryDate.isNullOrEmpty() || expiryDate == "-1") {
                Single.just(true)
            } else {
                val format = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
                val date = format.parse(expiryDate)
                if (endTime < date.time) {
                    throw EmuFlowException("方案取消異常", getString(R.string.hud_api_unknown_error))
                } else {
                    Single.just(true)
                }
            }
        }.map {
            true
        }
    }

    /**
     * Only a successful response with data continues. Its isAppliedCancel, dueDate and desc decide
     * the next step in cancelItemFlow.
     */
    private fun fetchServerCancelEnable(item: EmuEz2ItemModel): Single<NotifyCancelResponse> {
        return storeApiClient.notifyItemCancel(
                SSOUtils.getCurrentMdno(),
                SSOUtils.getMobile(getContext()),
                item.source.itemID
        ).map {
            if (it.isSuccess().not() || it.data == null) {
                throw EmuFlowException("方案取消異常", "若有疑問請與我們聯絡")
            } else {
                it.data!!
            }
        }
    }

    /**
     * Posts the due date string as returned by the server in fetchServerCancelEnable, not the
     * reformatted one.
     */
    private fun postServerCancelTime(item: EmuEz2ItemModel, dueDate: String): Single<CancelTimeSetRequest> {
        return storeApiClient.postItemCancelTime(
                SSOUtils.getCurrentMdno(),
                SSOUtils.getMobile(getContext()),
                item.source.itemID,
                dueDate
        ).map {
            if (it.isSuccess().not()) {
                throw EmuFlowException("方案取消異常", "若有疑問請與我們聯絡")
            } else {
                it.data!!
            }
        }
    }

    /**
     * The same listener instance is ignored. A new one goes to both adapters.
     */
    fun setupActionListener(listener: EmuEz2ItemClickListener) {
        if (this.actionListener == listener) {
            return
        }
        this.actionListener = listener
        hasAdapter.listener = listener
        noneAdapter.listener = listener
    }

    /**
     * Offline waits 1500 ms after showing the error, otherwise 100 ms. fetchData only schedules
     * its own task, so the BLE warning below fires without waiting for the data.
     */
    fun syncData() {
        liveStatus.value = Status.NONE

        val delay = if (!KGUtils.isNetworkAvailable(getContext())) {
            showError(R.string.hud_network_error)
            1500L
        } else {
            100L
        }

        addTask(
                Single.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .map { fetchData() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (!meter.isConnectOn()) {
                            showError(R.string.ble_need_check)
                        }
                    }
        )
    }

    private fun fetchData() {
        if (!KGUtils.isNetworkAvailable(getContext())) return

        val member = SSOUtils.getMember(getContext())
        val user = if (member is User) {
            member
        } else {
            null
        }
        // Falls back to "" when the member is not a User or has no phone.
        val phone = user?.userInfo?.phone ?: ""
        val fetchDataApi = storeApiClient.fetchEmuStoreItem(
                SSOUtils.getCurrentMdno(),
                phone
        ).onErrorResumeNext {
            it.printStackTrace()
            Single.error(it)
        }

        // A version failure shows a network error and continues with "". A store item failure
        // fails the whole zip and shows the unknown-error text.
        val fetchVersionApi = fetchVersion().onErrorResumeNext {
            showError(getString(R.string.hud_network_error))
            Single.just("")
        }

        addTask(
                Single.zip(fetchDataApi, fetchVersionApi, BiFunction(StoreListWithCheck))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        liveStatus.postValue(Status.LOADING)
                    }.doFinally {
                        liveStatus.postValue(Status.DONE)
                    }.subscribe(
                            { pairList ->
                                val totalCount = pairList.size
                                val hasList = pairList.filter { it.isHave() }
                                hasAdapter.setupData(hasList)
                                val noneList = pairList.filterNot { it.isHave() }
                                noneAdapter.setupData(noneList)
                                // For example, 3 owned items out of 10 give the owned label
                                // followed by "(3/10)".
                                hasLabel.set(getString(R.string.others_emu_item_have).let {
                                    "$it(${hasAdapter.itemCount}/$totalCount)"
                                })
                                noneLabel.set(getString(R.string.others_emu_item_none).let {
                                    "$it(${noneAdapter.itemCount}/$totalCount)"
                                })

                                // Requested only after the owned list exists, so the reply has
                                // rows to mark.
                                syncEmuLinkStatus()
                            },
                            {
                                it.printStackTrace()
                                showError(getString(R.string.hud_api_unknown_error))
                            }
                    )
        )
    }

    /**
     * When connected, the locally stored dcuVersion is used. Otherwise the server is asked.
     */
    fun fetchVersion(): Single<String> {
        return if (meter.isConnectOn()) {
            Single.just(KGUtils.getEz2Setting().dcuVersion)
        } else {
            storeApiClient.getDcuVersion(SSOUtils.getCurrentMdno())
        }
    }

    /**
     * The listener receives the response data on success and null on any failure.
     */
    fun startBuyItem(item: EmuEz2ItemModel) {
        addTask(
                storeApiClient.buyEmuStoreItem(
                        SSOUtils.getCurrentMdno(),
                        SSOUtils.getMobile(getContext()),
                        item.source.itemID
                ).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        liveStatus.postValue(Status.LOADING)
                    }.doFinally {
                        liveStatus.postValue(Status.DONE)
                    }.subscribe(
                            {
                                actionListener?.onBuyResult(item, it.data)
                            },
                            {
                                it.printStackTrace()
                                actionListener?.onBuyResult(item, null)
                            }
                    )
        )
    }

    /**
     * title and content carry the text that cancelItemFlow returns, and that reaches linkItemFlow
     * subscribers as the error.
     */
    class EmuFlowException(
        val title: String = "",
        val content: CharSequence = "",
        val action: String = "回到商城"
    ) : RuntimeException()

    companion object {
        @BindingAdapter("show_indicator")
        @JvmStatic
        fun setListShowIndicator(view: TextView, isListShow: Boolean) {
            // Puts an up arrow at the right of the header when the list is shown and a down arrow
            // when it is hidden.
            view.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ResourcesCompat.getDrawable(
                            view.resources,
                            if (isListShow) {
                                R.drawable.ic_arrow_gray_up
                            } else {
                                R.drawable.ic_arrow_gray_down
                            },
                            null
                    ),
                    null
            )
        }

        const val TIME_FORMAT = "yyyyMMddHHmmss"
        /**
         * Matched against the clicked view's tag in onShowInvertClick.
         */
        val LIST_HAVE = "have"
        val LIST_NONE = "none"
    }

    /**
     * A view tagged "have" or "none" toggles its list. Any other tag is ignored.
     */
    val onShowInvertClick = View.OnClickListener {
        when (it.tag) {
            LIST_HAVE -> showHasList.set(!showHasList.get())
            LIST_NONE -> showNoneList.set(!showNoneList.get())
            else -> {
            }
        }
    }
}
