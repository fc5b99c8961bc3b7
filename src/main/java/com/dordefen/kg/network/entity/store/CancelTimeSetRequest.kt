package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  設定物件取消的狀態，( 回傳status結果 )
 */
data class CancelTimeSetRequest(
    @SerializedName("IsCancelSucces") val isCancelSucces: Int,
    @SerializedName("Desc") val desc: String? = null,
    @SerializedName("DescNotice") val descNotice: String? = null
) : Serializable
