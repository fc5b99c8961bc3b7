package com.dordefen.kg.network.entity.store

import java.io.Serializable

/**
 * Only MdNO is required; every other field stays null unless set.
 */
data class StoreRequest(
    val MdNO: String,
    val DCU_REAL: String? = null,
    val Mobile: String? = null,
    val ItemID: String? = null,
    val Month: String? = null,
    val State: Int? = null,
    val Warnning: Int? = null,
    val RecordDueDate: String? = null
) : Serializable
