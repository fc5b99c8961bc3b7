/*
 * Holds EZ2 status decoded from BLE responses. askCommand lists three read commands, and
 * updateFromCommand passes each non-error response to a 32-byte decoder. The decoder slices the
 * buffer into fixed ranges for the engine, control, mileage, log and warning sub-objects. It then
 * aligns mileage and engine with the log data and finally refreshes the overview, which reads back
 * from the shared instance returned by KGUtils.getEZ2Info. A change to lastStructUpdateTime marks
 * stored data of this type for reset.
 */
package com.dordefen.kg.entity.info.ez2

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.IStructReloadSafer
import com.dordefen.kg.entity.info.kg.ControlInfo
import com.dordefen.kg.entity.info.kg.ControlLogInfo
import com.dordefen.kg.entity.info.kg.ECOInfo
import com.dordefen.kg.entity.info.kg.EZ2WarningInfo
import com.dordefen.kg.entity.info.kg.IMainInfo
import com.dordefen.kg.entity.info.kg.MileageInfo
import com.dordefen.kg.util.ByteUtils

class EZ2Info : IMainInfo, IStructReloadSafer {
    /* 共32byte資料*/

    var isLockOn = false

    var isChecking = false

    var notifyState = 0

    var isBoxOn = false

    var engine = Ez2EngineInfo()

    var ec = ControlInfo()
        get() {
            return field
        }

    var mileage = MileageInfo()

    var log = ControlLogInfo()

    var warn = EZ2WarningInfo()

    var overview = EZ2OverviewInfo()

    var ecoInfo = ECOInfo()

    var avgPowerUse = -1f

    var isSafe = false

    var isIgOn = false

    var avgSpeed = -1

    var firstInit = true

    override val lastStructUpdateTime: String
        get() = "111.11.03.3"

    override val structSafeKey: String
        get() = "EZ2Info_Struct"

    override fun askCommand(): Array<KGCommand> {
        // gen command to ask
        return arrayOf(
            EZ2CmdTable.GROUP_ALL.asRead(), // 0. 組合資訊
            EZ2CmdTable.GROUP_BASE.asRead(), // 1. 基本狀態
            EZ2CmdTable.GROUP_INFO.asRead()  // 2. 行車資訊
        )
    }

    override fun updateFromCommand(command: KGResponseCommand): EZ2Info {
        // 確認是否有效
        if (command.isError) {
            return this
        }

        // 從相關指令更新內容
        var data: ByteArray? = null
        // GROUP_ALL and GROUP_BASE replies may carry more than 32 bytes, and only the first 32 are
        // kept. A shorter payload becomes an empty array, which the size check below ignores.
        if (command.isControlIDEqual(EZ2CmdTable.GROUP_ALL)
            or
            command.isControlIDEqual(EZ2CmdTable.GROUP_BASE)
        ) {
            // 如果是Asking 多組回應 只需要 前面32 byte
            if (command.data.size >= 32) {
                data = command.data
            }
            data = if (data != null) command.data.copyOfRange(
                0, 32
            ) else byteArrayOf()
        } else if (command.isControlIDEqual(EZ2CmdTable.GROUP_INFO)) {
            // GROUP_INFO data is used as is, so it is decoded only when it is exactly 32 bytes
            // long. For example, a 40-byte reply is dropped here, but it would be trimmed if it
            // came as GROUP_ALL.
            data = command.data
        }

        if (data != null && data.size == 32) {
            updateFromByte(data)
        }

        // 回傳自身
        return this
    }

    private fun updateFromByte(data: ByteArray) {
        // firstInit clears on the first successful decode, so it stays true until a valid 32-byte
        // payload arrives.
        firstInit = false
        // ================================================================================================
        isLockOn = ByteUtils.toBool(data[0])
        isChecking = ByteUtils.toBool(data[1])
        notifyState = ByteUtils.toInt(data[2])
        isBoxOn = ByteUtils.toBool(data[3])
        // ================================================================================================
        var d = data.copyOfRange(4, 6)
        engine.updateFromBytes(d)
        // ================================================================================================
        d = data.copyOfRange(6, 8)
        ec.updateFromBytes(d)
        // ================================================================================================
        d = data.copyOfRange(8, 18)
        mileage.updateFromBytes(d)
        ecoInfo.updateWithMileage(mileage)
        // ================================================================================================
        d = data.copyOfRange(18, 23)
        log.updateFromBytes(d)
        // 資訊對齊
        this.avgSpeed = ByteUtils.toInt(data[29])
        mileage.syncWithSpeed(avgSpeed, log.maxSpeed)
        engine.syncWithLogInfo(log)
        // ================================================================================================
        d = data.copyOfRange(23, 27)
        warn.updateFromBytes(d)
        // ================================================================================================
        val avgUse = data.copyOfRange(27, 29)
        // 因為是HIGH LOW 要反過來
        avgUse.reverse()
        // A result of 0xFFFF is kept unscaled as 65535.0. Any other value is divided by 10, so 300
        // becomes 30.0.
        val avgTemp = ByteUtils.toInt(avgUse)
        // == 0xFFFF 又是無效字元
        this.avgPowerUse = if (avgTemp == 0xFFFF) avgTemp.toFloat() else (avgTemp.toFloat() / 10f)
        isSafe = ByteUtils.toBool(data[30])
        isIgOn = ByteUtils.toBool(data[31])
        // ================================================================================================
        // 這一行一定是最後
        overview.syncUpdate()
    }
}
