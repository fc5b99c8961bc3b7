/*
 * Runs on each meter BLE state. It stores the meter's version in the saved settings when the
 * version is known. It then always queues a GROUP_CMD read on the meter's write subject.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.KGBleConstants
import com.dordefen.kg.ble.kg.KGMeter
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.util.KGUtils

class MeterStateHandler(private val meter: KGMeter) : (KGBleConstants.KGBLEState) -> Unit {
    override fun invoke(it: KGBleConstants.KGBLEState) {
        val setting = KGUtils.getKgSetting()
        // A null version leaves the stored setting untouched instead of saving null over it.
        if (meter.kgVersion.value != null) {
            setting.meterVersion = meter.kgVersion.value
            KGUtils.saveKGSettingData(setting)
        }
        meter.writeSubject().onNext(KGCmdTable.GROUP_CMD.asRead())
    }
}
