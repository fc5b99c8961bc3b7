/*
 * Lets the user pick the EZ2 box delay on a knob, with KGUtils holding the stored EZ2 settings.
 * The knob starts at the stored boxDelay index, and a choice goes to the meter as a BOX_DELAY
 * write. Only GROUP_SETTING responses are checked: each is applied to the stored settings, and the
 * resulting boxDelay index is compared with the knob position.
 */
package com.dordefen.kg.ui.setting.choose

import android.content.Intent

import androidx.fragment.app.Fragment

import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ui.setting.updateEZ2Setting
import com.dordefen.kg.util.KGUtils

class ChooseBoxDelayEZ2Activity : BaseChooseKnobActivity<EZ2Meter>() {

    override fun getOriginChooseIndex() = KGUtils.getEz2Setting().boxDelay.index

    override fun saveCurrentChoose() {
        val es = KGUtils.getEz2Setting()
        // An index outside the enum, such as -1, falls back to S_OFF instead of throwing.
        es.boxDelay = BoxDelayCloseSecEZ2.values().getOrNull(chooseIndex) ?: BoxDelayCloseSecEZ2.S_OFF
        KGUtils.saveEZ2SettingData(es)
    }

    override fun filterCommand(command: IResponseCommand<*, *>) =
        command.isControlIDEqual(EZ2CmdTable.GROUP_SETTING)

    override fun submitCommand() {
        meter.writeSubject().onNext(EZ2CmdTable.BOX_DELAY.asWrite(chooseItem?.toCmdData() ?: 0))
    }

    override fun isSaveSuccess(command: IResponseCommand<*, *>): Boolean? {
        val es = KGUtils.getEz2Setting()
        updateEZ2Setting(command, es)
        return es.boxDelay.index == binding.knobView.progress
    }

    override val subject get() = SettingChoosableSubject.BOX_DELAY_EZ2

    companion object {
        fun start(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, ChooseBoxDelayEZ2Activity::class.java))
        }
    }
}
