/*
 * Describes an available DCU update. The download URL and update info each accept an alternate
 * JSON key, while md5 and IsUpdate are read by their field names.
 */
package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DcuVersionResponse(
    private val IsUpdate: String,

    @SerializedName(value = "downloadUrl", alternate = ["DCU_DownloadURL"])
    val downloadUrl: String,

    @SerializedName(value = "updateInfo", alternate = ["DCU_UpdateInfo"])
    val updateInfo: String,

    val md5: String
) : Serializable {
    /**
     * Returns true only when IsUpdate is the string "1"; any other value means no update is
     * needed.
     */
    fun isUpdate(): Boolean {
        return IsUpdate == "1"
    }
}
