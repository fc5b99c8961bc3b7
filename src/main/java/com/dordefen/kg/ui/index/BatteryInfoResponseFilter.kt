/*
 * Predicate that accepts a response command only when its control ID matches one of five info IDs.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez.ezcmd.EZInfoCmd
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd

private object BatteryInfoResponseFilter : (EZResponseCmd) -> Boolean {
    /**
     * The checks short-circuit, so later IDs are compared only after earlier ones fail.
     */
    override fun invoke(cmd: EZResponseCmd): Boolean =
        cmd.isControlIDEqual(EZInfoCmd.INFO_BATTERY) ||
        cmd.isControlIDEqual(EZInfoCmd.INFO_STATUS) ||
        cmd.isControlIDEqual(EZInfoCmd.INFO_MILEAGE) ||
        cmd.isControlIDEqual(EZInfoCmd.INFO_ERROR) ||
        cmd.isControlIDEqual(EZInfoCmd.INFO_ERROR_FROM_NOTIFY)
}
