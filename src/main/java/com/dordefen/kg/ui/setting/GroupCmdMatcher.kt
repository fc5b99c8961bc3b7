/*
 * Predicate that keeps responses whose control ID matches KGCmdTable.GROUP_CMD.
 */
package com.dordefen.kg.ui.setting

import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

val GroupCmdMatcher = { it: KGResponseCommand -> it.isControlIDEqual(KGCmdTable.GROUP_CMD) }
