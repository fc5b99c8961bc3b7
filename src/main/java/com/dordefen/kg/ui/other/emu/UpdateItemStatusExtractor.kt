/*
 * Turns a store response into its status-update payload and passes it on as is, with no checks and
 * no defaults.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.store.UpdateItemStatusResponse

/**
 * Extracts the payload of the response.
 */
internal object UpdateItemStatusExtractor : (StoreResponse<UpdateItemStatusResponse>) -> UpdateItemStatusResponse? {
  override fun invoke(response: StoreResponse<UpdateItemStatusResponse>): UpdateItemStatusResponse? {
    // No success check here: a failed response yields whatever data it carries, which may be null.
    return response.data
  }
}
