package com.dordefen.kg.network.entity.store

import java.io.Serializable

/**
 * All fields are nullable strings defaulting to empty, so check for both null and empty.
 */
data class StoreItemStatusResponse(
    val RecordDueDate: String? = "", // 구독신청완료예정일자
    val CompleteProgram: String? = "", // 해지 또는 업그레이드 진행건 존재여부
    val LastMobile: String? = ""
):Serializable
