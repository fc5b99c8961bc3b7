/*
 * Retrofit POST calls of the member service, each returning an RxJava Single that emits one
 * decoded answer or an error once subscribed. Methods without an Authorization parameter send only
 * their body. The rest take the header value from the caller and send it as given. Answers come
 * either as a bare BaseResponse, as a ConvertResponse wrapping a typed payload, or as
 * IOVCheckResponse and AuthCodeResponse for the check and code calls.
 */
package com.dordefen.kg.network.service;

import com.dordefen.kg.entity.ConvertResponse;
import com.dordefen.kg.entity.iovcheck.IOVCheckResponse;
import com.dordefen.kg.network.entity.AuthCodeResponse;
import com.dordefen.kg.network.entity.BaseResponse;
import com.dordefen.kg.network.entity.ExchangeBody;
import com.dordefen.kg.network.entity.EzKeyExchange;
import com.dordefen.kg.network.entity.UserInfo;
import com.dordefen.kg.network.entity.notification.Notification;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The member service (SSO). Calls that act for a member carry "Authorization: Bearer token". */
public interface SSOService {
    @POST("IOVCheck")
    Single<IOVCheckResponse> iovCheck(@Body Map<String, Object> body);

    @POST("GetAndCheckPhoneAuthCode")
    Single<AuthCodeResponse> getAndCheckPhoneAuthCode(@Body Map<String, Object> body);

    @POST("GetIOVPassword")
    Single<AuthCodeResponse> getIOVPassword(@Body Map<String, Object> body);

    @POST("Login")
    Single<ConvertResponse<String>> login(@Body Map<String, Object> body);

    /**
     * ChangePassword sends only a body, while UpdatePassword below also carries the Authorization
     * header; they are separate endpoints.
     */
    @POST("ChangePassword")
    Single<BaseResponse> changePassword(@Body Map<String, Object> body);

    @POST("UpdatePassword")
    Single<BaseResponse> updatePassword(@Header("Authorization") String auth, @Body Map<String, Object> body);

    @POST("GetAccountInfo")
    Single<ConvertResponse<UserInfo>> getAccountInfo(@Header("Authorization") String auth);

    @POST("UpdateAccountInfo")
    Single<BaseResponse> updateAccountInfo(@Header("Authorization") String auth, @Body UserInfo body);

    /**
     * DeleteAccount and Logout carry only the header, with no request body.
     */
    @POST("DeleteAccount")
    Single<BaseResponse> deleteAccount(@Header("Authorization") String auth);

    @POST("Logout")
    Single<BaseResponse> logout(@Header("Authorization") String auth);

    @POST("UpdateDXID")
    Single<BaseResponse> updateDXID(@Header("Authorization") String auth, @Body Map<String, Object> body);

    /**
     * The list arrives as Notification objects, the same class that is the Room entity of the
     * Notification table.
     */
    @POST("GetNotificationList")
    Single<ConvertResponse<List<Notification>>> getNotificationList(@Header("Authorization") String auth, @Body Map<String, Object> body);

    @POST("SetNotificationStatus")
    Single<BaseResponse> setNotificationStatus(@Header("Authorization") String auth, @Body Map<String, Object> body);

    /**
     * Posts a typed ExchangeBody rather than a map, with no Authorization header, and answers with
     * an EzKeyExchange inside ConvertResponse.
     */
    @POST("GetEzChangeKey")
    Single<ConvertResponse<EzKeyExchange>> getEzChangeKey(@Body ExchangeBody body);

    @POST("UpdateBoundingInfo")
    Single<BaseResponse> updateBoundingInfo(@Body Map<String, Object> body);
}
