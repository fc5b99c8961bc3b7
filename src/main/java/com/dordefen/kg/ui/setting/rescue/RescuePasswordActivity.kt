/*
 * Lets the user turn the rescue password of an EZ2 meter on or off and edit it, with one setting
 * for each car type. The car type arrives as an intent extra, and the view model keeps four
 * values: edit mode, switch state, the typed password and the saved password. syncUI copies the
 * stored EZ2 settings into the view model. A save builds a byte payload and pushes it into the
 * meter's write subject. When a successful write response for RESCUE_PASSWORD comes back, it is
 * merged into the stored settings, which are saved, and the UI is synced again.
 */
package com.dordefen.kg.ui.setting.rescue

import com.jakewharton.rxbinding3.view.clicks
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dordefen.kg.R
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.databinding.ActivitySettingRescuePasswordBinding
import com.dordefen.kg.network.entity.CarType
import com.dordefen.kg.ui.setting.BaseSettingActivity
import com.dordefen.kg.ui.setting.saveSetting
import com.dordefen.kg.ui.setting.updateEZ2Setting
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.hideKeyboard
import com.dordefen.kg.util.showKeyboard
import com.dordefen.kg.view.dialog.CommonDialogExt
import com.dordefen.kg.view.hud.HUDContainer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RescuePasswordActivity : BaseSettingActivity<EZ2Meter>() {
    private lateinit var binding: ActivitySettingRescuePasswordBinding
    private val viewModel by lazy {
        ViewModelProvider(this)[RescuePasswordViewModel::class.java]
    }

    private lateinit var carType: CarType

    override fun filterCommand(command: IResponseCommand<*, *>): Boolean {
        // Only write responses for the RESCUE_PASSWORD control ID are handled here.
        return command.isControlIDEqual(EZ2CmdTable.RESCUE_PASSWORD) && command.isWrite()
    }

    override fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean {
        return !command.isError()
    }

    override val hud: HUDContainer
        get() = binding.hud

    override fun buildMeter() = EZ2Meter()

    override fun getLayoutId() = R.layout.activity_setting_rescue_password

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra, or any value other than the EZ2_ABS name, falls back to EZ2_CBS.
        carType =
            if(intent.getStringExtra(EXTRA_CAR_TYPE) == CarType.EZ2_ABS.name)  CarType.EZ2_ABS
            else CarType.EZ2_CBS

        showSuccessHud = false

        // carType is lateinit and is read in initBinding and syncUI, so it is assigned before
        // super.onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the screen from the stored settings each time it comes back to the foreground.
        syncUI()
    }

    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivitySettingRescuePasswordBinding
        binding.viewModel = viewModel
        viewModel.isABSMode.value = carType == CarType.EZ2_ABS

        observeWarnShown()
        observeEditStateWithKeyboard()
        super.initBinding(b)
    }

    private fun observeEditStateWithKeyboard() {
        viewModel.isEditState.onEach { isEditState ->
            if (isEditState) {
                binding.et.requestFocus()
                // The keyboard opens 50 ms after focus, and the scroll to the bottom waits 300 ms
                // so it runs after the keyboard has appeared.
                binding.et.postDelayed({
                    showKeyboard(binding.et)
                }, 50)
                binding.scrollView.postDelayed({
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }, 300)
            } else {
                binding.et.clearFocus()
                hideKeyboard(binding.et)
            }
        }.launchIn(lifecycleScope)
    }

    private fun observeWarnShown() {
        viewModel.hasWarnState.onEach { hasWarn ->
            if (hasWarn && viewModel.isEditState.value) {
                binding.scrollView.postDelayed({
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }, 100)
            }
        }.launchIn(lifecycleScope)
    }

    override fun initClickEvent() {
        super.initClickEvent()
        binding.tvCancel.clicks().subscribe {
            viewModel.isEditState.value = false
        }
        binding.tvChange.clicks().subscribe {
            viewModel.isEditState.value = true
        }
        binding.tvSave.clicks().subscribe {
            submitSettingSave()
        }
        binding.kgClose.clicks().subscribe {
            finish()
        }
        binding.llSwitch.clicks().subscribe {
            viewModel.isSwitchOnState.let { state ->
                state.value = KGUtils.getEz2Setting().rescue.getToggleOn(carType).not()
            }
            submitSettingSave()
            syncUI()
        }
    }

    override fun syncUI() {
        val setting = KGUtils.getEz2Setting()
        viewModel.isSwitchOnState.value = setting.rescue.getToggleOn(carType)
        val pwd = setting.rescue.getPassword(carType)

        viewModel.savedPasswordState.value = pwd
        // While editing, the draft the user has typed is not overwritten by the stored password.
        if (!viewModel.isEditState.value) {
            viewModel.passwordState.value = pwd
        }
        val isBleEnabled = bleEnable.value == true
        binding.llSwitch.isEnabled = isBleEnabled
        // Changing the password needs both BLE and the switch to be on.
        binding.tvChange.isEnabled = isBleEnabled && viewModel.isSwitchOnState.value
    }

    // Payload: inverted ABS flag, switch state, then the four password digits
    override fun submitCommand() {
        val cmds = mutableListOf<Byte>()

        // ABS gives 0 and CBS gives 1. isABSMode is set from carType in initBinding.
        cmds += if(viewModel.isABSMode.value == false) 1.toByte() else 0.toByte()
        cmds += if (viewModel.isSwitchOnState.value) 1.toByte() else 0.toByte()

        // For example, CBS with the switch on and the typed password "12a" gives the payload [1,
        // 1, 1, 2, 0, 0].
        cmds += getPasswordBytes()
        meter.writeSubject()
            .onNext(EZ2CmdTable.RESCUE_PASSWORD.asWrite(cmds.toByteArray()))
    }

    private fun getPasswordBytes(): List<Byte> {
        val list = mutableListOf(0, 0, 0, 0)
        // With the switch off, the saved password is sent, so an unsaved draft never goes out with
        // a disable.
        val pwd = if (viewModel.isSwitchOnState.value) {
            viewModel.passwordState.value
        } else {
            viewModel.savedPasswordState.value
        }
        // Only the first four characters count. A missing or non-digit character stays 0, so "7"
        // becomes 7,0,0,0.
        for (it in 0..3) {
            pwd.getOrNull(it)?.digitToIntOrNull()?.let { value ->
                list[it] = value
            }
        }
        return list.map { it.toByte() }
    }

    override fun onSettingSaveSuccess(cmd: IResponseCommand<*, *>?) {
        super.onSettingSaveSuccess(cmd)
        val setting = KGUtils.getEz2Setting()
        updateEZ2Setting(cmd as KGResponseCommand, setting)
        saveSetting(setting)
        // This is compared before savedPasswordState is overwritten; otherwise it would always be
        // false.
        val isPasswordChanged = viewModel.savedPasswordState.value != setting.rescue.getPassword(carType)
        viewModel.savedPasswordState.value = setting.rescue.getPassword(carType)
        viewModel.passwordState.value = setting.rescue.getPassword(carType)
        // The confirmation dialog appears only when a save made in edit mode actually changed the
        // password. Saves that only change the toggle show nothing.
        if (isPasswordChanged && viewModel.isEditState.value) {
            viewModel.isEditState.value = false
            CommonDialogExt.createDialogSource(
                this,
                "救援密援更新成功",
                "您的救援密碼已更新成功",
                "好的"
            ).subscribe()
        }
        // Turning the toggle off also leaves edit mode, because the change button is disabled
        // while the switch is off.
        if (setting.rescue.getToggleOn(carType).not()) {
            viewModel.isEditState.value = false
        }
        syncUI()
    }

    companion object {
        const val EXTRA_CAR_TYPE = "carType"

        fun start(context: Context, carType: CarType) {
            context.startActivity(Intent(context, RescuePasswordActivity::class.java).apply {
                // The car type is passed as the enum name, which is the string onCreate compares
                // against.
                putExtra(EXTRA_CAR_TYPE, carType.name)
            })
        }
    }
}
