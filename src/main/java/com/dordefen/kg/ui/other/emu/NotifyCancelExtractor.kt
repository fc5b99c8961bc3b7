/*
 * A mapper that always yields a non-null payload and throws instead of returning null, so a stream
 * using it fails when the call fails.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.store.NotifyCancelResponse

/**
 * Returns the payload of a successful response, otherwise throws EmuFlowException.
 */
internal object NotifyCancelExtractor : (StoreResponse<NotifyCancelResponse>) -> NotifyCancelResponse {
  override fun invoke(response: StoreResponse<NotifyCancelResponse>): NotifyCancelResponse {
    // Both checks are needed: a successful response with null data still throws.
    return if (response.isSuccess() && response.data != null) {
      response.data!!
    } else {
      // Built with no arguments, unlike the titled error built by CancelItemErrorMapper.
      throw EmuStoreEz2ListViewModel.EmuFlowException()
    }
  }
}
