package com.dordefen.kg.network.entity.store

import java.io.Serializable

/**
 * StarDesc is nullable but defaults to an empty string, not null.
 */
data class UpdateItemStatusResponse(
    val StarDate: Long = 0,
    val StarDesc: String? = ""
) : Serializable
