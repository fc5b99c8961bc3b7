/*
 * Lets the user pick the EZ2 recharge level, LOW or HIGH, on a knob backed by the stored EZ2
 * settings. The knob starts at the stored charge ordinal, and the choice is written to the meter
 * as a RECHARGE command carrying 20 or 100. A GROUP_SETTING response confirms the save when
 * applying it to the stored settings leaves charge at the knob's index.
 */
package com.dordefen.kg.ui.setting.choose

import android.content.Intent

import androidx.fragment.app.Fragment

import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ui.setting.updateEZ2Setting
import com.dordefen.kg.util.KGUtils

class ChooseRechargeEZ2Activity : BaseChooseKnobActivity<EZ2Meter>() {

    override fun getOriginChooseIndex() = KGUtils.getEz2Setting().charge.index

    override fun saveCurrentChoose() {
        val es = KGUtils.getEz2Setting()
        // Index 0 gives LOW and 1 gives HIGH; any other index also gives LOW.
        es.charge = RechargeItemEZ2.values().getOrNull(chooseIndex) ?: RechargeItemEZ2.LOW
        KGUtils.saveEZ2SettingData(es)
    }

    override fun filterCommand(command: IResponseCommand<*, *>) =
        command.isControlIDEqual(EZ2CmdTable.GROUP_SETTING)

    override fun submitCommand() {
        meter.writeSubject().onNext(EZ2CmdTable.RECHARGE.asWrite(chooseItem?.toCmdData() ?: 0))
    }

    override fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean? {
        val es = KGUtils.getEz2Setting()
        updateEZ2Setting(command, es)
        return es.charge.index == binding.knobView.progress
    }

    override val subject get() = SettingChoosableSubject.RECHARGE_EZ2

    companion object {
        fun start(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, ChooseRechargeEZ2Activity::class.java))
        }
    }
}
