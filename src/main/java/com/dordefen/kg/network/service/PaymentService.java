/*
 * Retrofit POST calls of the payment service, each returning a Single of a PaymentResponse that
 * wraps its result. Three of them take a ContractRequest body, and none of them sends an
 * Authorization header.
 */
package com.dordefen.kg.network.service;

import com.dordefen.kg.network.entity.PaymentResponse;
import com.dordefen.kg.network.entity.payment.ContractProgram;
import com.dordefen.kg.network.entity.payment.ContractRequest;
import com.dordefen.kg.network.entity.payment.KmChargeInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The payment service: tariff plans, the per-kilometre tariff and its odometer photos. */
public interface PaymentService {
    @POST("SetProgram")
    Single<PaymentResponse<Object>> setProgram(@Body ContractRequest body);

    @POST("GetPrograms")
    Single<PaymentResponse<List<ContractProgram>>> getPrograms(@Body ContractRequest body);

    @POST("GetKmChargeInfo")
    Single<PaymentResponse<KmChargeInfo>> getKmChargeInfo(@Body ContractRequest body);

    /**
     * Answers with the same KmChargeInfo type as getKmChargeInfo, but its body is a free-form map
     * rather than a ContractRequest.
     */
    @POST("UploadOdometer")
    Single<PaymentResponse<KmChargeInfo>> uploadOdometer(@Body Map<String, Object> body);
}
