/*
 * Lets the user set an overspeed warning between 40 and 80 km/h with a toggle and a knob, for
 * either a KG or an EZ2 meter. All edits go to a cloned copy of the stored overspeed setting, and
 * syncUI keeps the knob, value text and confirm button in line with that copy. submitCommand
 * writes the threshold to the meter. filterCommand and isSaveSuccess judge the meter's responses,
 * and onSettingSaveSuccess copies the clone back into the stored setting. For EZ2 meters, success
 * is judged by reading the setting back and comparing it with the clone.
 */
package com.dordefen.kg.ui.setting

import com.jakewharton.rxbinding3.view.clicks
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.dordefen.kg.R
import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.databinding.ActivitySpeedChooserBinding
import com.dordefen.kg.entity.setting.KGSetting
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.view.dialog.KGProgressDialog
import com.dordefen.kg.view.hud.HUDContainer
import com.dordefen.kg.entity.setting.parseToSettingByte

class SpeedSettingActivity : BaseSettingActivity<IMeter>() {
    companion object {
        /**
         * Knob progress is speed minus MIN_KM, so 65 km/h is progress 25 and 40 km/h is progress
         * 0.
         */
        private const val MIN_KM = 40
        private const val MAX_KM = 80
        fun start(fragment: Fragment, meterType: Int) {
            val intent = Intent(fragment.context, SpeedSettingActivity::class.java)
            intent.putExtra("METER_TYPE", meterType)
            fragment.startActivity(intent)
        }
    }

    /**
     * The clone keeps unsaved edits out of the stored setting until saveSpeedSetting copies them
     * over.
     */
    private val speedSetting by lazy { (getSetting() as KGSetting).overspeedSetting.clone() }
    private lateinit var binding: ActivitySpeedChooserBinding

    override fun onResume() {
        super.onResume()
        syncUI()
    }

    override fun getLayoutId(): Int = R.layout.activity_speed_chooser

    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivitySpeedChooserBinding
        binding.run {
            knobView.setScaleWithRange(MIN_KM, MAX_KM, 5)
            textViewHint.text = getString(R.string.setting_speed_hint, 60, getString(R.string.util_speed_km))

            speedToggle.setOnCheckedChangeListener { _, isChecked ->
                when (isChecked) {
                    // Switching on restores the cloned speed onto the knob. Switching off clears
                    // the knob and submits at once, so turning the warning off needs no confirm.
                    true ->
                        knobView.setProgress((speedSetting.speeding - MIN_KM))
                    false -> {
                        knobView.setProgress(0)
                        submitSettingSave()
                    }
                }
                speedSetting.speedOn = isChecked
                syncUI()
            }

            // Knob moves are ignored while the toggle is off. Otherwise, for example, progress 15
            // shows and stores 55.
            knobView.setListener { progress ->
                if (binding.speedToggle.isChecked) {
                    val speed = progress + MIN_KM
                    textViewValue.text = speed.toString()
                    speedSetting.speeding = speed
                }
            }

            // The EZ2 message is visible only for EZ2 meters.
            textViewMessageEz2.visibility = if (!getMeterType().isEz2Meter()) View.GONE else View.VISIBLE
        }

        super.initBinding(b)
    }

    override fun initClickEvent() {
        super.initClickEvent()
        binding.run {
            textViewConfirm.clicks().subscribe {
                speedSetting.speedOn = binding.speedToggle.isChecked
                submitSettingSave()
            }

            kgClose.clicks().subscribe { finish() }
        }
    }

    override fun syncUI() {
        //Sync knob view
        when (binding.speedToggle.isChecked) {
            false -> {
                binding.knobView.isEnabled = false
                binding.knobView.setProgress(0)

                binding.textViewValue.text = MIN_KM.toString()
                // Setting the toggle to the stored flag fires the change listener again, which
                // calls syncUI again, whenever the value actually differs.
                binding.speedToggle.isChecked = speedSetting.speedOn
            }
            true -> {
                binding.knobView.isEnabled = true
                binding.speedToggle.isChecked = speedSetting.speedOn

                binding.knobView.setProgress(speedSetting.speeding - MIN_KM)

                // A speed below the minimum is raised to 40 only after the knob was set from it.
                // So a stored 0 passes progress -40 to the knob but shows 40.
                if (speedSetting.speeding < MIN_KM) {
                    speedSetting.speeding = MIN_KM
                }
                binding.textViewValue.text = speedSetting.speeding.toString()
            }
        }

        //Update save button availability
        binding.textViewConfirm.isEnabled = isEnable()
    }

    override fun isEnable(): Boolean {
        // Confirm is enabled only while the knob is enabled, which means only while the toggle is
        // on.
        return super.isEnable() && binding.knobView.isEnabled
    }

    override fun submitCommand() {
        val isChecked = binding.speedToggle.isChecked
        // The speed comes from the knob rather than the clone, so progress 20 sends 60 together
        // with the toggle state.
        val speeding = binding.knobView.progress + MIN_KM
        val setting = isChecked.parseToSettingByte(speeding)
        (meter as KGMeter).writeSubject().onNext(KGCmdTable.OVERSPEED_NOTICE.asWrite(setting))
    }

    override fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean? {
        // With no progress dialog showing, no save is pending, so the response gets no verdict.
        if (!KGProgressDialog.isShown(supportFragmentManager)) {
            return null
        }

        // For KG meters, any response that passed filterCommand counts as success.
        if (getMeterType().isKgMeter()) {
            return true
        }

        // The stored EZ2 setting is updated from the response before it is compared with the
        // clone.
        val ez2Setting = KGUtils.getEz2Setting()
        @Suppress("UNCHECKED_CAST")
        (this as BaseSettingActivity<EZ2Meter>).updateEZ2Setting(command, ez2Setting)

        val isSuccess = when {
            // The EZ2 setting is read back and compared: both off counts as success whatever the
            // speed, otherwise both must be on and the speeds must match.
            ez2Setting.overspeedSetting.speedOn == speedSetting.speedOn && !speedSetting.speedOn -> true
            ez2Setting.overspeedSetting.speedOn != speedSetting.speedOn -> false
            ez2Setting.overspeedSetting.speeding != speedSetting.speeding -> false
            else -> true
        }
        return isSuccess
    }

    override fun onSettingSaveSuccess(cmd: IResponseCommand<*, *>?) {
        super.onSettingSaveSuccess(cmd)
        // The stored setting is written only after a confirmed save, so a failed write leaves it
        // unchanged.
        saveSpeedSetting()
        if (!getMeterType().isKgMeter()) {
            syncUI()
        }
    }

    private fun saveSpeedSetting() {
        (getSetting() as KGSetting).run {
            overspeedSetting.speeding = speedSetting.speeding
            overspeedSetting.speedOn = speedSetting.speedOn
            saveSetting(this)
        }
    }

    override fun filterCommand(command: IResponseCommand<*, *>): Boolean {
        // The meter type is read straight from the launch extra, defaulting to 0 when absent.
        val meterType = intent.getIntExtra("METER_TYPE", 0)
        return when {
            meterType.isEz2Meter() -> command.isControlIDEqual(EZ2CmdTable.GROUP_SETTING)
            meterType.isKgMeter() -> when {
                // For KG meters, only write responses to the overspeed notice command are
                // accepted.
                command.isControlIDEqual(KGCmdTable.OVERSPEED_NOTICE) && command.isWrite() -> true
                else -> false
            }
            else -> false
        }
    }

    /**
     * A save waits 4 seconds for a matching response.
     */
    override fun getTimeoutSec() = 4L

    override val hud: HUDContainer get() = binding.hud

    //Create bluetooth entity
    override fun buildMeter(): IMeter = if (getMeterType().isEz2Meter()) EZ2Meter() else KGMeter()
}
