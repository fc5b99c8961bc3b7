package com.dordefen.kg.network.entity.store

import java.io.Serializable

/**
 *  設定物件取消的狀態，( 回傳status結果 )
 */
data class CancelTimeSetRequest(
    val IsCancelSucces: Int,
    val Desc: String? = null,
    val DescNotice: String? = null
) : Serializable
