/*
 * Predicate that passes the BIND_PIN indicate event and rejects every other event.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent

private object IsBindPinEvent : (KGIndicateEvent) -> Boolean {
    override fun invoke(it: KGIndicateEvent): Boolean = it == KGIndicateEvent.BIND_PIN
}
