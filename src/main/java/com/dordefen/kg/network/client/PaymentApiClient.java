package com.dordefen.kg.network.client;

import com.dordefen.kg.network.entity.PaymentResponse;
import com.dordefen.kg.network.entity.payment.ContractRequest;
import com.dordefen.kg.network.gson.KGApiGson;
import com.dordefen.kg.network.service.PaymentService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The payment service. Each call runs on io. */
public class PaymentApiClient {
    static final String BASE_URL = "https://pay.example/payment/";

    private final PaymentService service;

    public PaymentApiClient(OkHttpClient client) {
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(KGApiGson.createDefaultAPIGson()))
                .build()
                .create(PaymentService.class);
    }

    /** Changes the contract of the scooter (request.MdNO = licence plate) to the plan request.ChargesID. */
    public Single<PaymentResponse<Object>> setProgram(ContractRequest request) {
        return service.setProgram(request);
    }
}
