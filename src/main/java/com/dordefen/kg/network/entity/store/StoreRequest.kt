package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only MdNO (mdNo) is required; every other field stays null unless set.
 */
data class StoreRequest(
    @SerializedName("MdNO") val mdNo: String,
    @SerializedName("DCU_REAL") val dcuVersion: String? = null,
    @SerializedName("Mobile") val mobile: String? = null,
    @SerializedName("ItemID") val itemId: String? = null,
    @SerializedName("Month") val month: String? = null,
    @SerializedName("State") val state: Int? = null,
    @SerializedName("Warnning") val warning: Int? = null,
    @SerializedName("RecordDueDate") val recordDueDate: String? = null,
    @SerializedName("PayStatus") val payStatus: String? = null
) : Serializable
