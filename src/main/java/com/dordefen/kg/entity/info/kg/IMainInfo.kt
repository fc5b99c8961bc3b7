package com.dordefen.kg.entity.info.kg

import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand

/** The whole information of one meter kind: what to ask for and how to take the replies. */
interface IMainInfo {
    fun askCommand(): Array<KGCommand>

    fun updateFromCommand(command: KGResponseCommand): IMainInfo
}
