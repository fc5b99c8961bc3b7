/*
 * Lists store items for an EZ2 device and runs each item's buy, open and cancel actions through
 * chains of confirmation dialogs. On every resume the activity passes its item click listener to
 * the view model and then resyncs the data. A purchase first checks the network and card binding,
 * then fetches a version to choose between an upgrade prompt and the buy confirmation dialog. Open
 * and cancel run a view model flow on the io scheduler behind a progress dialog, and
 * handleFlowFinalResult turns the outcome into a closing dialog that resyncs the list. A device
 * state stream switches the hud between sleep mode, safe mode and hidden.
 */
package com.dordefen.kg.ui.other.emu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.databinding.ActivityEmuStoreEz2Binding
import com.dordefen.kg.network.entity.store.BuyItemResponse
import com.dordefen.kg.ui.base.BaseVMActivity
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.ui.other.contract.ContractPaymentActivity
import com.dordefen.kg.ui.other.update.VersionActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.CharStyleUtil
import com.dordefen.kg.view.dialog.CommonDialogUtils
import com.dordefen.kg.view.dialog.EmuBuyConfirmDialog
import com.dordefen.kg.view.dialog.LongTextProgressDialog
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

class EmuStoreEz2ListActivity : BaseVMActivity<EmuStoreEz2ListViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context returns at once, so nothing is started.
            if (context == null) {
                return
            }
            val intent = Intent(context, EmuStoreEz2ListActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityEmuStoreEz2Binding

    /**
     * Holds only the subscriptions made in handleFlowFinalResult, which are not bound with
     * bindToLifecycle; onDestroy clears them.
     */
    private val flowDisposables = CompositeDisposable()

    private val actionListener = object : EmuEz2ItemClickListener {
        override fun onUnsubscribeClick(item: EmuEz2ItemModel) {
            showCancelDialog(item)
        }

        override fun onLinkClick(item: EmuEz2ItemModel) {
            showLinkDialog(item)
        }

        override fun onBuyResult(item: EmuEz2ItemModel, response: BuyItemResponse?) {
            // The success title needs a non-null response that reports success; a null response
            // gets the failure title and also falls back to the card and connection hint below.
            val title = if (response != null && response.isSuccess()) "購買成功" else "購買失敗"
            val desc = response?.stateDesc ?: "請確認連線與信用卡狀況"
            CommonDialogUtils.yesNoDialogChooseSource(
                activity = this@EmuStoreEz2ListActivity,
                title = title, message = desc, ok = "確認", cancel = null, false
            )
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Resyncs only after the user dismisses the result dialog, so the list then
                    // shows the purchase state.
                    viewModel.syncData()
                }
        }

        override fun onAlertClick(item: EmuEz2ItemModel) {
            showUpgradeDialog(item)
        }

        override fun onBuyClick(item: EmuEz2ItemModel) {
            // The network is checked before the card binding, so a user who is offline sees the
            // hud error even when no card is bound.
            if (!KGUtils.isNetworkAvailable(getContext())) {
                binding.hud.showError(R.string.hud_network_error)
                return
            }
            if (!item.isCreditBind()) {
                showBindCardDialog(item)
                return
            }
            // Loading shows while the version is fetched, and doFinally resets it to DONE on
            // success, on error and on dispose.
            viewModel.fetchVersion()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewModel.liveStatus.value = BaseViewModel.Status.LOADING }
                .doFinally { viewModel.liveStatus.value = BaseViewModel.Status.DONE }
                .subscribe({
                    // checkCanBuy decides with the fetched result; a false sends the user to the
                    // upgrade prompt instead of the confirmation dialog.
                    if (!item.checkCanBuy(it)) {
                        showUpgradeDialog(item)
                    } else {
                        showBuyConfirmDialog(item)
                    }
                }, {
                    it.printStackTrace()
                    binding.hud.showError(R.string.hud_network_error)
                })
        }
    }

    override fun getLayoutId() = R.layout.activity_emu_store_ez2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(R.color.white)
    }

    override fun onDestroy() {
        // Disposes pending flow subscriptions before teardown, so their result dialogs cannot open
        // on a destroyed activity.
        flowDisposables.clear()
        super.onDestroy()
    }

    override fun initBinding(binding: ViewDataBinding) {
        this.binding = binding as ActivityEmuStoreEz2Binding
        this.binding.viewModel = this.viewModel
    }

    override fun initClickEvent() {
        super.initClickEvent()
        clicks(binding.close).subscribe { finish() }
        clicks(binding.ivPayHistory).subscribe {
            EmuStoreEz2HistoryActivity.start(this)
        }
        clicks(binding.ivCredit).subscribe {
            ContractPaymentActivity.startFromEmu(this)
        }
        // distinctUntilChanged keeps a repeated identical state from redrawing the hud, and the
        // subscription lasts until DESTROY.
        viewModel.meter.stateObservable()
            .distinctUntilChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    // Sleep and safe mode each get their own hud state; every other state hides
                    // the hud, which also clears an earlier mode display.
                    KGBleConstants.KGBLEState.IN_SLEEPING -> binding.hud.showEZ2SleepMode()
                    KGBleConstants.KGBLEState.IN_SAFE_MODE -> binding.hud.showEZ2SafeMode()
                    else -> binding.hud.hide()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on each resume, before syncData runs.
        viewModel.setupActionListener(actionListener)
        // Because this runs on every resume, returning from card binding, history or the version
        // screen also refreshes the list.
        viewModel.syncData()
    }

    override fun buildViewModel(): EmuStoreEz2ListViewModel {
        return simpleCreateViewModel(EmuStoreEz2ListViewModel::class.java)
    }

    // Hides the progress dialog and shows the flow's outcome; errors other than flow errors are only logged.
    private fun handleFlowFinalResult(single: Single<Pair<String, CharSequence>>) {
        // Subscribing here is what starts the flow; the doOnSubscribe set up by the caller then
        // shows the progress dialog, and both outcomes hide it first.
        flowDisposables.add(single.subscribe({
            LongTextProgressDialog.hideDialog(supportFragmentManager)
            CommonDialogUtils.yesNoDialogChooseSource(
                activity = this, title = it.first, message = it.second,
                ok = "回到商城", cancel = null, false
            )
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.syncData()
                }
        }, {
            LongTextProgressDialog.hideDialog(supportFragmentManager)
            // For an EmuFlowException the value is the Disposable of its dialog; for any other
            // error it is null, and the elvis operator then only prints the stack trace.
            val hasHandled = if (it is EmuStoreEz2ListViewModel.EmuFlowException) {
                CommonDialogUtils.yesNoDialogChooseSource(
                    activity = this, title = it.title, message = it.content,
                    ok = "回到商城", cancel = null, false
                )
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            } else null
            hasHandled ?: it.printStackTrace()
        }))
    }

    private fun showCancelDialog(item: EmuEz2ItemModel) {
        // A null response returns without showing a dialog.
        viewModel.checkItemCanCancel(item)
            .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response ?: return@subscribe
                CommonDialogUtils.yesNoDialogChooseSource(
                    activity = this, title = "取消月租方案", message = response.desc,
                    ok = CharStyleUtil.toBold("我要取消方案"), cancel = "回到商城", true
                )
                    .flatMap {
                        // Declining the first dialog gives Single.never, so the subscriber below
                        // never runs and the second confirmation never opens.
                        if (!it) return@flatMap Single.never<Boolean>()
                        // The second dialog bolds the checkDescNotice part inside checkDesc before
                        // asking for the final confirmation.
                        CommonDialogUtils.yesNoDialogChooseSource(
                            activity = this, title = "確認取消方案",
                            message = CharStyleUtil.setPartOfBold(response.checkDesc, response.checkDescNotice),
                            ok = CharStyleUtil.toBold("確定取消"), cancel = "回到商城", true
                        )
                    }.compose(bindToLifecycle()).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Only a confirming answer in the second dialog starts the cancel flow;
                        // "back to store" does nothing.
                        if (it) {
                            viewModel.cancelItemFlow(item)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe {
                                    LongTextProgressDialog.showDialog(
                                        supportFragmentManager,
                                        "正在進行功能取消，請保持手機與車輛的距離以維持連線品質"
                                    )
                                }.apply {
                                    // apply passes the configured Single to handleFlowFinalResult
                                    // without subscribing to it, so the cancel flow starts only
                                    // when that method subscribes.
                                    this@EmuStoreEz2ListActivity.handleFlowFinalResult(this)
                                }
                        }
                    }

            }, { it.printStackTrace() })
    }

    private fun showLinkDialog(item: EmuEz2ItemModel) {
        CommonDialogUtils.yesNoDialogChooseSource(
            activity = this, title = "商品功能開啟",
            message = "請確認您已將手機的網路開通，並和車輛維持藍牙配對狀態",
            ok = CharStyleUtil.toBold("確定進行"), cancel = "回到商城", true
        ).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    // This follows the same pattern as the cancel flow: it runs on io, the
                    // progress dialog is shown on subscribe, and handleFlowFinalResult subscribes
                    // and reports the outcome.
                    viewModel.linkItemFlow(item)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            LongTextProgressDialog.showDialog(
                                supportFragmentManager,
                                "正在進行功能開啟，請保持手機與車輛的距離以維持連線品質"
                            )
                        }.apply {
                            this@EmuStoreEz2ListActivity.handleFlowFinalResult(this)
                        }
                }
            }
    }

    private fun showBuyConfirmDialog(item: EmuEz2ItemModel) {
        EmuBuyConfirmDialog.showDialog(supportFragmentManager, item.source, object : EmuBuyConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                EmuBuyConfirmDialog.hideDialog(supportFragmentManager)
                // Closes the confirmation dialog and sets the status to DONE before startBuyItem
                // runs.
                viewModel.liveStatus.value = BaseViewModel.Status.DONE
                viewModel.startBuyItem(item)
            }
        })
    }

    private fun showBindCardDialog(item: EmuEz2ItemModel) {
        CommonDialogUtils.yesNoDialogChooseSource(
            activity = this,
            title = "信用卡尚未綁定", message = item.source.creditDesc,
            ok = CharStyleUtil.toBold("開始綁定"), cancel = "取消", true
        ).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    // Only the confirming button opens the card binding screen; returning triggers
                    // onResume, which resyncs the list.
                    ContractPaymentActivity.startFromEmu(this)
                }
            }
    }

    private fun showUpgradeDialog(item: EmuEz2ItemModel) {
        CommonDialogUtils.yesNoDialogChooseSource(
            activity = this,
            title = "更新軟體版本", message = item.source.updateDesc,
            ok = CharStyleUtil.toBold("前往更新"), cancel = "取消", true
        ).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    // Only the confirming button opens the version screen; cancel leaves the store
                    // as it was.
                    VersionActivity.start(this, 4)
                }
            }
    }

}
