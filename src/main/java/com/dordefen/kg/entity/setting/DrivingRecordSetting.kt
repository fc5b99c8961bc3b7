package com.dordefen.kg.entity.setting

import com.dordefen.kg.ui.setting.choose.SettingItemInstances.RecordMin
import java.io.Serializable

/** GROUP_CMD byte 0x29: driving recorder on (bit 0) and its clip length (bits 1-2). */
class DrivingRecordSetting : Serializable {
    @JvmField
    var toggleDrivingRecording: Boolean = false

    @JvmField
    var recordTimeMins: RecordMin = RecordMin.R1

    fun clone(): DrivingRecordSetting = DrivingRecordSetting().also {
        it.toggleDrivingRecording = toggleDrivingRecording
        it.recordTimeMins = recordTimeMins
    }
}
