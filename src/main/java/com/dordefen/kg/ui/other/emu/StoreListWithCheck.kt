package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.store.StoreItemResponse

/**
 * Wraps each store item in an EmuEz2ItemModel and checks whether it can be bought with the given version.
 */
internal object StoreListWithCheck : (StoreResponse<List<StoreItemResponse>>, String) -> List<EmuEz2ItemModel> {
  override fun invoke(list: StoreResponse<List<StoreItemResponse>>, version: String): List<EmuEz2ItemModel> {
    // Null data gives an empty list. Items keep their order, and each is checked against the same
    // version.
    return list.data?.`map`<StoreItemResponse, EmuEz2ItemModel> {
      val model = EmuEz2ItemModel(it)
      model.checkCanBuy(version)
      model
    } ?: emptyList<EmuEz2ItemModel>()
  }
}
