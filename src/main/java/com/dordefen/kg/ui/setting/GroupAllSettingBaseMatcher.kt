/*
 * Predicate that passes the EZ2 group IDs GROUP_ALL, GROUP_SETTING and GROUP_BASE to
 * isControlIDEqual on each response.
 */
package com.dordefen.kg.ui.setting

import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

val GroupAllSettingBaseMatcher = { it: KGResponseCommand ->
    it.isControlIDEqual(
        EZ2CmdTable.GROUP_ALL,
        EZ2CmdTable.GROUP_SETTING,
        EZ2CmdTable.GROUP_BASE
    )
}
