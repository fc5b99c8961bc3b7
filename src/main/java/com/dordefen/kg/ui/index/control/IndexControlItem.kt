/*
 * Holds the display state of one control button in a BehaviorSubject, which starts at STATE_OFF
 * and replays the latest state to each new subscriber. update maps an event plus an on/off flag to
 * the next state. SEND marks the button as sending, and NORMAL and ERROR set plain on or off.
 * RESULT sets RESULT_ON or RESULT_OFF.
 */
package com.dordefen.kg.ui.index.control

import io.reactivex.subjects.BehaviorSubject

class IndexControlItem {
    enum class ControlButtonState {
        SENDING, STATE_ON, STATE_OFF, RESULT_ON, RESULT_OFF
    }

    enum class ControlButtonEvent {
        SEND, RESULT, NORMAL, ERROR
    }

    val stateSubject: BehaviorSubject<ControlButtonState> = BehaviorSubject.createDefault(ControlButtonState.STATE_OFF)
    val state: ControlButtonState
        get() = stateSubject.value ?: ControlButtonState.STATE_OFF
    val isSending: Boolean
        get() = state == ControlButtonState.SENDING

    fun update(event: ControlButtonEvent?, value: Boolean) {
        when (event) {
            ControlButtonEvent.SEND -> {
                stateSubject.onNext(ControlButtonState.SENDING)
            }

            ControlButtonEvent.NORMAL -> {
                // A normal state update must not override a command still being sent
                if (state == ControlButtonState.SENDING) {
                    return
                }
                stateSubject.onNext(if (value) ControlButtonState.STATE_ON else ControlButtonState.STATE_OFF)
            }

            ControlButtonEvent.ERROR -> {
                // Unlike NORMAL, this also applies while SENDING, so SENDING followed by
                // ERROR(false) gives STATE_OFF.
                stateSubject.onNext(if (value) ControlButtonState.STATE_ON else ControlButtonState.STATE_OFF)
            }

            ControlButtonEvent.RESULT -> {
                // For example, RESULT(true) gives RESULT_ON whatever the previous state was.
                stateSubject.onNext(if (value) ControlButtonState.RESULT_ON else ControlButtonState.RESULT_OFF)
            }
            // A null event leaves the state unchanged and emits nothing.
            null -> {}
        }
    }
}
