/*
 * Holds the server's current DCU version, read from the JSON key dcuVersion or DCU_Server.
 */
package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DcuCurrentVersionResponse(
    @SerializedName(value = "dcuVersion", alternate = ["DCU_Server"])
    val dcuVersion: String
) : Serializable
