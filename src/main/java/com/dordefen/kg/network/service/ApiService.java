/*
 * Declares Retrofit POST calls whose paths resolve against the base URL the service is built with.
 * Each returns an RxJava Single that sends nothing until subscribed, then emits the decoded answer
 * once or fails with the network or parsing error.
 */
package com.dordefen.kg.network.service;

import com.dordefen.kg.entity.ConvertResponse;
import com.dordefen.kg.entity.setting.version.MeterUpdateResponse;
import com.dordefen.kg.network.entity.AccidentReport;
import com.dordefen.kg.network.entity.BaseResponse;
import com.dordefen.kg.network.entity.setting.Contract;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The app service: contracts, KG meter firmware and accident reports of the signed-in member. */
public interface ApiService {
    /**
     * The caller passes the whole Authorization header value. The Retrofit converter turns the map
     * into the request body.
     */
    @POST("FetchContract")
    Single<ConvertResponse<Contract>> fetchContracts(@Header("Authorization") String auth, @Body Map<String, Object> body);

    @POST("FetchFWUpdateVersion")
    Single<ConvertResponse<MeterUpdateResponse>> fetchFWUpdateVersion(@Header("Authorization") String auth);

    @POST("InsertAccidentReport")
    Single<BaseResponse> insertAccidentReport(@Header("Authorization") String auth, @Body Map<String, Object> body);

    @POST("FetchAccidentReports")
    Single<ConvertResponse<List<AccidentReport>>> fetchAccidentReports(@Header("Authorization") String auth);
}
