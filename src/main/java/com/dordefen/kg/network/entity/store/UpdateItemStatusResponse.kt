/*
 * Gson model for an item status update reply, holding a numeric StarDate and its description.
 */
package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateItemStatusResponse(
    @SerializedName("StarDate") val starDate: Long = 0,
    @SerializedName("StarDesc") val starDesc: String? = ""
) : Serializable
