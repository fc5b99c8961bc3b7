package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are nullable strings defaulting to empty, so check for both null and empty.
 */
data class StoreItemStatusResponse(
    @SerializedName("RecordDueDate") val recordDueDate: String? = "", // 구독신청완료예정일자
    @SerializedName("CompleteProgram") val completeProgram: String? = "", // 해지 또는 업그레이드 진행건 존재여부
    @SerializedName("LastMobile") val lastMobile: String? = ""
):Serializable {
    /** The subscription's recorded end (yyyyMMddHHmmss); "" or "-1" when there is none. */
    fun getRealExpiryDate(): String? = recordDueDate
}
