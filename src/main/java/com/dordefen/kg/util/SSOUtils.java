/*
 * Keeps the signed-in member, the chosen scooter and per-scooter settings in preferences as JSON,
 * with in-memory caches, and handles the token side of login and logout. bindUserInfo turns a
 * successful token reply into a stored User and a stored scooter list. logout wipes local state
 * first and then revokes the old token through clearLastTokenIfStillExist. Settings such as light,
 * version and location are keyed by the chosen scooter's VIN, so they change when a different
 * scooter is chosen.
 */
package com.dordefen.kg.util;

import android.content.Context;
import android.text.TextUtils;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.entity.ConvertResponse;
import com.dordefen.kg.entity.CurrentKGLocation;
import com.dordefen.kg.entity.member.Member;
import com.dordefen.kg.entity.member.UnLogin;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.network.entity.BaseResponse;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.network.entity.VersionResponse;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckReturnValue;

import timber.log.Timber;

public class SSOUtils {

    /**
     * One shared Gson for plain types; Member needs its own builder with a registered
     * deserializer, so it is not handled here.
     */
    private static final Gson gson = new Gson();
    /**
     * Lazy cache of the stored chosen scooter; saveChooseScooter writes it through and clearAll
     * resets it.
     */
    private static Scooter chooseScooter;
    /**
     * Lazy cache of the stored member; saveUser writes it through, and loadUser fills it with an
     * UnLogin rather than null.
     */
    private static Member user;

    /**
     * Emits false without a client and true when no token is stored; otherwise it resets the
     * device id for the token and logs it out on the server in parallel.
     */
    public static Single<Boolean> clearLastTokenIfStillExist(SSOApiClient kgssoClient) {
        String lastToken = KGPreference.getString(KGApplication.getAppContext(), "last_token", "");

        if (kgssoClient == null) {
            return Single.just(false);
        }
        if (TextUtils.isEmpty(lastToken)) {
            return Single.just(true);
        }

        // Each call's error becomes an empty BaseResponse, so the zip always emits a value and is
        // true only when both replies report success.
        return Single.zip(
                kgssoClient.updateDXID(lastToken, "0").onErrorResumeNext(e -> Single.just(new BaseResponse())),
                kgssoClient.logout(lastToken)
                        .doOnSuccess(baseResponse -> KGPreference.put(KGApplication.getAppContext(), "last_token", ""))
                        .onErrorResumeNext(e -> Single.just(new BaseResponse())),
                (response, response2) -> response.isSuccess() && response2.isSuccess());
    }

    /**
     * Transformer for a login reply whose data is the token. It fetches the account info and
     * stores token, user and scooters as a side effect.
     */
    public static SingleTransformer<ConvertResponse<String>, ConvertResponse<String>> bindUserInfo(SSOApiClient kgSsoClient) {
        return single -> single.flatMap(
                response -> {
                    if (!response.isSuccess()) {
                        // A failed login passes through unchanged, and nothing is stored.
                        return Single.just(response);
                    }
                    // doOnEvent fires on both success and error of the account call.
                    return kgSsoClient.getAccountInfo((String) response.data)
                            .doOnEvent((response1, throwable) -> {
                                String token = (String) response.data;
                                Timber.v("set token");
                                KGPreference.put(KGApplication.getAppContext(), "last_token", token);
                                User user = new User(token);
                                user.userInfo = response1.data;
                                // The password hash is copied from the account info into the User,
                                // next to the full userInfo.
                                user.passwordSH1 = response1.data.password;
                                saveUser(user, KGApplication.getAppContext());
                                List<Scooter> scooters = new ArrayList<>();
                                // Only scooters allowed in the app are kept; the others are left
                                // out of the stored list.
                                for(Scooter scooter: response1.data.scootersEM){
                                    if(scooter.isAppAllowed()){
                                        scooters.add(scooter);
                                    }
                                }
                                saveScooters(KGApplication.getAppContext(), scooters);
                            })
                            .map(ignore -> response);
                });
    }

    /**
     * True if any stored scooter has one of the three meter types checked; an empty list gives
     * false.
     */
    public static boolean hasBleScooter(Context context) {
        for (Scooter scooter : getScooters(context)) {
            if (Scooter.isEzMeter(scooter.meterType)
                    || Scooter.isKgMeter(scooter.meterType)
                    || Scooter.isEz2Meter(scooter.meterType)) {
                return true;
            }
        }
        return false;
    }

    public static void saveGestureLockPassword(Context context, String passwordSha1) {
        KGPreference.put(context, "gesture_lock_password", passwordSha1);
    }

    public static String getGestureLockPassword(Context context) {
        return KGPreference.getString(context, "gesture_lock_password", "");
    }

    public static void saveLight(Context context, boolean light) {
        // Stored per chosen scooter: the VIN from getVin is part of the key.
        KGPreference.put(context, "Light", getVin(), light);
    }

    public static boolean getLight(Context context) {
        return KGPreference.getBoolean(context, "Light", getVin(), false);
    }

    public static void saveVersion(Context context, VersionResponse versionResponse) {
        KGPreference.put(context, "EMU_Version", getVin(), gson.toJson(versionResponse));
    }

    /**
     * A missing value parses to null and a malformed one throws; both give a default
     * VersionResponse, so callers never get null.
     */
    public static VersionResponse getVersion(Context context) {
        String result = KGPreference.getString(context, "EMU_Version", getVin(), "");

        VersionResponse versionResponse;
        try {
            versionResponse = gson.fromJson(result, VersionResponse.class);
            if (versionResponse == null) {
                versionResponse = new VersionResponse();
            }
        } catch (JsonSyntaxException e) {
            versionResponse = new VersionResponse();
            Timber.e(e);
        }

        return versionResponse;
    }

    public static void saveScooters(Context context, List<Scooter> data) {
        KGPreference.put(context, "Scooters", gson.toJson(data, new TypeToken<ArrayList<Scooter>>() {
        }.getType()));
    }

    /**
     * Nothing stored gives an empty list rather than null.
     */
    public static List<Scooter> getScooters(Context context) {
        String result = KGPreference.getString(context, "Scooters", "");
        List<Scooter> scooters = gson.fromJson(result, new TypeToken<List<Scooter>>() {
        }.getType());
        if (scooters == null) {
            scooters = new ArrayList<>();
        }
        return scooters;
    }

    public static String getVin() {
        if (SSOUtils.getChooseScooter() == null) {
            return "";
        } else {
            return SSOUtils.getChooseScooter().vin;
        }
    }

    /**
     * A null load is not cached, so each call reads preferences again until a scooter is saved.
     */
    public static Scooter getChooseScooter() {
        if (chooseScooter == null) {
            chooseScooter = loadChooseScooter();
        }
        return chooseScooter;
    }

    public static String getCurrentLicenseNumber() {
        Scooter chooseScooter = getChooseScooter();
        if (chooseScooter == null) return "";
        else return chooseScooter.licenseNumber;
    }

    public static String getCurrentVin() {
        Scooter chooseScooter = getChooseScooter();
        if (chooseScooter == null) return "";
        else return chooseScooter.vin;
    }

    public static String getCurrentMdno() {
        Scooter chooseScooter = getChooseScooter();
        if (chooseScooter == null) return "";
        else return chooseScooter.engine_no;
    }

    /**
     * Whether the meter keeps the chosen scooter's engine number: a BIND_ASK reply's first byte
     * ([mdno]) against the number's first byte. Without a known number there is nothing to check.
     */
    public static boolean verifyMdno(KGMeter meter, byte mdno) {
        // getCurrentMdno uses the platform default charset for the bytes; an empty number gives a
        // length of 0.
        byte[] current = getCurrentMdno().getBytes();
        return current.length == 0 || current[0] == mdno;
    }

    private static Scooter loadChooseScooter() {
        String result = KGPreference.getString(KGApplication.getAppContext(), "ChooseScooter", "");
        return gson.fromJson(result, Scooter.class);
    }

    /**
     * Sets the cache first so the next getChooseScooter skips the preference read; saving null
     * stores "null", which later loads back as null.
     */
    public static void saveChooseScooter(Scooter scooter) {
        chooseScooter = scooter;
        String json = gson.toJson(scooter);
        KGPreference.put(KGApplication.getAppContext(), "ChooseScooter", json);
    }

    private static Member loadUser(Context context) {
        GsonBuilder builder = new GsonBuilder();
        try {
            builder.registerTypeAdapter(Member.class, new ConvertableDeserializer<Member>());
            String result = KGPreference.getString(context, "user", "");
            // The registered ConvertableDeserializer decides which Member subtype the JSON
            // becomes.
            Member user = builder.create().fromJson(result, Member.class);
            // Both an empty store and a parse error give UnLogin, so getMember never hands out
            // null from a load.
            return user == null ? new UnLogin() : user;
        } catch (JsonParseException e) {
            return new UnLogin();
        }
    }

    public static Member getMember(Context context) {
        if (user == null) {
            user = loadUser(context);
        }
        return user;
    }

    /**
     * Null for an UnLogin or any other non-User member.
     */
    public static User getUser(Context context) {
        if (getMember(context) instanceof User) {
            return (User) getMember(context);
        }
        return null;
    }

    public static void saveUser(Member user, Context context) {
        SSOUtils.user = user;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Member.class, new ConvertableDeserializer<Member>());
        KGPreference.put(context, "user", builder.create().toJson(user));
    }

    public static CurrentKGLocation fetchCurrentKGLocation(Context context) {
        Gson gson = new Gson();
        // Location is kept per VIN; any failure to read or parse gives a default
        // CurrentKGLocation.
        String result = KGPreference.getString(context, "MyLocation", getCurrentVin(), "");

        CurrentKGLocation kgLocation;
        try {
            kgLocation = gson.fromJson(result, CurrentKGLocation.class);
            if (kgLocation == null) {
                kgLocation = new CurrentKGLocation();
            }
        } catch (Exception e) {
            kgLocation = new CurrentKGLocation();
        }
        return kgLocation;
    }

    public static void saveCurrentKGLocation(CurrentKGLocation kgLocation, Context context) {
        Gson gson = new Gson();
        KGPreference.put(context, "MyLocation", getCurrentVin(), gson.toJson(kgLocation));
    }

    @CheckReturnValue
    public static Single<Boolean> logout(SSOApiClient kgssoClient) {
        // The token outlives the wipe so that it can still be revoked; a successful revocation clears it.
        String lastToken = KGPreference.getString(KGApplication.getAppContext(), "last_token", "");
        // Runs at once on call, while the server revocation only happens when the returned Single
        // is subscribed.
        clearAll();
        // clearAll wipes preferences, so the token read above must be written back before
        // clearLastTokenIfStillExist reads it.
        KGPreference.put(KGApplication.getAppContext(), "last_token", lastToken);
        return clearLastTokenIfStillExist(kgssoClient);
    }

    private static void clearAll() {
        // Checks the cached field, not getMember, so this cleanup runs only when a User is already
        // loaded in this process.
        if (user instanceof User) {
            // Notification rows are deleted on an io thread, fire and forget; clearing continues
            // without waiting.
            Single.just(true).subscribeOn(Schedulers.io()).subscribe(bool -> {
                KGApplication.getDb().getNotificationDao().deleteAll();
            });
            // Must run before user is nulled below, since it reads the topics from the cached
            // User.
            for (String topic : ((User) user).getSubscribeTopics()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        }
        user = null;
        chooseScooter = null;
        // The scooter list is read from preferences before they are cleared and is passed to
        // clearAllPreference.
        KGPreference.clearAllPreference(getScooters(KGApplication.getAppContext()));
        // Stores UnLogin and caches it, so later reads see a logged-out member rather than loading
        // the store again.
        saveUser(new UnLogin(), KGApplication.getAppContext());
        KGUtils.reset();
        getMember(KGApplication.getAppContext());
    }

    /**
     * An empty string when no User is signed in.
     */
    public static String getToken(Context context) {
        if (!(getMember(context) instanceof User)) {
            return "";
        }
        return ((User)getMember(context)).token;
    }
    public static String getMobile(Context context) {
        if (!(getMember(context) instanceof User)) {
            return "";
        }
        // Reads the phone from userInfo, which bindUserInfo fills from the account info.
        return ((User)getMember(context)).userInfo.phone;
    }
}
