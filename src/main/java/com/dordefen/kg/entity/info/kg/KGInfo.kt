/*
 * Aggregates vehicle state parsed from BLE replies: battery, mileage, engine, tire, eco, control,
 * log, warning and overview sub-objects, plus lock, box and check flags. askCommand lists the
 * reads to request. Each reply goes through updateFromCommand, which dispatches on the control ID
 * to the sub-objects that handle it. The combined group reply refreshes nearly everything in a
 * fixed order, because later steps read values written by earlier ones.
 */
package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.CommandParseException
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.entity.IStructReloadSafer
import com.dordefen.kg.util.ByteUtils

class KGInfo : IMainInfo, IStructReloadSafer {
    override val lastStructUpdateTime get() = "111.11.03.3"
    override val structSafeKey get() = "KGInfo_Struct"

    var overview = KGOverviewInfo()

    var battery = BatteryInfo()
    var log = ControlLogInfo()

    var engine = KGEngineInfo()
    var mileage = MileageInfo()
    var tire = TireInfo()
    var eco = ECOInfo()

    var ec = ControlInfo()
    var warn = KgWarningInfo()

    var isLockOn = false
    var isBoxOn = false
    var isFlashOn = false
    var isChecking = false

    override fun askCommand() = arrayOf(
            KGCmdTable.BATTERY_INFO.asRead(),
            KGCmdTable.BATTERY_USAGE_INFO.asRead (),
            KGCmdTable.MILEAGE_INFO.asRead(),

            KGCmdTable.FLASH_LIGHT.asRead(),
            KGCmdTable.BOX.asRead(),
            KGCmdTable.LOCK.asRead(),

            KGCmdTable.GROUP_CMD.asRead()
    )
    
    /**
     * Returns this instead of propagating CommandParseException; fields written before the throw
     * keep their new values.
     */
    fun updateFromCommandSafe(command: KGResponseCommand): KGInfo {
    	return try {
    		updateFromCommand(command)
    	} catch (e: CommandParseException) {
    		this
	    }
    }

    /**
     *  从BLE命令回复中更新KG状态信息（实车）
     */
    @Throws(CommandParseException::class)
    override fun updateFromCommand(command: KGResponseCommand): KGInfo {
        if (command.isControlIDEqual(KGCmdTable.GROUP_CMD)) {
            // A group payload must be exactly 0x36 (54) or 0x9e (158) bytes; null data or any
            // other size throws CommandParseException before any field changes.
            command.data?.takeIf { it.size == 0x36 || it.size == 0x9e }?.run {
                // Byte 0 carries three status bits: bit 1 for lock, bit 3 for box and bit 2 for
                // the checking state.
                isLockOn = ByteUtils.getBit(this[0], 1)       //getLockStatus
                isBoxOn = ByteUtils.getBit(this[0], 3)        //getBoxStatus
                isChecking = ByteUtils.getBit(this[0], 2)     //getDeviceStatus
                tire.updateFromCommand(command)
                battery.updateFromCommand(command)
                engine.updateFromCommand(command)
                ec.updateFromCommand(command)
                mileage.updateFromCommand(command)
                // The eco update and the mileage and engine syncs run after mileage and log are
                // parsed, because they read those fresh values.
                eco.updateWithMileage(mileage)
                log.updateFromCommand(command)

                mileage.syncWithSpeed(log.avgSpeed, log.maxSpeed)
                engine.syncWithLogInfo(log)

                warn.updateFromCommand(command)

                // Runs last so it copies the values just written, but it reads them from
                // KGUtils.getKGInfo(), not from this object.
                overview.syncUpdate()
            } ?: throw CommandParseException(command)
        }
        
        // These branches are independent, so a control ID that matches none of them returns this
        // unchanged without throwing.
        if (command.isControlIDEqual(KGCmdTable.BATTERY_INFO) || command.isControlIDEqual(KGCmdTable.BATTERY_USAGE_INFO) || command.isControlIDEqual(KGCmdTable.MILEAGE_INFO)) {
            battery.updateFromCommand(command)
        }

        if (command.isControlIDEqual(KGCmdTable.HISTROY_MILEAGE)) {
            mileage.updateFromCommand(command)
        }

        if (command.isControlIDEqual(KGCmdTable.ERROR)) {
            warn.updateFromCommand(command)
        }

        return this
    }
}
