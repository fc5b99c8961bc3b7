package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Desc and DueDate may be null despite their empty-string defaults; check both.
 */
data class NotifyCancelResponse(
    @SerializedName("IsAppliedCancel") val isAppliedCancel: Int, // 구독신청건 존재 여부: 1(존재)| 0(존재하지 않음)
    @SerializedName("Desc") val desc:String? = "", // 구독신청상태 메시지
    @SerializedName("DueDate") val dueDate: String? = "" // 구독신청 완료예정일자
):Serializable
