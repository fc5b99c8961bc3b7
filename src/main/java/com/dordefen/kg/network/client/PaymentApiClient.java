package com.dordefen.kg.network.client;

import com.dordefen.kg.network.entity.PaymentResponse;
import com.dordefen.kg.network.entity.payment.ContractProgram;
import com.dordefen.kg.network.entity.payment.ContractRequest;
import com.dordefen.kg.network.entity.payment.KmChargeInfo;
import com.dordefen.kg.network.gson.KGApiGson;
import com.dordefen.kg.network.service.PaymentService;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** The plans the scooter with this plate may change to. */
    public Single<PaymentResponse<List<ContractProgram>>> getPrograms(String licenseNumber) {
        return service.getPrograms(new ContractRequest(licenseNumber));
    }

    /** The per-kilometre tariff of the scooter with this plate (Syscode 404 when it is not on it). */
    public Single<PaymentResponse<KmChargeInfo>> getKmChargeInfo(String licenseNumber) {
        return service.getKmChargeInfo(new ContractRequest(licenseNumber));
    }

    /** Uploads the odometer photo (JPEG, base64 in the body); answers the reading it gave. */
    public Single<PaymentResponse<KmChargeInfo>> uploadOdometer(String licenseNumber, File photo) {
        return Single.fromCallable(() -> {
            Map<String, Object> body = new HashMap<>();
            body.put("MdNO", licenseNumber);
            body.put("Photo", Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath())));
            return body;
        }).subscribeOn(Schedulers.io()).flatMap(service::uploadOdometer);
    }
}
