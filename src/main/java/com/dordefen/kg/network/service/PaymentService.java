package com.dordefen.kg.network.service;

import com.dordefen.kg.network.entity.PaymentResponse;
import com.dordefen.kg.network.entity.payment.ContractRequest;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The payment service: tariff plan changes. */
public interface PaymentService {
    @POST("SetProgram")
    Single<PaymentResponse<Object>> setProgram(@Body ContractRequest body);
}
