package com.dordefen.kg.network.entity.store

import java.io.Serializable

data class CheckItemEnableResponse(
    private val IsAppliedOpen: String? = "",
    val Desc: String? = ""
) : Serializable {

    fun isAllow(): Boolean {
        // Only the exact string "1" allows; null, empty or other values deny.
        return IsAppliedOpen == "1"
    }
}
