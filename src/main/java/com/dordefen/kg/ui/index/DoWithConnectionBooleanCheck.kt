/*
 * Returns the connection flag unchanged, so when used as a filter it passes only true.
 */
package com.dordefen.kg.ui.index

object DoWithConnectionBooleanCheck : (Boolean) -> Boolean {

    override fun invoke(it: Boolean): Boolean {

        return it

    }

}
