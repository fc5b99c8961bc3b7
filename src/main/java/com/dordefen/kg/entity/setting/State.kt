/*
 * Four named states: none, saving, resetting and needing a reset.
 */
package com.dordefen.kg.entity.setting

enum class State {
    NONE,
    SAVING,
    RESETTING,
    NEED_RESET
}
