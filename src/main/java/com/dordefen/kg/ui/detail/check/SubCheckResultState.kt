package com.dordefen.kg.ui.detail.check

/**
 * sub check result state
 *
 * 子项 checkResult 结果状态
 */
enum class SubCheckResultState {
    /**
     * NONE shows the neutral check background with no icon.
     */
    NONE,
    OK,
    FAIL,
}
