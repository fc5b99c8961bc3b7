package com.dordefen.kg.ui.other.emu

/**
 * Passes the value through unchanged.
 */
internal object BooleanIdentity : (Boolean) -> Boolean {
  override fun invoke(value: Boolean): Boolean {
    // This is a function object, so it can be passed wherever a Boolean mapper is expected.
    return value
  }
}
