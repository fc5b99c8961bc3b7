/*
 * Writes the command at the given index of HomeViewModel.EZ_CMD_RESUME_LIST to the meter's write
 * subject; an index outside that list throws.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.ez.EZMeter

class AskEzCmdWrite(private val meter: EZMeter) : (Int) -> Unit {

    override fun invoke(integer: Int) {
        meter.writeSubject().onNext(HomeViewModel.EZ_CMD_RESUME_LIST[integer])
    }
}
