/*
 * Runs the home tab for whichever scooter type is chosen. It shows the model's values and control
 * states, links the matching meter and feeds the meter's replies into the shared info, and loads
 * the notification banner. onCreateView inflates the plain layout and gets HomeViewModel,
 * onViewCreated observes the model and wires the buttons, and onResume links the meter, syncs and
 * reloads the banner. A type change relinks at once when resumed, or else at the next onResume.
 * onDestroyView clears the meter subscriptions and forgets the linked type.
 */
package com.dordefen.kg.ui.index

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.Observable as BindingObservable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dordefen.kg.KGApplication
import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.SSOApiClient
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isEzMeter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.network.entity.notification.Notification
import com.dordefen.kg.ui.MainActivity
import com.dordefen.kg.ui.MeterChangeListener
import com.dordefen.kg.ui.base.BaseFragment
import com.dordefen.kg.ui.index.bind.ez.EzBindingActivity
import com.dordefen.kg.ui.index.bind.ez2.Ez2BindingActivity
import com.dordefen.kg.ui.index.bind.kg.KgBindingActivity
import com.dordefen.kg.ui.index.control.IndexControlItem
import com.dordefen.kg.ui.index.notify.NotifyCollectionActivity
import com.dordefen.kg.ui.index.notify.NotifyCollectionDetailActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The home tab (MainActivity's first page): the chosen scooter's values, warnings and banner, its
 * lock, flash and seat-box controls, the way to pair it, the notification centre and the scooter
 * picker. The meter of the chosen scooter's type is linked through HomeViewModel.
 */
class HomeFragment : BaseFragment(), MeterChangeListener {

    companion object {
        /**
         * Argument key for the scooter type; onMeterTypeChange writes a new type back under it.
         */
        private const val METER_TYPE = "MeterType"
        /** The notifications shown in the home banner. */
        private const val KIND_BANNER = 3

        @JvmStatic
        fun newInstance(meterType: Int) = HomeFragment().apply {
            arguments = Bundle().apply { putInt(METER_TYPE, meterType) }
        }
    }

    private lateinit var model: HomeViewModel
    private lateinit var root: View
    private lateinit var banner: AdBannerAdapter
    private val client = SSOApiClient(KGClientCreator.getNormalClient())
    /**
     * Holds every subscription made for the linked meter; all of them are cleared together on
     * relink or when the view is destroyed.
     */
    private val meterTasks = CompositeDisposable()
    private var bannerNotifications: List<Notification>? = null
    /**
     * The chosen scooter type, or -1 when the arguments carry none.
     */
    private var meterType = -1
    /**
     * The type whose meter is linked now; -1 means none, so the next linkMeter links whatever type
     * is chosen.
     */
    private var linkedType = -1
    /**
     * Kept in a field so onDestroyView can remove the same callback that onViewCreated added.
     */
    private val otaTimeCallback = object : BindingObservable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: BindingObservable?, propertyId: Int) = showOtaTime()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    /** The home page's layout is a plain one, inflated in onCreateView. */
    override fun initModelBinding(b: ViewDataBinding) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base onCreateView is not called, so this page has no data binding and looks views up
        // through text().
        root = inflater.inflate(getLayoutId(), container, false)
        meterType = arguments?.getInt(METER_TYPE, -1) ?: -1
        // Scoped to this fragment, so the model outlives view recreation.
        model = ViewModelProvider(this).get(HomeViewModel::class.java)
        // The first callback does nothing; tapping a notification opens its detail page under the
        // home notify title.
        banner = AdBannerAdapter(requireContext(), {}, { notification ->
            NotifyCollectionDetailActivity.start(requireContext(), notification, getString(R.string.home_notify))
        })
        root.findViewById<ViewPager>(R.id.view_pager_banner).adapter = banner
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the view's lifecycle so they stop with the view and are not doubled when
        // it is recreated.
        val owner = viewLifecycleOwner
        model.carID.observe(owner) { text(R.id.text_view_car).text = getString(R.string.home_choose, it) }
        model.connectOn.observe(owner) { text(R.id.text_view_pair).visibility = if (it) View.GONE else View.VISIBLE }
        // A negative reading means not known and shows the no-value text: -1 shows home_no_value,
        // while 12.5 shows 12.5.
        model.mileageValue.observe(owner) { showValue(R.id.text_view_mileage, R.string.home_mileage, it >= 0, it) }
        model.greenValue.observe(owner) { showValue(R.id.text_view_green, R.string.home_green, it >= 0, it) }
        model.maxSpeedValue.observe(owner) { showValue(R.id.text_view_max_speed, R.string.home_max_speed, it >= 0, it) }
        // A missing battery counts as unknown, the same as a negative power.
        model.batteryValue.observe(owner) { showValue(R.id.text_view_battery, R.string.home_battery, it != null && it.power >= 0, it?.power) }
        // A change to either warning redraws the banner with the latest of both.
        model.firstHintWarning.observe(owner) { showBanner() }
        model.firstReturnWarning.observe(owner) { showBanner() }
        model.otaOrderTimeField.addOnPropertyChangedCallback(otaTimeCallback)
        showControl(model.lock, R.id.text_view_lock, R.string.home_lock)
        showControl(model.flash, R.id.text_view_flash, R.string.home_flash)
        showControl(model.box, R.id.text_view_box, R.string.home_box)
        model.errorMessageSubject
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }

        // Does nothing unless the host is MainActivity.
        clicks(text(R.id.text_view_car)).subscribe { (activity as? MainActivity)?.showMotoChoose() }
        clicks(text(R.id.text_view_notify)).subscribe { NotifyCollectionActivity.start(requireContext()) }
        clicks(text(R.id.text_view_pair)).subscribe { startPairing() }
        clicks(text(R.id.text_view_lock)).subscribe { model.triggerLock() }
        clicks(text(R.id.text_view_flash)).subscribe { model.triggerFlash() }
        clicks(text(R.id.text_view_box)).subscribe { model.triggerBox() }
    }

    override fun onResume() {
        super.onResume()
        // linkMeter returns at once when the type is unchanged, so resuming keeps the existing
        // link.
        linkMeter()
        model.sync()
        showOtaTime()
        // Only EZ is asked here; KG and EZ2 are polled by the timers set up in linkMeter.
        if (isEzMeter(meterType)) model.askEzCmd()
        // Reloaded on every resume; the request is dropped at PAUSE.
        loadBanner()
    }

    override fun onMeterTypeChange(meterType: Int) {
        this.meterType = meterType
        arguments?.putInt(METER_TYPE, meterType)
        // When not resumed, the next onResume links the new type, since linkedType still differs
        // from it.
        if (isResumed) {
            linkMeter()
            model.sync()
        }
    }

    override fun onDestroyView() {
        meterTasks.clear()
        model.otaOrderTimeField.removeOnPropertyChangedCallback(otaTimeCallback)
        // Reset so that the next view's onResume links the meter again instead of finding it
        // already linked.
        linkedType = -1
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful KG pairing triggers a resync here.
        if (requestCode == KgBindingActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) model.sync()
    }

    /**
     * Links the meter of the chosen scooter's type to the model (once per type), with the reads
     * that fill the values the model shows: KG asks its base commands on connect, keeps the version
     * once checked and from then reads GROUP_CMD every second, keeping each GROUP reply; EZ2 sets
     * up its bond on connect, polls GROUP_ALL and GROUP_BASE while ready and keeps the replies in
     * its setting and info. The other pages (settings, detail, versions) take these replies too.
     */
    private fun linkMeter() {
        // With KG already linked, a resume returns here; a change to EZ2 goes on.
        if (linkedType == meterType) return
        linkedType = meterType
        // Disposes the previous meter's subscriptions before the new meter's are added.
        meterTasks.clear()
        // Types are checked in this order and the first match wins. An unknown type returns after
        // the clear, leaving the views and the phone check untouched.
        val meter: IMeter = when {
            isKgMeter(meterType) -> KGMeter().also { kg ->
                model.doWithConnection(kg)
                meterTasks.addAll(
                    kg.connectionObservable().distinctUntilChanged().filter { DoWithConnectionBoolean(it) }
                        .subscribe({ RequestBaseCommands(kg)(it) }, Timber::e),
                    kg.stateObservable().distinctUntilChanged().filter { IsVersionChecked(it) }
                        .subscribe({ MeterStateHandler(kg)(it) }, { StackTraceLogger(it) }),
                    Observable.interval(1000, TimeUnit.MILLISECONDS).filter { VersionCheckedTick(kg)(it) }
                        .subscribe({ MeterReadRequester(kg)(it) }, { NoOpThrowableHandler(it) }),
                    kg.readObservable().filter { IsGroupCmd(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Each GROUP reply updates the KG info first, so the sync that follows
                            // reads the new values.
                            KGUtils.getKGInfo().updateFromCommandSafe(it)
                            model.sync()
                        }, Timber::e))
            }
            isEz2Meter(meterType) -> EZ2Meter().also { ez2 ->
                model.doWithConnection(ez2)
                meterTasks.addAll(
                    ez2.connectionObservable().distinctUntilChanged().filter { DoWithConnectionBooleanCheck(it) }
                        .subscribe({ SetUpEz2Bond(ez2)(it) }, { ConnectionChangeErrorLogger(it) }),
                    Observable.interval(EZ2Meter.EZ2_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .filter { ReadyStateCheck(ez2)(it) }
                        .subscribe({ RequestGroupAll(ez2)(it); RequestGroupBase(ez2)(it) }, Timber::e),
                    ez2.readObservable().filter { IsEz2InfoCmd(it) && NoErrorResponseFilter(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ KGUtils.saveEZ2SettingData(KGUtils.getEz2Setting().updateFromCommand(it)) }, { LogCommandError(it) }),
                    ez2.readObservable().filter { IsBaseOrAllCmd(it) && !it.isError }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            KGUtils.getEZ2Info().updateFromCommand(it)
                            model.sync()
                        }, Timber::e))
            }
            // EZ gets no polling here; its reads are requested in onResume through askEzCmd.
            isEzMeter(meterType) -> EZMeter().also { model.doWithConnection(it) }
            else -> return
        }
        // For KG: flash, mileage, green and top speed are shown, while battery and OTA time are
        // hidden. For EZ: battery is shown, while flash, OTA time and the three values are hidden.
        text(R.id.text_view_flash).visibility = if (isKgMeter(meterType)) View.VISIBLE else View.GONE
        text(R.id.text_view_ota_time).visibility = if (isEz2Meter(meterType)) View.VISIBLE else View.GONE
        // The model fills the battery for EZ only, the range, CO2 and top speed for KG and EZ2 only.
        text(R.id.text_view_battery).visibility = if (isEzMeter(meterType)) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.text_view_mileage, R.id.text_view_green, R.id.text_view_max_speed))
            text(id).visibility = if (isEzMeter(meterType)) View.GONE else View.VISIBLE
        // Connects the new meter once the phone's permissions and services are ready.
        registerPhoneStateUpdate(meter)
    }

    private fun startPairing() {
        when {
            // A type that matches none of the three starts nothing.
            isKgMeter(meterType) -> KgBindingActivity.start(this)
            isEzMeter(meterType) -> EzBindingActivity.start(this)
            isEz2Meter(meterType) -> Ez2BindingActivity.start(this)
        }
    }

    /** The banner notifications from the member service, kept in the Notification table. */
    private fun loadBanner() {
        // bindUntilEvent(PAUSE) drops a reply that arrives after the page is paused.
        client.getNotificationList(SSOUtils.getToken(requireContext()), KIND_BANNER)
            .filter { it.isSuccess && it.data != null }
            .map { response -> response.data.also { KGApplication.getDb().notificationDao.insertAll(it) } }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.PAUSE))
            .subscribe({
                bannerNotifications = it
                showBanner()
            }, Timber::e)
    }

    private fun showBanner() {
        // Before the first load, bannerNotifications is still null and is passed as null.
        banner.setData(bannerNotifications, model.firstHintWarning.value, model.firstReturnWarning.value)
    }

    private fun showOtaTime() {
        text(R.id.text_view_ota_time).text = getString(R.string.home_ota_time, model.otaOrderTimeField.get())
    }

    private fun showValue(id: Int, @StringRes format: Int, known: Boolean, value: Any?) {
        text(id).text = getString(format, if (known) value.toString() else getString(R.string.home_no_value))
    }

    /** A control button shows its item's state: on, off, or sending (then it takes no press). */
    private fun showControl(item: IndexControlItem, id: Int, @StringRes label: Int) {
        item.stateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { state ->
                val (word, color) = when (state) {
                    // STATE_ON and RESULT_ON both show as on; every other state shows as off.
                    IndexControlItem.ControlButtonState.SENDING -> R.string.home_state_sending to R.color.homeControlSending
                    IndexControlItem.ControlButtonState.STATE_ON, IndexControlItem.ControlButtonState.RESULT_ON ->
                        R.string.home_state_on to R.color.homeControlOn
                    else -> R.string.home_state_off to R.color.homeControlOff
                }
                val view = text(id)
                view.text = getString(label) + "\n" + getString(word)
                view.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
                // Presses are ignored until the state leaves SENDING.
                view.isEnabled = state != IndexControlItem.ControlButtonState.SENDING
            }
    }

    /**
     * Looks the view up in root on each call, so it only works after onCreateView.
     */
    private fun text(id: Int): TextView = root.findViewById(id)
}
