/*
 * Turns a store response into its update-eligibility payload and passes it on as is, with no
 * checks and no defaults.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.store.CheckItemEnableResponse

/**
 * Extracts the payload of the response.
 */
internal object CheckItemEnableExtractor : (StoreResponse<CheckItemEnableResponse>) -> CheckItemEnableResponse? {
  override fun invoke(response: StoreResponse<CheckItemEnableResponse>): CheckItemEnableResponse? {
    // No success check here: a failed response yields whatever data it carries, which may be null.
    return response.data
  }
}
