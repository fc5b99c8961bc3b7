/*
 * Predicate that accepts only the two result states of a control button and returns false for
 * every other state.
 */
package com.dordefen.kg.ui.index

import com.dordefen.kg.ui.index.control.IndexControlItem

private object ControlResultStateCheck : (IndexControlItem.ControlButtonState) -> Boolean {
    override fun invoke(it: IndexControlItem.ControlButtonState): Boolean =
        it == IndexControlItem.ControlButtonState.RESULT_ON ||
            it == IndexControlItem.ControlButtonState.RESULT_OFF
}
