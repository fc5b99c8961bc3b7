package com.dordefen.kg.network.entity.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field except CancelDueDate is non-null and defaults to an empty string or zero;
 * CancelDueDate may be null. Agreement text comes in five fixed pairs, AgreeDescN matching
 * Statement_URLN by number.
 */
data class StoreItemResponse(
    @SerializedName("ItemDCUNo") val itemDCUNo:String = "", // 아이템 대표 DCU 코드
    @SerializedName("ItemID") val itemID:String = "", // 아이턴번호
    @SerializedName("IconNo") val iconNo: Int = 0, // 아이콘 번호
    @SerializedName("ItemName") val itemName:String = "", // 아이템명
    @SerializedName("DCU_Ver") val dcU_Ver:String = "", // DCU 버전
    @SerializedName("Type") val type:String = "", // Type :구매형태
    @SerializedName("Allow") val allow:String = "", // Allow 가능여부
    @SerializedName("FeeDesc") val feeDesc:String = "", // 요금 청구 금액 설명 사용방법
    @SerializedName("Notes") val notes:String = "", // 세부 설명
    @SerializedName("ApplyCredit") val applyCredit:String = "", // 구독 쿠폰
    @SerializedName("CreditDesc") val creditDesc:String = "", // 구독 쿠폰 설명
    @SerializedName("UpdateDesc") val updateDesc:String = "", // 업데이트 정보 설명
    @SerializedName("BuyDesc") val buyDesc:String = "", // 구독 기간설정 설명
    @SerializedName("AgreeDesc1") val agreeDesc1:String = "", // 동의서1 설명
    @SerializedName("Statement_URL1") val statement_URL1:String = "", // 동의서1 URL
    @SerializedName("AgreeDesc2") val agreeDesc2:String = "", // 동의서2 설명
    @SerializedName("Statement_URL2") val statement_URL2:String = "", // 동의서2 URL
    @SerializedName("AgreeDesc3") val agreeDesc3:String = "", // 동의서3 설명
    @SerializedName("Statement_URL3") val statement_URL3:String = "", // 동의서3 URL
    @SerializedName("AgreeDesc4") val agreeDesc4:String = "", // 동의서4 설명
    @SerializedName("Statement_URL4") val statement_URL4:String = "", // 동의서4 URL
    @SerializedName("AgreeDesc5") val agreeDesc5:String = "", // 동의서5 설명
    @SerializedName("Statement_URL5") val statement_URL5:String = "", // 동의서5 URL
    @SerializedName("CancelDueDate") val cancelDueDate:String? = ""
):Serializable
