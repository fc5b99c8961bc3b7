/*
 * Shows the meter settings screen as tabbed pages and turns each setting tap into either a detail
 * activity or a Bluetooth switch write to one of three meter families (EZ, EZ2, KG), chosen by the
 * integer meter type. onMeterTypeChange builds the matching meter, subscribes to its state and
 * read streams in compositeDisposable, loads the stored setting and rebuilds the pager. Replies
 * flow through onCommandResponse into a per-family handler that updates the setting object, saves
 * it through KGUtils and refreshes every page. Switch writes go out only while enable is true,
 * which checkScooterState sets from the connection state. The progress dialog that
 * sendSwitchCommand shows is hidden by a matching reply, by an error, by a 4-second timer or, for
 * EZ2, after repeated unchanged polls.
 */
package com.dordefen.kg.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import com.dordefen.kg.R
import com.dordefen.kg.ble.ICommand
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez.EZMeter
import com.dordefen.kg.ble.ez.ezcmd.EZCmd
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.IKGReadWritableCommand
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.databinding.FragmentSettingsMainBinding
import com.dordefen.kg.entity.setting.BaseSetting
import com.dordefen.kg.entity.setting.EZ2Setting
import com.dordefen.kg.entity.setting.EZSetting
import com.dordefen.kg.entity.setting.KGSetting
import com.dordefen.kg.entity.setting.version.MeterVersion
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.network.entity.Scooter
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isEzMeter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.ui.MeterChangeListener
import com.dordefen.kg.ui.base.BaseFragment
import com.dordefen.kg.ui.other.SettingMeterLanguageActivity
import com.dordefen.kg.ui.other.SettingWifiActivity
import com.dordefen.kg.ui.other.dvr.DVRActivity
import com.dordefen.kg.ui.setting.accident.AccidentActivity
import com.dordefen.kg.ui.setting.adapter.SettingEvent
import com.dordefen.kg.ui.setting.bright.SettingMeterBrightActivity
import com.dordefen.kg.ui.setting.choose.ChooseBoxDelayEZ2Activity
import com.dordefen.kg.ui.setting.choose.ChooseLightDelayEZ2Activity
import com.dordefen.kg.ui.setting.choose.ChooseRechargeEZ2Activity
import com.dordefen.kg.ui.setting.choose.SettingChoosableSubject
import com.dordefen.kg.ui.setting.choose.SettingChooseKnobActivity
import com.dordefen.kg.ui.setting.choose.SettingItemInstances
import com.dordefen.kg.ui.setting.color.SettingColorActivity
import com.dordefen.kg.ui.setting.rescue.RescuePasswordActivity
import com.dordefen.kg.ui.setting.sound.SettingSoundActivity
import com.dordefen.kg.ui.setting.table.SettingTableStyleActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.dialog.KGProgressDialog
import com.dordefen.kg.view.hud.HUDMessage
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Listens for meter type changes, tab selection and item clicks from its SettingListFragment
 * pages; the meter type arrives through the arguments bundle set in newInstance.
 */
internal class SettingsMainFragment : BaseFragment(), MeterChangeListener, TabLayout.OnTabSelectedListener, SettingListFragment.OnSettingClickListener {

    /**
     * Holds every meter subscription. onMeterTypeChange only clears it, so it stays usable for the
     * next meter; onDestroy disposes it for good, and RxJava then disposes anything added later at
     * once.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * REST client used only for the EZ2 DCU version request in onMeterTypeChange.
     */
    private val storeApiClient = StoreApiClient(KGClientCreator.getNormalClient());
    /**
     * Current run of the EZ sequence from askEzCmd; it is disposed before a new run starts so two
     * sequences never interleave.
     */
    private var ezSendingDisposable: Disposable? = null
    /**
     * The 4-second dialog timer from the most recent switch write; a new write cancels it so only
     * the latest timer can hide the dialog.
     */
    private var timeoutDisposable: Disposable? = null
    /**
     * Number of EZ2 group replies that still showed the value from before the write; each EZ2
     * write resets it and onEZ2CommandResponse compares it with 3.
     */
    private var checkTimes = 0
    private lateinit var binding: FragmentSettingsMainBinding


    private var settingPageAdapter: SettingPageAdapter? = null
    private var viewModel: SettingViewModel? = null

    /**
     * True only while the meter is connected and not in OTA, safe or sleep mode, as set by
     * checkScooterState; sendSwitchCommand does nothing while it is false.
     */
    private var enable = false

    /**
     * Meter for the current type; it is closed and replaced on each type change, closed in
     * onDestroy, and null for unknown types.
     */
    private var meter: IMeter? = null
    private var meterType = 0
    /**
     * Stored setting for the current family. The as? casts used throughout return null when it
     * belongs to another family.
     */
    private var setting: BaseSetting? = null

    /**
     * Last KG meter version seen; onVersionUpdate rebuilds the pager only when a new value differs
     * from it.
     */
    private var lastVersion: MeterVersion? = null
    /**
     * Last EZ2 DCU version seen; onDcuVersionUpdate compares new values against it before
     * rebuilding the pager.
     */
    private var dcuVersion: String? = null
    /**
     * EZ2 write waiting for confirmation, held as the tapped event and the state before the write.
     * While it is non-null the 500 ms poll keeps requesting GROUP_ALL; it is cleared on
     * confirmation or after repeated unchanged replies.
     */
    private var lastSendItem: Pair<SettingEvent, Boolean>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings_main
    }

    /**
     * Keeps the setup order the rest of the fragment depends on: binding and view model first,
     * then the meter type from the arguments, then onMeterTypeChange, which uses both binding and
     * viewModel. requireArguments throws when the fragment has no arguments, so create it with
     * newInstance.
     */
    override fun initModelBinding(b: ViewDataBinding) {
        binding = b as FragmentSettingsMainBinding
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        viewModel?.bindLifecycle(lifecycle)
        meterType = requireArguments().getInt(KEY_METER_TYPE)
        onMeterTypeChange(meterType)
    }

    /**
     * Styles the tab as selected (header color, 22 dip, dot shown). It moves the pager only when
     * the pager's position differs from the tab's, so a pager that already made the selection is
     * not set again. Any exception from the pager is ignored.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.text_view_title)?.apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.textHeader))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22F)
        }
        tab.customView?.findViewById<View>(R.id.image_view_dot)?.visibility = View.VISIBLE
        try {
            if (binding.viewPager.currentItem != tab.parent?.selectedTabPosition ?: 0) {
                binding.viewPager.currentItem = tab.parent?.selectedTabPosition ?: 0
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reverses the onTabSelected styling: dimmed color, 18 dip and the dot hidden.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.text_view_title)?.apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.textHeader60))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        }
        tab.customView?.findViewById<View>(R.id.image_view_dot)?.visibility = View.GONE
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Disposes rather than clears, so no subscription survives, and closes the current meter.
     */
    override fun onDestroy() {
        super.onDestroy()
        settingPageAdapter = null
        compositeDisposable.dispose()
        meter?.close()
    }

    /**
     * Routes a tapped setting by event and meter family. Choices with several values open an
     * activity. Plain on/off settings go to sendSwitchCommand together with the current toggle
     * from the stored setting, falling back to the value after ?: when the setting belongs to
     * another family. Events with no branch for the current meter type do nothing.
     */
    override fun onSettingItemClick(category: Int, event: SettingEvent) {
        when (event) {
            SettingEvent.LIGHT_DELAY -> {
                if (isEz2Meter(meterType)) {
                    ChooseLightDelayEZ2Activity.start(this)
                } else if (isKgMeter(meterType)) {
                    // Passes the stored choice's index so the knob screen opens on it, or 0 when
                    // there is no KG setting or no choice.
                    val index = (setting as? KGSetting)?.lightDelayOffSec_old?.index ?: 0
                    SettingChooseKnobActivity.start(this, SettingChoosableSubject.LIGHT_DELAY, index)
                }
            }
            SettingEvent.BODY_CHARGE -> {
                if (isEz2Meter(meterType)) {
                    ChooseRechargeEZ2Activity.start(this)
                } else if (isEzMeter(meterType)) {
                    val index = (setting as? EZSetting)?.charge?.index ?: 0
                    SettingChooseKnobActivity.start(this, SettingChoosableSubject.RECHARGE, index)
                }
            }
            SettingEvent.RESCUE_PASSWORD -> {
                // Opens only when a scooter is chosen and has a car type; otherwise the tap is
                // ignored.
                val currentCarType = SSOUtils.getChooseScooter()?.getCarType()
                if (currentCarType != null) {
                    RescuePasswordActivity.start(
                            requireContext(),
                            currentCarType
                    )
                }
            }
            SettingEvent.BODY_AUTO_LOCK -> {
                SettingAutoLockActivity.start(this)
            }
            SettingEvent.BODY_BOX_DELAY -> {
                if (isEz2Meter(meterType)) {
                    ChooseBoxDelayEZ2Activity.start(this)
                } else if (isKgMeter(meterType)) {
                    val index = (setting as? KGSetting)?.boxDelayOffSec?.index ?: 0
                    SettingChooseKnobActivity.start(this, SettingChoosableSubject.BOX_DELAY, index)
                }
            }
            SettingEvent.SPEED_OVER -> {
                SpeedSettingActivity.start(this, meterType)
            }
            SettingEvent.SPEED_LOW -> {
                sendSwitchCommand(EZSettingCmd.SETTING_LOW_SPEED, (setting as? EZSetting)?.toggleLowSpeedAlert
                        ?: false, event)
            }
            SettingEvent.METER_COLOR -> {
                SettingColorActivity.start(this)
            }
            SettingEvent.METER_DATE -> {
                sendSwitchCommand(KGCmdTable.DATE_SHOWN, (setting as? KGSetting)?.toggleDashBoardDate
                        ?: false, event)
            }
            SettingEvent.METER_TIME -> {
                sendSwitchCommand(KGCmdTable.TIME_SHOWN, (setting as? KGSetting)?.toggleDashBoardTime
                        ?: false, event)
            }
            SettingEvent.METER_BRIGHT -> {
                SettingMeterBrightActivity.start(this)
            }
            SettingEvent.EZ_QUICK_GO -> {
                sendSwitchCommand(EZSettingCmd.SETTING_QUICK_GO, (setting as? EZSetting)?.toggleQuickGo
                        ?: false, event)
            }
            SettingEvent.EZ_HANDLE_LOCK -> {
                // Unlike the other switches the fallback is true, so with no EZ setting this write
                // sends 0.
                sendSwitchCommand(EZSettingCmd.SETTING_HANDLE_LOCK__INVERT, (setting as? EZSetting)?.toggleHandleLock
                        ?: true, event)
            }
            SettingEvent.METER_STYLE -> {
                SettingTableStyleActivity.start(this, (setting as? KGSetting)?.dashboardStyle)
            }
            SettingEvent.SOUND_STYLE -> {
                SettingSoundActivity.start(this, meterType)
            }
            SettingEvent.SOUND_MUTE -> {
                sendSwitchCommand(EZ2CmdTable.SOUND_MUTE, (setting as? EZ2Setting)?.toggleSoundAllMute
                        ?: false, event)
            }
            SettingEvent.METER_LANGUAGE -> {
                SettingMeterLanguageActivity.start(activity)
            }
            SettingEvent.OTHER_ACCIDENT -> {
                AccidentActivity.start(this)
            }
            SettingEvent.OTHER_DVR -> {
                DVRActivity.start(context)
            }
            SettingEvent.OTHER_WIFI -> {
                SettingWifiActivity.start(context)
            }
            SettingEvent.LIGHT_RETURN -> {
                sendSwitchCommand(EZ2CmdTable.LIGHT_RETURN, (setting as? EZ2Setting)?.toggleLightReturn
                        ?: false, event)
            }
            SettingEvent.LIGHT_WAKEUP -> {
                sendSwitchCommand(EZ2CmdTable.LIGHT_WAKE_UP, (setting as? EZ2Setting)?.toggleLightWakeup
                        ?: false, event)
            }
            SettingEvent.LIGHT_BREATH -> {
                sendSwitchCommand(KGCmdTable.BREATH_SET, (setting as? KGSetting)?.toggleBreatheLight
                        ?: false, event)
            }
            SettingEvent.LIGHT_STRONG -> {
                sendSwitchCommand(KGCmdTable.STRONG_LIGHT, (setting as? KGSetting)?.toggleStrongLight
                        ?: false, event)
            }
            else -> {
            }
        }
    }

    /**
     * For example, isOn true writes 0 and isOn false writes 1. The dialog opens first, and a
     * 4-second timer closes it even if no reply arrives. The command type must match the meter
     * family: EZ accepts only EZSettingCmd, and EZ2 and KG accept only IKGReadWritableCommand. On
     * a mismatch nothing is written and only the dialog and timer run.
     */
    private fun sendSwitchCommand(command: ICommand<*>, isOn: Boolean, settingEvent: SettingEvent) {
        if(!enable) {
            return
        }

        KGProgressDialog.showDialog(parentFragmentManager, getString(R.string.ble_progressing))
        // Cancels the previous timer so a stale one cannot close this write's dialog early.
        timeoutDisposable?.takeIf { !it.isDisposed }?.dispose()
        timeoutDisposable = Single.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    KGProgressDialog.hideDialog(parentFragmentManager)
                }, {
                    Timber.e(it)
                })
                .also {
                    compositeDisposable.add(it)
                }
        // The written value is the inverse of the current state
        if (isEzMeter(meterType) && command is EZSettingCmd) {
            (meter as EZMeter).writeSubject().onNext(command.asWrite(if (isOn) 0L else 1L))
        } else if (isEz2Meter(meterType) && command is IKGReadWritableCommand) {
            // Recording the event and its prior value starts the 500 ms GROUP_ALL poll set up in
            // onMeterTypeChange. onEZ2CommandResponse compares incoming values with isOn and
            // counts from the reset checkTimes.
            lastSendItem = Pair(settingEvent, isOn)
            checkTimes = 0
            (meter as KGMeter).writeSubject().onNext(command.asWrite(if (isOn) 0 else 1))
        } else if (isKgMeter(meterType) && command is IKGReadWritableCommand) {
            (meter as KGMeter).writeSubject().onNext(command.asWrite(if (isOn) 0 else 1))
        }
    }

    /**
     * Refreshes on each return to the screen in this order: phone state, the meter's service
     * source, connection state (which sets enable), the EZ command sequence, and finally the
     * stored setting, so that values saved by detail activities appear.
     */
    override fun onResume() {
        super.onResume()
        checkPhoneState()
        meter?.checkServiceSource()
        checkScooterState()
        askEzCmd()
        syncSetting()
    }

    /**
     * Maps the meter state to the HUD overlay and to enable by comparing enum names. Any connected
     * state other than OTA upgrade, safe mode or sleeping hides the HUD and allows writes. A
     * disconnected meter shows the disconnection overlay, whose action registers for phone state
     * updates on this meter. With no meter nothing changes.
     */
    private fun checkScooterState() {
        meter?.apply {
            if (isConnectOn()) {
                val stateName = currentState().name
                if (stateName == KGBleConstants.KGBLEState.IN_OTA_UPGRADING.name) {
                    binding.hud.showEZ2OtaMode()
                    enable = false
                } else if (stateName == KGBleConstants.KGBLEState.IN_SAFE_MODE.name) {
                    binding.hud.showEZ2SafeMode()
                    enable = false
                } else if (stateName == KGBleConstants.KGBLEState.IN_SLEEPING.name) {
                    binding.hud.showEZ2SleepMode()
                    enable = false
                } else {
                    binding.hud.hide()
                    enable = true
                }
            } else {
                binding.hud.showBleDisconnection {
                    registerPhoneStateUpdate(meter)
                }
                enable = false
            }
        }
    }

    /**
     * Handles only RESULT_OK. The setting is tested as both KG and EZ, and at most one branch can
     * match. Request code 1 carries the chosen item under EXTRA_DATA, which is stored and saved.
     * Code 2 changes nothing, and any other code reloads the setting from storage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            (setting as? KGSetting)?.apply {
                when (requestCode) {
                    1 -> {
                        val serializable = data!!.getSerializableExtra("EXTRA_DATA")
                        // The field that changes depends on the returned item's type, so one
                        // request code serves both light delay and box delay.
                        if (serializable is SettingItemInstances.LightDelayOffSecKG) {
                            lightDelayOffSec_old = serializable
                        } else if (serializable is SettingItemInstances.BoxDelayCloseSecKG) {
                            boxDelayOffSec = serializable
                        }
                        KGUtils.saveKGSettingData(this)
                    }
                    2 -> {

                    }
                    else -> {
                        this@SettingsMainFragment.setting = KGUtils.getKgSetting()
                    }
                }
            }

            (setting as? EZSetting)?.apply {
                when (requestCode) {
                    1 -> {
                        val serializable = data!!.getSerializableExtra("EXTRA_DATA")
                        if (serializable is SettingItemInstances.RechargeItem) {
                            charge = serializable
                        }
                        KGUtils.saveEZSettingData(this)
                    }
                    2 -> {

                    }
                    else -> {
                        this@SettingsMainFragment.setting = KGUtils.getEzSetting()
                    }
                }
                // Re-sends the EZ command sequence after every accepted result for an EZ meter.
                askEzCmd()
            }
            // Refreshes now and again after 300 ms. The second pass is bound to the lifecycle, so
            // it is dropped if the fragment goes away first.
            settingPageAdapter?.notifyDataChanged()
            Single.timer(300, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        settingPageAdapter?.notifyDataChanged()
                    }, {
                        Timber.e(it)
                    })
        }
    }

    /**
     * Sends each command of EZ_CMD_LIST to an EZ meter in order. concatMap waits for each delayed
     * item before starting the next, so the five commands go out at about 300, 600, 900, 1200 and
     * 1500 ms. Their replies reach onEZCommandResponse through the read subscription. For other
     * meter types nothing is sent.
     */
    private fun askEzCmd() {
        if (meter !is EZMeter) {
            return
        }
        ezSendingDisposable?.apply {
            dispose()
            ezSendingDisposable = null
        }
        ezSendingDisposable = Observable
                .range(0, EZ_CMD_LIST.size)
                .concatMap {
                    Observable.just(it).delay(300, TimeUnit.MILLISECONDS)
                }
                .doOnNext {
                    (meter as EZMeter).writeSubject().onNext(EZ_CMD_LIST[it])
                }
                .subscribe()
                .also {
                    compositeDisposable.add(it)
                }
    }

    /**
     * Rebuilds the pager only when the KG version actually changes, because the version decides
     * newShowUpdate in setupViewPager. Repeated group replies carrying the same version cost
     * nothing.
     */
    private fun onVersionUpdate(newVersion: MeterVersion) {
        if (newVersion == lastVersion) {
            return
        }
        lastVersion = newVersion
        setupViewPager(meterType)
    }

    /**
     * Same guard for the EZ2 DCU version, which is compared with equality and may be null.
     */
    private fun onDcuVersionUpdate(newDcuVersion: String?) {
        if (dcuVersion == newDcuVersion) {
            return
        }
        dcuVersion = newDcuVersion
        setupViewPager(meterType)
    }

    /**
     * Drops replies while the fragment is not visible, then dispatches by meter family and reply
     * class; a reply of the wrong class for the current family is dropped.
     */
    private fun onCommandResponse(cmd: IResponseCommand<*, *>) {
        if (!isVisible) {
            return
        }
        if (isEzMeter(meterType) && cmd is EZResponseCmd) {
            onEZCommandResponse(cmd)
        } else if (isEz2Meter(meterType) && cmd is KGResponseCommand) {
            onEZ2CommandResponse(cmd)
        } else if (isKgMeter(meterType) && cmd is KGResponseCommand) {
            onKGCommandResponse(cmd)
        }
    }

    /**
     * Merges any EZ2 group or rescue password reply into the stored EZ2 setting and saves it, then
     * checks a pending write. Each reply whose field still holds the pre-write value raises
     * checkTimes. The fourth such reply (4 > 3) closes the dialog and shows a failure, about 2
     * seconds at the 500 ms poll rate. A changed value confirms the write, closes the dialog and
     * stops the polling.
     */
    private fun onEZ2CommandResponse(cmd: KGResponseCommand) {
        if (cmd.isControlIDEqual(
                EZ2CmdTable.GROUP_ALL,
                EZ2CmdTable.GROUP_BASE,
                EZ2CmdTable.GROUP_SETTING,
                EZ2CmdTable.GROUP_SOUND,
                EZ2CmdTable.RESCUE_PASSWORD
        )) {
            val newSetting = setting as? EZ2Setting ?: return
            newSetting.updateFromCommand(cmd)
            KGUtils.saveEZ2SettingData(newSetting)

            // Only the three events the EZ2 poll can confirm yield a value. For any other event,
            // or none, it is null and neither branch below runs.
            val currentSetValue = when (lastSendItem?.first) {
                SettingEvent.SOUND_MUTE -> newSetting.toggleSoundAllMute
                SettingEvent.LIGHT_RETURN -> newSetting.toggleLightReturn
                SettingEvent.LIGHT_WAKEUP -> newSetting.toggleLightWakeup
                else -> null
            }
            val lastValue = lastSendItem?.second
            // An unchanged value means the write has not taken effect yet
            if (currentSetValue != null && currentSetValue == lastValue) {
                if (++checkTimes > 3) {
                    lastSendItem = null
                    KGProgressDialog.hideDialog(parentFragmentManager)
                    binding.hud.show(HUDMessage(R.string.hud_ble_failed))
                }
            } else if(currentSetValue != null){
                lastSendItem = null
                KGProgressDialog.hideDialog(parentFragmentManager)
            }

            // Redraws after every matching reply, whether or not a write was pending.
            settingPageAdapter?.notifyDataChanged()
        }
    }

    /**
     * Handles three kinds of KG reply. A GROUP_CMD reply refreshes the whole setting, but only
     * with a payload of exactly 54 or 158 bytes; other sizes are ignored. A successful write
     * acknowledgment triggers a read of the same command, so the shown state comes from the
     * meter's answer. A read reply sets one toggle from its first byte.
     */
    private fun onKGCommandResponse(cmd: KGResponseCommand) {
        if (cmd.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            cmd.data?.apply {
                if (size != 54 && size != 158) {
                    return
                }
                (setting as? KGSetting)?.apply {
                    updateFromCommand(cmd)
                    KGUtils.saveKGSettingData(this)
                    settingPageAdapter?.notifyDataChanged()
                }
            }
        } else if (cmd.isWrite) {
            if (cmd.isError()) {
                KGProgressDialog.hideDialog(parentFragmentManager)
                // Errors on the breath light close the dialog but show no HUD message.
                if (cmd.isControlIDEqual(KGCmdTable.BREATH_SET)) {
                    return
                }
                val message = HUDMessage(cmd.error?.messageRes ?: R.string.hud_ble_failed)
                binding.hud.show(message)
            } else {
                (meter as? KGMeter)?.writeSubject()?.onNext(cmd.asRead() as KGCommand)
            }
        } else {
            KGProgressDialog.hideDialog(parentFragmentManager)
            // Nonzero means on: a first byte of 0x01 sets the toggle on and 0x00 sets it off. The
            // same value is applied to whichever of the four toggles the command matches.
            val openCommand = cmd.data!![0].toInt() != 0
            (setting as? KGSetting)?.apply {
                when {
                    cmd.isControlIDEqual(KGCmdTable.TIME_SHOWN) -> {
                        toggleDashBoardTime = openCommand
                    }
                    cmd.isControlIDEqual(KGCmdTable.DATE_SHOWN) -> {
                        toggleDashBoardDate = openCommand
                    }
                    cmd.isControlIDEqual(KGCmdTable.BREATH_SET) -> {
                        toggleBreatheLight = openCommand
                    }
                    cmd.isControlIDEqual(KGCmdTable.STRONG_LIGHT) -> {
                        toggleStrongLight = openCommand
                    }
                }
                KGUtils.saveKGSettingData(this)
            }
            settingPageAdapter?.notifyDataChanged()
        }
    }

    /**
     * Follows the KG flow for EZ: a write acknowledgment leads to a read of the same command, and
     * a read reply sets the matching toggle, with any nonzero data value meaning on. Replies for
     * any other command are passed to updateFromCommand. Every write error shows the generic
     * failure message.
     */
    private fun onEZCommandResponse(cmd: EZResponseCmd) {
        if (!isEzMeter(meterType)) {
            return
        }
        if (cmd.isWrite) {
            if (cmd.isError()) {
                KGProgressDialog.hideDialog(parentFragmentManager)
                val message = HUDMessage(R.string.hud_ble_failed)
                binding.hud.show(message)
            } else {
                (meter as? EZMeter)?.writeSubject()?.onNext(cmd.asRead() as EZCmd)
            }
        } else {
            KGProgressDialog.hideDialog(parentFragmentManager)
            val openCommand = cmd.data!!.toInt() != 0
            (setting as? EZSetting)?.apply {
                when {
                    cmd.isControlIDEqual(EZSettingCmd.SETTING_LOW_SPEED) -> {
                        toggleLowSpeedAlert = openCommand
                    }
                    cmd.isControlIDEqual(EZSettingCmd.SETTING_QUICK_GO) -> {
                        toggleQuickGo = openCommand
                    }
                    cmd.isControlIDEqual(EZSettingCmd.SETTING_HANDLE_LOCK__INVERT) -> {
                        toggleHandleLock = openCommand
                    }
                    else -> updateFromCommand(cmd)
                }
                KGUtils.saveEZSettingData(this)
            }

            settingPageAdapter?.notifyDataChanged()
        }
    }

    /**
     * Rebuilds the tab pages from the view model for the given meter type and returns without
     * change when no activity is attached. KG shows the update entry when the stored version
     * passes the NEW_VERSION_51 check and reads useDvr from storage. EZ2 shows it when the DCU
     * version sorts at or after "A234" under String.compareTo; for example "A300" shows it and
     * "A100" does not.
     */
    private fun setupViewPager(meterType: Int) {
        Timber.d("setupViewPager")
        val targetContext = activity ?: return
        var newShowUpdate = false
        var newUseDvr = false
        if (Scooter.isKgMeter(meterType)) {
            newShowUpdate = lastVersion?.isNewMeter(KGSetting.NEW_VERSION_51) ?: false
            newUseDvr = KGUtils.getKgSetting().useDvr
        } else if (Scooter.isEz2Meter(meterType)) {
            newShowUpdate = (dcuVersion?.compareTo("A234") ?: 0) >= 0
        }
        viewModel?.initData(meterType, newShowUpdate, newUseDvr)
        // Drops the old adapter; the new one below replaces it on the pager.
        if (settingPageAdapter != null) {
            settingPageAdapter = null
            binding.tabs.removeOnTabSelectedListener(this)
        }

        settingPageAdapter = SettingPageAdapter()
        viewModel?.getCategoryList()
                ?.map {
                    it to viewModel?.getCategoryItems(it)
                }
                ?.forEach {
                    settingPageAdapter?.addView(SettingListFragment(targetContext, it.first, it.second))
                }
        binding.viewPager.adapter = settingPageAdapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        // Clearing also removes the listener that setupWithViewPager registers, which is why
        // onTabSelected moves the pager itself. It also leaves this fragment registered exactly
        // once.
        binding.tabs.clearOnTabSelectedListeners()
        binding.tabs.addOnTabSelectedListener(this)
        // Gives each tab a custom view inflated from view_setting_tab carrying the page title; a
        // NullPointerException leaves that tab as it was.
        for (i in 0 until binding.tabs.tabCount) {
            Timber.d("setupViewPager with tab count $i")
            try {
                binding.tabs.getTabAt(i)
                        ?.customView = LayoutInflater.from(targetContext).inflate(R.layout.view_setting_tab, null)
                binding.tabs.getTabAt(i)
                        ?.customView
                        ?.findViewById<TextView>(R.id.text_view_title)
                        ?.text = settingPageAdapter?.getPageTitle(i)
            } catch (e: NullPointerException) {
            }
        }

        // A single category hides the tab strip. Otherwise the first tab is styled as selected by
        // hand, because the listener was added after that tab was already selected.
        if (binding.tabs.tabCount <= 1) {
            binding.tabs.visibility = View.GONE
        } else {
            binding.tabs.visibility = View.VISIBLE
            binding.tabs.getTabAt(0)?.let {
                onTabSelected(it)
            }
        }
    }

    /**
     * Switches the fragment to another meter family. Old subscriptions are cleared and the old
     * meter is closed before the new one is built, so no reply from the old meter reaches the
     * handlers. EZ2 adds the confirmation poll and two sources of the DCU version, GROUP_BASE
     * replies and a store API request, both read from the saved EZ2 setting. KG adds version
     * tracking from GROUP_CMD replies. Each meter then feeds state changes and replies to the
     * handlers, and finally the setting, banner and cached version are loaded and the pager is
     * rebuilt.
     */
    override fun onMeterTypeChange(meterType: Int) {
        Timber.d("onMeterTypeChange %d", meterType)
        this.meterType = meterType
        compositeDisposable.clear()
        meter?.close()
        meter = when {
            isEzMeter(meterType) -> EZMeter()
            isEz2Meter(meterType) -> EZ2Meter().apply {
                compositeDisposable.addAll(
                        // Polls the meter while a switch write is awaiting confirmation
                        Observable
                                .interval(0, 500, TimeUnit.MILLISECONDS)
                                .filter {
                                    // All three filters must pass, so GROUP_ALL is requested on
                                    // the io scheduler only while the screen is resumed, the meter
                                    // is connected and lastSendItem is set.
                                    lifecycle.currentState == Lifecycle.State.RESUMED
                                }
                                .filter {
                                    isConnectOn()
                                }
                                .filter {
                                    lastSendItem != null
                                }
                                .subscribeOn(Schedulers.io())
                                .subscribe({
                                    writeSubject().onNext(EZ2CmdTable.GROUP_ALL.asRead())
                                }, {
                                    Timber.e(it)
                                }),
                        readObservable()
                                .filter {
                                    lifecycle.currentState == Lifecycle.State.RESUMED
                                }
                                .filter {
                                    !it.isWrite
                                }
                                .filter {
                                    it.isControlIDEqual(EZ2CmdTable.GROUP_BASE)
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // The version comes from the saved EZ2 setting, not from the
                                    // reply object.
                                    onDcuVersionUpdate((KGUtils.getEz2Setting()).dcuVersion)
                                },
                        storeApiClient.getDcuVersion(SSOUtils.getCurrentMdno())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The API response is not read here; the DCU version is taken
                                    // from the saved EZ2 setting once the request succeeds.
                                    onDcuVersionUpdate((KGUtils.getEz2Setting()).dcuVersion)
                                }, {
                                    Timber.e(it)
                                })
                )
            }
            isKgMeter(meterType) -> KGMeter().apply {
                compositeDisposable.addAll(
                        readObservable()
                                .filter {
                                    lifecycle.currentState == Lifecycle.State.RESUMED
                                }
                                .filter {
                                    !it.isWrite
                                }
                                .filter {
                                    it.isControlIDEqual(KGCmdTable.GROUP_CMD)
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // The version comes from the saved KG setting, not from the
                                    // reply object.
                                    onVersionUpdate((KGUtils.getKgSetting()).meterVersion!!)
                                }
                )
            }
            else -> null
        }
        meter?.let {
            compositeDisposable.addAll(
                    it.stateObservable().distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                checkScooterState()
                            },
                    it.readObservable()
                            .filter {
                                lifecycle.currentState == Lifecycle.State.RESUMED
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                onCommandResponse(it)
                            }, {
                                Timber.e(it)
                            })
            )
        }
        // Hides any overlay left over from the previous meter.
        binding.hud.hide()
        if (isEzMeter(meterType)) {
            binding.banner.setImageResource(R.drawable.setting_banner_ez)
            setting = KGUtils.getEzSetting()
        } else if (isEz2Meter(meterType)) {
            binding.banner.setImageResource(R.drawable.setting_banner_ez2)
            setting = KGUtils.getEz2Setting()
            // Seeding the cached version from storage lets the first setupViewPager call use it,
            // and later replies with the same version do not trigger another rebuild.
            dcuVersion = (setting as? EZ2Setting)?.dcuVersion
        } else if (isKgMeter(meterType)) {
            binding.banner.setImageResource(R.drawable.setting_banner_kg)
            setting = KGUtils.getKgSetting()
            lastVersion = (setting as? KGSetting)?.meterVersion
        }
        setupViewPager(meterType)
    }

    /**
     * Pager adapter whose SettingListFragment pages are added straight to the container as views.
     * The identity check in isViewFromObject works because instantiateItem returns the same object
     * it added.
     */
    inner class SettingPageAdapter : PagerAdapter() {
        private val pages = arrayListOf<SettingListFragment>()

        override fun getCount(): Int {
            return pages.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pages[position])
            return pages[position]
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Sets the fragment as click listener before storing the page, so every page reports taps
         * to onSettingItemClick.
         */
        fun addView(view: SettingListFragment) {
            view.setListener(this@SettingsMainFragment)
            pages.add(view)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return pages[position].title
        }

        /**
         * Recomputes the view model data first, then tells each page to redraw. requireContext
         * throws while the fragment is detached, so call this only while attached.
         */
        fun notifyDataChanged() {
            viewModel?.syncData(requireContext())
            pages.forEach {
                it.notifyDataChange()
            }
        }
    }

    /**
     * Reloads the setting for the current family from storage and redraws; the setting is null for
     * an unknown type.
     */
    private fun syncSetting() {
        setting = when {
            isEzMeter(meterType) -> KGUtils.getEzSetting()
            isEz2Meter(meterType) -> KGUtils.getEz2Setting()
            isKgMeter(meterType) -> KGUtils.getKgSetting()
            else -> null
        }
        settingPageAdapter?.notifyDataChanged()
    }

    companion object {
        private const val KEY_METER_TYPE = "METER_TYPE"

        /**
         * Sent in this order by askEzCmd, 300 ms apart.
         */
        private val EZ_CMD_LIST = arrayOf<EZCmd>(
                EZSettingCmd.SETTING_RECHARGE,
                EZSettingCmd.SETTING_AUTO_LOCK,
                EZSettingCmd.SETTING_AUTO_LOCK_HOLD,
                EZSettingCmd.SETTING_QUICK_GO,
                EZSettingCmd.SETTING_HANDLE_LOCK__INVERT
        )

        /**
         * Builds the fragment with its meter type in the arguments, which initModelBinding reads
         * back.
         */
        @JvmStatic
        fun newInstance(meterType: Int): SettingsMainFragment {
            val fragment = SettingsMainFragment()
            val args = Bundle()
            args.putInt(KEY_METER_TYPE, meterType)
            fragment.arguments = args
            return fragment
        }
    }
}
