/*
 * Extension functions on BaseSettingActivity that ask an EZ2 meter to report a settings group,
 * merge its response commands into an EZ2Setting, and load or save settings through KGUtils. The
 * intent extra "METER_TYPE" picks the meter type, and getSetting and the generic saveSetting
 * branch on it to choose EZ2 or KG storage.
 */
package com.dordefen.kg.ui.setting

import com.dordefen.kg.ble.IMeter
import com.dordefen.kg.ble.IResponseCommand
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.kg.kgcmd.IReadableCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.setting.BaseSetting
import com.dordefen.kg.entity.setting.EZ2Setting
import com.dordefen.kg.entity.setting.KGSetting
import com.dordefen.kg.network.entity.isEz2Meter
import com.dordefen.kg.network.entity.isKgMeter
import com.dordefen.kg.util.KGUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

// Writes the read request for the given group every 500 ms, takeTimes times.
fun BaseSettingActivity<EZ2Meter>.sendSettingGroupInterval(
    takeTimes: Long = 3,
    groupID: IReadableCommand = EZ2CmdTable.GROUP_SETTING
): Disposable {
    // The first write comes after the first 500 ms tick, not at once, so the default of 3 writes
    // at about 500, 1000 and 1500 ms. Errors are only logged.
    return Observable.interval(500, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .take(takeTimes)
        .subscribe(
            { meter.writeSubject().onNext(groupID.asRead()) },
            { Timber.e(it, "On sending interval GROUP_SETTING") }
        )
}

fun BaseSettingActivity<EZ2Meter>.updateEZ2Setting(
    command: IResponseCommand<*, *>,
    setting: EZ2Setting
) {
    // Other response types leave the setting unchanged.
    if (command is KGResponseCommand) {
        setting.updateFromCommand(command)
    }
}

fun BaseSettingActivity<EZ2Meter>.saveSetting(setting: EZ2Setting) {
    KGUtils.saveEZ2SettingData(setting)
}

fun BaseSettingActivity<IMeter>.getMeterType(): Int {
    // If the extra is missing, the type is 0.
    return this.intent.getIntExtra("METER_TYPE", 0)
}

fun BaseSettingActivity<IMeter>.getSetting(): BaseSetting {
    // Any type that is not EZ2, including 0, loads the KG setting.
    return if (getMeterType().isEz2Meter()) {
        KGUtils.getEz2Setting()
    } else {
        KGUtils.getKgSetting()
    }
}

fun BaseSettingActivity<IMeter>.saveSetting(setting: BaseSetting) {
    val meterType = getMeterType()
    // The setting's class must match the meter type, or the cast throws. A type that is neither
    // EZ2 nor KG saves nothing.
    if (meterType.isEz2Meter()) {
        KGUtils.saveEZ2SettingData(setting as EZ2Setting)
    } else if (meterType.isKgMeter()) {
        KGUtils.saveKGSettingData(setting as KGSetting)
    }
}
