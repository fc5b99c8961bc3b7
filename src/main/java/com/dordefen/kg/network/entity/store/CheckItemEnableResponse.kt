/*
 * Gson-mapped check of whether an item can be applied for. isAllow is true only when IsAppliedOpen
 * is exactly "1"; null or "" gives false.
 */
package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckItemEnableResponse(
    private val IsAppliedOpen: String? = "",
    @SerializedName("Desc") val desc: String? = ""
) : Serializable {

    fun isAllow(): Boolean {
        return IsAppliedOpen == "1"
    }
}
