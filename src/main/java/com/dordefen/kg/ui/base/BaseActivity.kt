/*
 * Base activity that inflates a data-binding layout from the subclass's getLayoutId and
 * initBinding in onCreate. On each onResume it runs initClickEvent and a login-token check. If the
 * server answers 401, the check asks the user through a dialog, logs out and sends the app back to
 * MainActivity. The activity also restarts the app through MainActivity on configuration changes
 * and throttles view clicks. A BehaviorSubject of phone states links checkPhoneState, which
 * publishes the first unmet Bluetooth or location requirement, to registerPhoneStateUpdate, which
 * prompts for that requirement and connects the meter once READY arrives.
 */
package com.dordefen.kg.ui.base

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.ble.BleConstants
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.entity.member.User
import com.dordefen.kg.network.client.ApiClient
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.SSOApiClient
import com.dordefen.kg.ui.MainActivity
import com.dordefen.kg.util.BlePermissionUtil
import com.dordefen.kg.util.LocationPermissionUtil
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.dialog.CommonDialogUtils
import com.dordefen.kg.view.dialog.KGProgressDialog
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.detaches
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class BaseActivity : RxAppCompatActivity() {

    /**
     * Assigned in setUpRootView. onDestroy reads it without a check, so an override of
     * setUpRootView must still assign it.
     */
    lateinit var parentBinding: ViewDataBinding
    /**
     * Holds the subscription made by registerPhoneStateUpdate. It is disposed on re-registration,
     * on READY and in onDestroy.
     */
    protected var phoneStateDispose: Disposable? = null
    @JvmField
    protected val kgSsoClient = SSOApiClient(KGClientCreator.getNormalClient())
    @JvmField
    protected val apiClient = ApiClient(KGClientCreator.getNormalClient())

    abstract fun getLayoutId(): Int

    protected abstract fun initBinding(b: ViewDataBinding)
    protected open fun initClickEvent() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpRootView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once after creation.
        initClickEvent()
        checkTokenAvailable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the progress dialog that the 401 logout path may have shown.
        KGProgressDialog.hideDialog(supportFragmentManager)
        phoneStateDispose?.dispose()
        phoneStateDispose = null
        // The lifecycle owner is cleared before unbinding so the binding stops observing this
        // activity.
        parentBinding.setLifecycleOwner(null)
        parentBinding.unbind()
    }

    protected open fun setUpRootView() {
        try {
            // If the layout resource is missing, the exception is logged and initBinding is
            // skipped.
            parentBinding = DataBindingUtil.setContentView(this, getLayoutId())
            parentBinding.setLifecycleOwner(this)
            initBinding(parentBinding)
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
        }
    }

    private var isCheckingToken = false

    @Synchronized
    open fun checkTokenAvailable() {
        // Only a logged-in User with a non-empty token is checked.
        val user = SSOUtils.getMember(this) as? User ?: return
        if (!user.isLogin || TextUtils.isEmpty(user.token)) return
        // Blocks overlapping checks from repeated resumes. The flag is cleared on a non-401, on
        // success, on error and when a pause disposes the check.
        if (isCheckingToken) return
        isCheckingToken = true
        kgSsoClient
            .getAccountInfo(user.token)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { res ->
                if (res.Syscode == 401) true
                else {
                    isCheckingToken = false
                    false
                }
            }
            .flatMapSingle {
                // flatMapSingle waits until the user answers the token dialog.
                CommonDialogUtils.getTokenAvailableDialog(this)
            }
            .compose(bindUntilEvent(ActivityEvent.PAUSE))
            .doOnDispose { isCheckingToken = false }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isCheckingToken = false
                // The logout result is ignored, and its errors are swallowed by the empty handler.
                SSOUtils
                    .logout(kgSsoClient)
                    .subscribe({}, {})
                KGProgressDialog.showDialog(
                    supportFragmentManager,
                    getString(R.string.loading)
                )
                // MainActivity re-checks the member in place. Any other activity starts
                // MainActivity and closes itself.
                if (this is MainActivity) {
                    this.checkMemberState()
                } else {
                    MainActivity.start(this)
                    finish()
                }
            }, {
                isCheckingToken = false
            })
    }

    @Deprecated(message = "")
    protected open fun yesNoDialogChooseSource(
        title: String?,
        message: String?,
        actionYes: String?,
        actionNo: String?,
        cancelable: Boolean
    ): Single<Boolean> {
        // Emits true for the positive button. It emits false for the negative button or a cancel
        // only when actionNo is given, so with a null actionNo a cancel emits nothing.
        return Single.create { emitter: SingleEmitter<Boolean> ->
            val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setMessage(message)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setPositiveButton(actionYes) { dialog, which ->
                emitter.onSuccess(true)
            }
            if (actionNo != null)
                builder.setNegativeButton(actionNo) { dialog, which -> emitter.onSuccess(false) }
                    .setOnCancelListener { emitter.onSuccess(false) }
            val dialog = builder.create()
            dialog.setCancelable(cancelable)
            dialog.show()
            // Disposing the subscriber dismisses the dialog if it is still visible.
            emitter.setCancellable {
                if (dialog.isShowing) dialog.dismiss()
            }
        }
    }

    // Restarts the app through MainActivity shortly after the configuration changes
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there.
        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code and
        // intent.
        val pending = PendingIntent.getActivity(
            applicationContext, 123456, MainActivity.getStartIntent(this), flag
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Schedules the MainActivity launch 50 ms from now on the RTC clock, which does not wake
        // the device, and then finishes this activity.
        alarmManager.set(
            AlarmManager.RTC,
            System.currentTimeMillis() + 50,
            pending
        )
        finish()
    }

    /**
     * throttleFirst passes the first click and drops the others within the window. With 300 ms,
     * taps at 0, 100 and 350 ms emit at 0 and 350. The stream ends on destroy or when the view
     * detaches.
     */
    protected open fun clicks(v: View, throttleTimeMs: Int): Observable<Unit> {
        return v.clicks()
            .throttleFirst(throttleTimeMs.toLong(), TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(v.detaches())
    }

    protected fun clicks(v: View): Observable<Unit> {
        return clicks(v, 300)
    }

    protected open fun changeStatusBarColor(@ColorRes colorRes: Int) {
        val w = window
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The theme is passed so theme-dependent color resources resolve.
        w.statusBarColor = resources.getColor(colorRes, theme)
    }

    /**
     * The application context is used for the permission and service checks below.
     */
    protected open fun getContext(): Context {
        return applicationContext
    }

    /**
     * Checks run in a fixed order and publish only the first unmet one. For example, with location
     * permission granted but location services off, it publishes LOCATION_SERVICES_NOT_ENABLED and
     * never checks Bluetooth.
     */
    protected open fun checkPhoneState() {
        if (!LocationPermissionUtil.isLocationPermissionEnable(getContext())) {
            phoneStateSubject.onNext(BleConstants.PhoneState.LOCATION_PERMISSION_NOT_GRANTED)
            return
        }
        if (!LocationPermissionUtil.isLocationEnable(getContext())) {
            phoneStateSubject.onNext(BleConstants.PhoneState.LOCATION_SERVICES_NOT_ENABLED)
            return
        }
        if (!BlePermissionUtil.isBluetoothPermissionEnable(getContext())) {
            phoneStateSubject.onNext(BleConstants.PhoneState.BLUETOOTH_PERMISSION_NOT_GRANTED)
            return
        }
        if (!BlePermissionUtil.isBluetoothEnable(getContext())) {
            phoneStateSubject.onNext(BleConstants.PhoneState.BLUETOOTH_NOT_ENABLED)
            return
        }
        phoneStateSubject.onNext(BleConstants.PhoneState.READY)
    }

    protected open fun registerPhoneStateUpdate(meter: IMeter?) {
        if (null == meter) return
        // Drops the previous subscription so only the latest meter reacts to state changes.
        phoneStateDispose?.dispose()
        // The BehaviorSubject replays its latest state on subscribe, and distinctUntilChanged
        // keeps a repeated identical state from prompting again.
        phoneStateDispose = phoneStateSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when (state) {
                    BleConstants.PhoneState.READY -> {
                        meter.tryConnect()
                        // Ends its own subscription after connecting, so a later READY does not
                        // connect again.
                        phoneStateDispose!!.dispose()
                    }
                    BleConstants.PhoneState.LOCATION_SERVICES_NOT_ENABLED -> {
                        LocationPermissionUtil.checkLocationEnable(this, false)
                    }
                    BleConstants.PhoneState.LOCATION_PERMISSION_NOT_GRANTED -> {
                        LocationPermissionUtil.checkLocationPermission(this, false)
                    }
                    BleConstants.PhoneState.BLUETOOTH_PERMISSION_NOT_GRANTED -> {
                        BlePermissionUtil.checkBluetoothPermission(this, false)
                    }
                    BleConstants.PhoneState.BLUETOOTH_NOT_ENABLED -> {
                        BlePermissionUtil.enableBluetooth(this)
                    }
                    else -> {}
                }
            }
        // Runs after subscribing so the freshly computed state reaches the new subscriber.
        checkPhoneState()
    }

    /**
     * Starts at NONE, which the subscriber's else branch ignores.
     */
    private val phoneStateSubject: BehaviorSubject<BleConstants.PhoneState> =
        BehaviorSubject.createDefault(BleConstants.PhoneState.NONE)
}
