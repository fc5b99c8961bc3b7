/*
 * Predicate over control button states that returns true for exactly two enum values and false for
 * every other state.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ui.index.control.IndexControlItem

/** Keep only RESULT_ON / RESULT_OFF control button states. */
private object ControlResultStateFilter : (IndexControlItem.ControlButtonState) -> Boolean {
    override fun invoke(it: IndexControlItem.ControlButtonState): Boolean =
        it == IndexControlItem.ControlButtonState.RESULT_ON ||
            it == IndexControlItem.ControlButtonState.RESULT_OFF
}
