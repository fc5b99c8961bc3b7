package com.dordefen.kg.network.entity.store

import java.io.Serializable

data class BuyItemResponse(
    val IsBuy: Int = 0,
    val StateDesc: String? = ""
) : Serializable {

    fun isSuccess(): Boolean {
        // Only 1 means bought; the default 0 and any other value count as failure.
        return IsBuy == 1
    }
}
