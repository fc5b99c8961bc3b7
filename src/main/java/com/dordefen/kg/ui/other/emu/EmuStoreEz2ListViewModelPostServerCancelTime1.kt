/*
 * Unwraps a StoreResponse into its CancelTimeSetRequest data, throwing
 * EmuStoreEz2ListViewModel.EmuFlowException when the response is not a success or carries no data.
 */
package com.dordefen.kg.ui.other.emu

import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.store.CancelTimeSetRequest

object EmuStoreEz2ListViewModelPostServerCancelTime1 : (StoreResponse<CancelTimeSetRequest>) -> CancelTimeSetRequest {
    override fun invoke(it: StoreResponse<CancelTimeSetRequest>): CancelTimeSetRequest {
        if (it.isSuccess() && it.data != null) return it.data!!
        else throw EmuStoreEz2ListViewModel.EmuFlowException()
    }
}
