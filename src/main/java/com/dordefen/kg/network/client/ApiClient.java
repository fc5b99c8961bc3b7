/*
 * Builds one Retrofit ApiService over the OkHttp client it is given, and each public method
 * forwards to one endpoint. Calls that need a token prefix it with "Bearer ". Calls that send a
 * body build it as a map whose keys are the JSON field names. Responses are parsed with the app's
 * shared Gson and come back as RxJava Singles. If the client comes from KGClientCreator, a
 * kg.server system property moves these requests to another scheme, host and port while keeping
 * their paths.
 */
package com.dordefen.kg.network.client;

import com.dordefen.kg.entity.ConvertResponse;
import com.dordefen.kg.entity.setting.version.MeterUpdateResponse;
import com.dordefen.kg.network.entity.AccidentReport;
import com.dordefen.kg.network.entity.BaseResponse;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.network.gson.KGApiGson;
import com.dordefen.kg.network.service.ApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app service: a scooter's contract, KG meter firmware and the member's accident reports. Each call runs on io. */
public class ApiClient {
    /**
     * Retrofit refuses a base URL without a trailing "/". With the slash, relative endpoint paths
     * resolve beneath /api/ instead of replacing its last segment.
     */
    static final String BASE_URL = "https://app.example/api/";

    private final ApiService service;

    public ApiClient(OkHttpClient client) {
        // Creating the adapter with the io scheduler makes every returned Single subscribe on io,
        // so callers need to choose only where to observe.
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(KGApiGson.createDefaultAPIGson()))
                .build()
                .create(ApiService.class);
    }

    /** The contract of the member's scooter with this licence plate. */
    public Single<ConvertResponse<Contract>> fetchContracts(String token, String licenseNumber) {
        // Gson turns the map into a JSON object, e.g. licence "ABC-123" is sent as
        // {"LicenseNumber":"ABC-123"}.
        Map<String, Object> body = new HashMap<>();
        body.put("LicenseNumber", licenseNumber);
        return service.fetchContracts("Bearer " + token, body);
    }

    /** The newest KG meter firmware. */
    public Single<ConvertResponse<MeterUpdateResponse>> fetchFWUpdateVersion(String token) {
        return service.fetchFWUpdateVersion("Bearer " + token);
    }

    public Single<BaseResponse> insertAccidentReport(String token, double longitude, double latitude) {
        // The coordinates go out as JSON numbers, e.g. {"Longitude":121.5,"Latitude":25.0}.
        Map<String, Object> body = new HashMap<>();
        body.put("Longitude", longitude);
        body.put("Latitude", latitude);
        return service.insertAccidentReport("Bearer " + token, body);
    }

    public Single<ConvertResponse<List<AccidentReport>>> fetchAccidentReports(String token) {
        return service.fetchAccidentReports("Bearer " + token);
    }
}
