package com.dordefen.kg.network.entity.store

import java.io.Serializable

/**
 * Desc and DueDate may be null despite their empty-string defaults; check both.
 */
data class NotifyCancelResponse(
    val IsAppliedCancel: Int, // 구독신청건 존재 여부: 1(존재)| 0(존재하지 않음)
    val Desc:String? = "", // 구독신청상태 메시지
    val DueDate: String? = "" // 구독신청 완료예정일자
):Serializable
