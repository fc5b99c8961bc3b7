/*
 * Base for fragments that inflates a data-bound layout and offers throttled click streams that end
 * with the view. It also holds a meter's connection until the phone is ready. onCreateView builds
 * parentBinding and hands it to initModelBinding, onResume calls initClickEvent, and onDestroyView
 * drops the phone-state subscription. checkPhoneState pushes the first failing phone state into
 * phoneStateSubject. registerPhoneStateUpdate reacts to it, prompting for each missing permission
 * or service and connecting the meter once READY arrives.
 */
package com.dordefen.kg.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.ble.BleConstants
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.util.BlePermissionUtil
import com.dordefen.kg.util.LocationPermissionUtil
import com.dordefen.kg.view.dialog.CommonDialogUtils
import com.jakewharton.rxbinding3.view.clicks
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Base of the app's fragments: inflates the layout through data binding and mirrors BaseActivity's
 * click throttling, yes/no dialog and phone readiness gate.
 */
abstract class BaseFragment : RxFragment() {

    lateinit var parentBinding: ViewDataBinding
    protected var phoneStateDispose: Disposable? = null

    abstract fun getLayoutId(): Int

    protected abstract fun initModelBinding(b: ViewDataBinding)

    protected open fun initClickEvent() {}

    protected open fun syncUI() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Tied to viewLifecycleOwner so the binding's LiveData observers stop with the view, not
        // with the fragment.
        parentBinding.lifecycleOwner = viewLifecycleOwner
        initModelBinding(parentBinding)
        return parentBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a subclass's click wiring is set up again each time the page
        // comes back.
        initClickEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        phoneStateDispose?.dispose()
        phoneStateDispose = null
    }

    /**
     * throttleFirst passes the first tap and drops others inside the window: with 300 ms, taps at
     * 0, 200 and 350 ms give events at 0 and 350.
     */
    protected open fun clicks(v: View, throttleTimeMs: Int): Observable<Unit> {
        return v.clicks()
            .throttleFirst(throttleTimeMs.toLong(), TimeUnit.MILLISECONDS)
            // The lifecycle replays its last event; on a page back from the back stack that is the
            // old view's DESTROY_VIEW, so only a later one ends the stream.
            .takeUntil(lifecycle().skip(1).filter { it == FragmentEvent.DESTROY_VIEW })
            .observeOn(AndroidSchedulers.mainThread())
    }

    protected fun clicks(v: View): Observable<Unit> {
        return clicks(v, 300)
    }

    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(requireContext(), res)

    protected fun yesNoDialogChooseSource(
        title: String?,
        message: String?,
        actionYes: String?,
        actionNo: String?,
        cancelable: Boolean
    ): Single<Boolean> =
        CommonDialogUtils.yesNoDialogChooseSource(requireActivity(), title, message, actionYes, actionNo, cancelable)

    /** Same order as BaseActivity.checkPhoneState: only the first failing state, or READY. */
    protected fun checkPhoneState() {
        val context = requireContext()
        // With location permission missing and Bluetooth off, only LOCATION_PERMISSION_NOT_GRANTED
        // is sent.
        val state = when {
            !LocationPermissionUtil.isLocationPermissionEnable(context) -> BleConstants.PhoneState.LOCATION_PERMISSION_NOT_GRANTED
            !LocationPermissionUtil.isLocationEnable(context) -> BleConstants.PhoneState.LOCATION_SERVICES_NOT_ENABLED
            !BlePermissionUtil.isBluetoothPermissionEnable(context) -> BleConstants.PhoneState.BLUETOOTH_PERMISSION_NOT_GRANTED
            !BlePermissionUtil.isBluetoothEnable(context) -> BleConstants.PhoneState.BLUETOOTH_NOT_ENABLED
            else -> BleConstants.PhoneState.READY
        }
        phoneStateSubject.onNext(state)
    }

    protected fun registerPhoneStateUpdate(meter: IMeter?) {
        if (null == meter) return
        // A second call replaces the earlier subscription instead of adding another one.
        phoneStateDispose?.dispose()
        // A new subscriber gets the subject's last state first, so a state left from an earlier
        // check is acted on at once. A fresh check that gives the same state is then dropped by
        // distinctUntilChanged.
        phoneStateDispose = phoneStateSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val activity = requireActivity()
                when (state) {
                    BleConstants.PhoneState.READY -> {
                        meter.tryConnect()
                        // The subscription ends at the first READY, so later checks no longer
                        // reach tryConnect until this method is called again.
                        phoneStateDispose!!.dispose()
                    }
                    BleConstants.PhoneState.LOCATION_SERVICES_NOT_ENABLED -> LocationPermissionUtil.checkLocationEnable(activity, false)
                    BleConstants.PhoneState.LOCATION_PERMISSION_NOT_GRANTED -> LocationPermissionUtil.checkLocationPermission(activity, false)
                    BleConstants.PhoneState.BLUETOOTH_PERMISSION_NOT_GRANTED -> BlePermissionUtil.checkBluetoothPermission(activity, false)
                    BleConstants.PhoneState.BLUETOOTH_NOT_ENABLED -> BlePermissionUtil.enableBluetooth(activity)
                    else -> {}
                }
            }
        // Pushes the current state right after subscribing, so the meter is handled even if
        // nothing else calls checkPhoneState.
        checkPhoneState()
    }

    /**
     * Starts at NONE, which the subscriber's else branch ignores, so the first real state comes
     * from checkPhoneState.
     */
    private val phoneStateSubject: BehaviorSubject<BleConstants.PhoneState> =
        BehaviorSubject.createDefault(BleConstants.PhoneState.NONE)
}
