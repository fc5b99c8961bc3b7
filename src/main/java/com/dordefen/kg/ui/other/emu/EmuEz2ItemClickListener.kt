package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.store.BuyItemResponse

/** What a row of the EZ2 EMU store list asks its screen to do. */
interface EmuEz2ItemClickListener {
    fun onUnsubscribeClick(item: EmuEz2ItemModel)
    fun onLinkClick(item: EmuEz2ItemModel)
    fun onBuyResult(item: EmuEz2ItemModel, response: BuyItemResponse?)
    fun onAlertClick(item: EmuEz2ItemModel)
    fun onBuyClick(item: EmuEz2ItemModel)
}
