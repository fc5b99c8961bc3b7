/*
 * Gson model for one store payment history entry; JSON keys map to properties, and every property
 * defaults when absent.
 */
package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName

class StorePayHistoryResponse(
    @SerializedName("PurchaseDate") val purchaseDate: String = "",
    @SerializedName("ItemName") val itemName: String = "",
    @SerializedName("Fee") val fee: String = "",
    @SerializedName("Paid") val paid: Int = 0,
    @SerializedName("PaidDesc") val paidDesc: String = ""
)
