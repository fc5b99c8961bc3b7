package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.StoreResponse

/**
 * Returns true for a successful response, otherwise throws EmuFlowException.
 */
internal object PostCheckResultVerifier : (StoreResponse<Any>) -> Boolean {
  override fun invoke(response: StoreResponse<Any>): Boolean {
    // Never returns false. A failed response throws instead, so only true is emitted.
    return if (response.isSuccess()) {
      true
    } else {
      throw EmuStoreEz2ListViewModel.EmuFlowException()
    }
  }
}
