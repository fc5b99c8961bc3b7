/*
 * Retrofit calls of the store service, all posting to paths that end in .ashx. fetchEmuVersion
 * alone is form-encoded: its three values travel as the Vin, Stage and Field form parameters.
 * Every other call posts an object body through the converter. Answers come in StoreResponse for
 * the item, history, warning and DCU calls, and in PaymentResponse for the credit-card and item-14
 * calls. fetchEmuVersion gets a bare VersionResponse. A caller must therefore read the wrapper
 * that matches each method. None of these calls sends an Authorization header.
 */
package com.dordefen.kg.network.service;

import com.dordefen.kg.network.entity.PaymentResponse;
import com.dordefen.kg.network.entity.StoreResponse;
import com.dordefen.kg.network.entity.VersionResponse;
import com.dordefen.kg.network.entity.payment.ContractPaymentInfo;
import com.dordefen.kg.network.entity.payment.ContractRequest;
import com.dordefen.kg.network.entity.payment.PaymentEcpayInfo;
import com.dordefen.kg.network.entity.store.BuyItemResponse;
import com.dordefen.kg.network.entity.store.CancelItemResponse;
import com.dordefen.kg.network.entity.store.CancelTimeSetRequest;
import com.dordefen.kg.network.entity.store.CheckItemEnableResponse;
import com.dordefen.kg.network.entity.store.DcuCurrentVersionResponse;
import com.dordefen.kg.network.entity.store.DcuVersionResponse;
import com.dordefen.kg.network.entity.store.NotifyCancelResponse;
import com.dordefen.kg.network.entity.store.StoreItemResponse;
import com.dordefen.kg.network.entity.store.StoreItemStatusResponse;
import com.dordefen.kg.network.entity.store.StorePayHistoryResponse;
import com.dordefen.kg.network.entity.store.StoreRequest;
import com.dordefen.kg.network.entity.store.UpdateItemStatusResponse;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The store service: EMU items of a scooter (MdNO), their payment and the DCU firmware versions. */
public interface StoreService {
    @FormUrlEncoded
    @POST("GetEmuVersion.ashx")
    Single<VersionResponse> fetchEmuVersion(@Field("Vin") String vin, @Field("Stage") String stage, @Field("Field") String field);

    @POST("GetMallList.ashx")
    Single<StoreResponse<List<StoreItemResponse>>> getMallList(@Body StoreRequest body);

    @POST("BuyMallItem.ashx")
    Single<StoreResponse<BuyItemResponse>> buyMallItem(@Body StoreRequest body);

    @POST("CheckItemEnable.ashx")
    Single<StoreResponse<CheckItemEnableResponse>> checkItemEnable(@Body StoreRequest body);

    @POST("UpdateItemState.ashx")
    Single<StoreResponse<UpdateItemStatusResponse>> updateItemState(@Body StoreRequest body);

    @POST("CancelItem.ashx")
    Single<StoreResponse<CancelItemResponse>> cancelItem(@Body StoreRequest body);

    @POST("NotifyItemCancel.ashx")
    Single<StoreResponse<NotifyCancelResponse>> notifyItemCancel(@Body StoreRequest body);

    @POST("PostItemCancelTime.ashx")
    Single<StoreResponse<CancelTimeSetRequest>> postItemCancelTime(@Body StoreRequest body);

    @POST("CheckWarning.ashx")
    Single<StoreResponse<Object>> checkWarning(@Body StoreRequest body);

    @POST("GetPaidHistory.ashx")
    Single<StoreResponse<List<StorePayHistoryResponse>>> getPaidHistory(@Body StoreRequest body);

    /**
     * GetCreditInfo takes a StoreRequest, while SetCreditInfo posts a whole ContractPaymentInfo.
     * The object read here has the same type as the one sent back.
     */
    @POST("GetCreditInfo.ashx")
    Single<PaymentResponse<ContractPaymentInfo>> getCreditInfo(@Body StoreRequest body);

    @POST("SetCreditInfo.ashx")
    Single<PaymentResponse<Object>> setCreditInfo(@Body ContractPaymentInfo body);

    /**
     * Answers with the card page address and its order number, taking a ContractRequest body like
     * the PaymentService calls.
     */
    @POST("UpdateCreditCode.ashx")
    Single<PaymentResponse<PaymentEcpayInfo>> updateCreditCode(@Body ContractRequest body);

    /**
     * The path carries a 14 that the method name drops, and the answer is wrapped in
     * PaymentResponse rather than StoreResponse.
     */
    @POST("GetMallItem14.ashx")
    Single<PaymentResponse<StoreItemStatusResponse>> getMallItem(@Body StoreRequest body);

    /**
     * SetMotorDcu, GetMotorDcu and GetDcuVer all post a StoreRequest. The set call answers with an
     * untyped Object body, and the two gets answer with DCU version entities.
     */
    @POST("SetMotorDcu.ashx")
    Single<StoreResponse<Object>> setMotorDcu(@Body StoreRequest body);

    @POST("GetMotorDcu.ashx")
    Single<StoreResponse<DcuVersionResponse>> getMotorDcu(@Body StoreRequest body);

    @POST("GetDcuVer.ashx")
    Single<StoreResponse<DcuCurrentVersionResponse>> getDcuVer(@Body StoreRequest body);
}
