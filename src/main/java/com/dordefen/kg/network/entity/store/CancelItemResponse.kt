/*
 * Gson-mapped result of cancelling an item: a status description, the cancelled object, and a
 * detail notice about that object.
 */
package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CancelItemResponse(
    @SerializedName("Desc") val desc: String, //取消狀態說明
    @SerializedName("CheckDesc") val checkDesc: String, //取消物件
    //取消物件細節
    @SerializedName("CheckDescNotice") val checkDescNotice: String
) : Serializable
