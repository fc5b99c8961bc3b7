/*
 * Lets the user pick the EZ2 light-off delay on a knob, following the box delay screen's flow but
 * with lightDelayOffSecEz2 and the LIGHT_DELAY command. The knob starts at the stored ordinal, and
 * the chosen item's seconds are written to the meter. A GROUP_SETTING response counts as saved
 * when, once applied to the stored settings, it yields the knob's index.
 */
package com.dordefen.kg.ui.setting.choose

import android.content.Intent

import androidx.fragment.app.Fragment

import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ui.setting.updateEZ2Setting
import com.dordefen.kg.util.KGUtils

class ChooseLightDelayEZ2Activity : BaseChooseKnobActivity<EZ2Meter>() {

    override fun getOriginChooseIndex() = KGUtils.getEz2Setting().lightDelayOffSecEz2.index

    override fun saveCurrentChoose() {
        val es = KGUtils.getEz2Setting()
        // Only indexes 0 to 3 map to a constant; any other index falls back to S_OFF.
        es.lightDelayOffSecEz2 =
            LightDelayOffSecEZ2.values().getOrNull(chooseIndex) ?: LightDelayOffSecEZ2.S_OFF
        KGUtils.saveEZ2SettingData(es)
    }

    override fun filterCommand(command: IResponseCommand<*, *>) =
        command.isControlIDEqual(EZ2CmdTable.GROUP_SETTING)

    override fun submitCommand() {
        // With no item chosen this sends 0, the same value S_OFF carries.
        meter.writeSubject().onNext(EZ2CmdTable.LIGHT_DELAY.asWrite(chooseItem?.toCmdData() ?: 0))
    }

    override fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean? {
        val es = KGUtils.getEz2Setting()
        updateEZ2Setting(command, es)
        return es.lightDelayOffSecEz2.index == binding.knobView.progress
    }

    override val subject get() = SettingChoosableSubject.LIGHT_DELAY_EZ2

    companion object {
        fun start(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, ChooseLightDelayEZ2Activity::class.java))
        }
    }
}
