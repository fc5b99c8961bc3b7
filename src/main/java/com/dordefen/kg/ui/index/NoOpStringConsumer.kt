/*
 * String callback with an empty body, so every value passed in is discarded.
 */
package com.dordefen.kg.ui.index

private object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {}
}
