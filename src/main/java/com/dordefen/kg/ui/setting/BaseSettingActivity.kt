/*
 * Base for setting screens that write to a BLE meter. bleEnable records whether the connection can
 * take commands; meter state changes and onResume recompute it, and its observer then hides the
 * progress dialog and calls syncUI. A save goes out through submitCommand, and read responses that
 * pass filterCommand go to onSettingSaveResult. The save ends at the first success, after too many
 * failed responses, or at the timeout, and each ending disposes the timer and the EZ2
 * subscription.
 */
package com.dordefen.kg.ui.setting

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.dordefen.kg.R
import com.dordefen.kg.ble.ICommandException
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ui.base.BaseActivity
import com.dordefen.kg.view.dialog.KGProgressDialog
import com.dordefen.kg.view.hud.HUDContainer
import com.dordefen.kg.view.hud.HUDMessage
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * 公用Setting的Base
 * */
abstract class BaseSettingActivity<T : IMeter> : BaseActivity() {

    /**
     * Built by buildMeter on first access; onDestroy closes it.
     */
    val meter: T by lazy { buildMeter() }

    protected val bleEnable = MutableLiveData(false)

    protected var showSuccessHud = true

    private var timeoutDisposable: Disposable? = null
    private var checkDisposable: Disposable? = null

    private var errorTimes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(R.color.white)
        super.onCreate(savedInstanceState)
    }

    override fun initBinding(b: ViewDataBinding) {
        // distinctUntilChanged lets only real state changes through, and each one re-runs
        // checkEnable along with its HUD updates.
        meter.stateObservable()
            .distinctUntilChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bleEnable.value = checkEnable()
            }, {
                onSettingSaveError(it)
            })

        meter.readObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filter {
                // Filtering happens before the switch to the main thread, so responses this screen
                // does not want never reach onSettingSaveResult.
                filterCommand(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSettingSaveResult(it)
            }, {
                onSettingSaveError(it)
                Timber.e(it)
            })

        // MutableLiveData dispatches every assignment, even of an unchanged value, so each
        // checkEnable result hides the dialog and refreshes the UI.
        bleEnable.observe(this) {
            KGProgressDialog.hideDialog(supportFragmentManager)
            syncUI()
        }

    }

    override fun onResume() {
        super.onResume()
        bleEnable.value = checkEnable()
    }

    open fun checkEnable(): Boolean {
        val currentState = meter.currentState()

        // Only a ready connection outside the OTA, sleep and safe states accepts settings, and
        // each blocked state shows its own HUD.
        return if (currentState.isReady()) {//已連線
            if (currentState == KGBleConstants.KGBLEState.IN_OTA_UPGRADING) {
                hud?.showEZ2OtaMode()
                false
            }
            else if (currentState == KGBleConstants.KGBLEState.IN_SLEEPING) {
                hud?.showEZ2SleepMode()
                false
            }
            else if(currentState == KGBleConstants.KGBLEState.IN_SAFE_MODE){
                hud?.showEZ2SafeMode()
                false
            }
            else {
                hud?.hide()
                true
            }

        } else {//訊號斷線顯示畫面
            hud?.showBleDisconnection {
                registerPhoneStateUpdate(meter)
            }
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timeoutDisposable?.dispose()
        checkDisposable?.dispose()
        meter.close()
    }

    /**
     * 提交setting設定，只要是一次性設定完成即可
     * */
    open fun submitSettingSave() {

        // Without a usable connection the save fails at once, before any dialog or timer is set
        // up.
        if(bleEnable.value == false) {
            onSettingSaveError()
            return
        }

        KGProgressDialog.showDialog(supportFragmentManager, getString(R.string.ble_progressing))

        timeoutDisposable?.dispose()
        // If nothing has hidden the dialog within getTimeoutSec seconds (3 by default), the save
        // is reported as failed.
        timeoutDisposable = Single.timer(getTimeoutSec(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                if (!KGProgressDialog.isShown(supportFragmentManager)) return@subscribe
                onSettingSaveError()
            }
        // Each save counts its own failed responses.
        errorTimes = 0
        submitCommand()

        // EZ2 meters also get a group-interval subscription, kept in checkDisposable so that
        // success and error can both dispose it.
        if(meter is EZ2Meter)
            @Suppress("UNCHECKED_CAST")
            checkDisposable = (this as BaseSettingActivity<EZ2Meter>).sendSettingGroupInterval()

    }

    /**
     * Null means the response is neither a success nor a failure; the base version never returns
     * null.
     */
    open fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean? {
        return !command.isError() && command.getData() != null
    }

    open fun onSettingSaveResult(command: IResponseCommand<*, *>) {
        val isSuccess = isSaveSuccess(command)
        if (isSuccess == true) {
            onSettingSaveSuccess(command)
        } else if (isSuccess == false) {
            // With an EZ2 meter the limit is 3, so the fourth failed response ends the save; with
            // any other meter the limit is 0, so the first one does.
            errorTimes++
            if (errorTimes > getMaxErrorTimes()) onSettingSaveError(null, command)
        }
    }

    open fun isEnable(): Boolean {
        return bleEnable.value == true
    }

    open fun getMaxErrorTimes(): Int {
        return if(meter is EZ2Meter) 3
        else 0
    }

    open fun getTimeoutSec() = 3L

    open fun onSettingSaveError(e: Throwable? = null, command: IResponseCommand<*, *>? = null) {
        checkDisposable?.dispose()
        timeoutDisposable?.dispose()
        if (e != null) Timber.e(e)
        KGProgressDialog.hideDialog(supportFragmentManager)

        syncUI()

        // Command exceptions supply their own message; timeouts, a disabled connection and other
        // errors show the generic BLE failure text.
        val err =
            if (e is ICommandException) e.error.messageRes
            else R.string.hud_ble_failed
        hud?.show(HUDMessage(err, true))
    }

    open fun onSettingSaveSuccess(command: IResponseCommand<*, *>?) {
        checkDisposable?.dispose()
        timeoutDisposable?.dispose()
        KGProgressDialog.hideDialog(supportFragmentManager)
        // With showSuccessHud false, a subclass can skip the success message and still have the
        // dialog and timers closed.
        if(showSuccessHud) hud?.show(HUDMessage(R.string.hud_api_success, false))
    }

    abstract fun buildMeter(): T

    /**
     * 只處理通過此篩選的讀取回應
     * */
    abstract fun filterCommand(command: IResponseCommand<*, *>): Boolean
    abstract val hud: HUDContainer?

    abstract fun submitCommand()

    abstract fun syncUI()

}
