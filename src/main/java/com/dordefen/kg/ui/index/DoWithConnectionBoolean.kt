/*
 * Returns the connection flag unchanged, so when used as a filter it passes only true.
 */
package com.dordefen.kg.ui.index

object DoWithConnectionBoolean : (Boolean) -> Boolean {

    override fun invoke(it: Boolean): Boolean {

        return it

    }

}
