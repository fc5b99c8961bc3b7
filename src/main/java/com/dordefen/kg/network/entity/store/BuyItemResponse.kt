/*
 * Gson-mapped purchase result. isSuccess treats only an IsBuy value of 1 as success; any other
 * value, including 0, means failure.
 */
package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BuyItemResponse(
    @SerializedName("IsBuy") val isBuy: Int = 0,
    @SerializedName("StateDesc") val stateDesc: String? = ""
) : Serializable {

    fun isSuccess(): Boolean {
        return isBuy == 1
    }
}
