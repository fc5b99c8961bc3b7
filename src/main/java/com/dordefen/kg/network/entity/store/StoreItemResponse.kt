package com.dordefen.kg.network.entity.store

import java.io.Serializable

/**
 * Every field except CancelDueDate is non-null and defaults to an empty string or zero;
 * CancelDueDate may be null. Agreement text comes in five fixed pairs, AgreeDescN matching
 * Statement_URLN by number.
 */
data class StoreItemResponse(
    val ItemDCUNo:String = "", // 아이템 대표 DCU 코드
    val ItemID:String = "", // 아이턴번호
    val IconNo: Int = 0, // 아이콘 번호
    val ItemName:String = "", // 아이템명
    val DCU_Ver:String = "", // DCU 버전
    val Type:String = "", // Type :구매형태
    val Allow:String = "", // Allow 가능여부
    val FeeDesc:String = "", // 요금 청구 금액 설명 사용방법
    val Notes:String = "", // 세부 설명
    val ApplyCredit:String = "", // 구독 쿠폰
    val CreditDesc:String = "", // 구독 쿠폰 설명
    val UpdateDesc:String = "", // 업데이트 정보 설명
    val BuyDesc:String = "", // 구독 기간설정 설명
    val AgreeDesc1:String = "", // 동의서1 설명
    val Statement_URL1:String = "", // 동의서1 URL
    val AgreeDesc2:String = "", // 동의서2 설명
    val Statement_URL2:String = "", // 동의서2 URL
    val AgreeDesc3:String = "", // 동의서3 설명
    val Statement_URL3:String = "", // 동의서3 URL
    val AgreeDesc4:String = "", // 동의서4 설명
    val Statement_URL4:String = "", // 동의서4 URL
    val AgreeDesc5:String = "", // 동의서5 설명
    val Statement_URL5:String = "", // 동의서5 URL
    val CancelDueDate:String? = ""
):Serializable
