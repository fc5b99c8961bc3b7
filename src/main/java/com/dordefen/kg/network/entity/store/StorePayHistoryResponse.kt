package com.dordefen.kg.network.entity.store

/**
 * Every field has a default, so the class can be built with no arguments.
 */
class StorePayHistoryResponse(
    val PurchaseDate: String = "",
    val ItemName: String = "",
    val Fee: String = "",
    val Paid: Int = 0,
    val PaidDesc: String = ""
)
