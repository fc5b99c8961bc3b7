package com.dordefen.kg.network.client;

import com.dordefen.kg.entity.ConvertResponse;
import com.dordefen.kg.entity.iovcheck.IOVCheckResponse;
import com.dordefen.kg.network.entity.AuthCodeResponse;
import com.dordefen.kg.network.entity.BaseResponse;
import com.dordefen.kg.network.entity.ExchangeBody;
import com.dordefen.kg.network.entity.EzKeyExchange;
import com.dordefen.kg.network.entity.UserInfo;
import com.dordefen.kg.network.entity.notification.Notification;
import com.dordefen.kg.network.gson.KGApiGson;
import com.dordefen.kg.network.service.SSOService;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.util.SSOUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The member service: phone check, SMS codes, sign-in, passwords, account and the EZ keys. Each call runs on io. */
public class SSOApiClient {
    static final String BASE_URL = "https://sso.example/sso/";

    private final SSOService service;

    public SSOApiClient(OkHttpClient client) {
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(KGApiGson.createDefaultAPIGson()))
                .build()
                .create(SSOService.class);
    }

    private static String bearer(String token) {
        return "Bearer " + token;
    }

    private static Map<String, Object> body(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public Single<IOVCheckResponse> iovCheck(String phone) {
        return service.iovCheck(body("Phone", phone));
    }

    /**
     * Without a code (or with a stale one) a new code is sent to parameter.phone; with the code
     * last sent, Syscode is 200. The answer also tells whether the member has a password yet.
     */
    public Single<AuthCodeResponse> getAndCheckPhoneAuthCode(LoginParameter parameter) {
        return service.getAndCheckPhoneAuthCode(body("Phone", parameter.phone, "AuthCode", parameter.authCode))
                .doOnSuccess(response -> parameter.hasPasswordSet = response.PasswordSet);
    }

    /** Sends a code for setting a new password to parameter.phone. */
    public Single<AuthCodeResponse> getIOVPassword(LoginParameter parameter) {
        return service.getIOVPassword(body("Phone", parameter.phone));
    }

    /** Signs in with parameter.phone and parameter.newPassword; data is the session token. */
    public Single<ConvertResponse<String>> login(LoginParameter parameter) {
        return service.login(body("Phone", parameter.phone, "Password", parameter.newPassword))
                .compose(SSOUtils.bindUserInfo(this));
    }

    /** Sets parameter.newPassword, proved by the SMS code parameter.authCode. */
    public Single<BaseResponse> changePassword(LoginParameter parameter) {
        return service.changePassword(body("Phone", parameter.phone, "AuthCode", parameter.authCode,
                "NewPassword", parameter.newPassword));
    }

    /** Replaces parameter.oldPassword with parameter.newPassword for the signed-in member. */
    public Single<BaseResponse> changePassword(LoginParameter parameter, String token) {
        return service.updatePassword(bearer(token), body("Phone", parameter.phone,
                "OldPassword", parameter.oldPassword, "NewPassword", parameter.newPassword));
    }

    /** Syscode 401 when the token has expired or is unknown. */
    public Single<ConvertResponse<UserInfo>> getAccountInfo(String token) {
        return service.getAccountInfo(bearer(token));
    }

    public Single<BaseResponse> updateAccountInfo(UserInfo userInfo, String token) {
        return service.updateAccountInfo(bearer(token), userInfo);
    }

    public Single<BaseResponse> deleteAccount(String token) {
        return service.deleteAccount(bearer(token));
    }

    public Single<BaseResponse> logout(String token) {
        return service.logout(bearer(token));
    }

    /** Registers the device's push id ("0" = none). */
    public Single<BaseResponse> updateDXID(String token, String dxid) {
        return service.updateDXID(bearer(token), body("DXID", dxid));
    }

    /** The member's notifications of one kind (1 event, 2 system, 3 banner), each with its read state. */
    public Single<ConvertResponse<List<Notification>>> getNotificationList(String token, int kind) {
        return service.getNotificationList(bearer(token), body("Kind", kind));
    }

    /** Status 1 = read. */
    public Single<BaseResponse> setNotificationStatus(String token, long id, int status) {
        return service.setNotificationStatus(bearer(token), body("ID", id, "Status", status));
    }

    public Single<ConvertResponse<EzKeyExchange>> getEzChangeKey(ExchangeBody exchangeBody) {
        return service.getEzChangeKey(exchangeBody);
    }

    /** Records the key an EZ scooter was paired with (hex). */
    public Single<BaseResponse> updateBoundingInfo(String boundCodeHex, String scooterId) {
        return service.updateBoundingInfo(body("BoundCode", boundCodeHex, "ScooterID", scooterId));
    }
}
