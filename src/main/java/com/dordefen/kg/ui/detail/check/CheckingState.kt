package com.dordefen.kg.ui.detail.check

/**
 * state of Checking
 *
 * @param hasResult true if this state has result
 */
enum class CheckingState(val hasResult: Boolean = false) {
    START,//开始检查

    CHECKING_1,//检查中，第1次
    CHECKING_2,//检查中，第2次

    DONE,//检查结束

    /**
     * Only these three set hasResult, and the activity reacts only to them.
     */
    SUCCESS(true),//检查成功
    FAIL(true),//检查失败
    TIMEOUT(true),//检查超时
}
