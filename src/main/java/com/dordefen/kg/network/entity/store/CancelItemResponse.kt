package com.dordefen.kg.network.entity.store

import java.io.Serializable

/**
 * No field reports success here; callers get text only.
 */
class CancelItemResponse(
    val Desc: String, //取消狀態說明
    val CheckDesc: String, //取消物件
    //取消物件細節
    val CheckDescNotice: String
) : Serializable
