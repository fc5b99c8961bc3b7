package com.dordefen.kg.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.entity.info.ez2.EZ2Info;
import com.dordefen.kg.entity.info.kg.KGInfo;
import com.dordefen.kg.entity.setting.PersonalSetting;
import com.dordefen.kg.network.entity.Scooter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The meter information of the chosen scooter, kept per VIN, and the per-VIN keys kept in
 * KGPreference.
 */
public final class KGUtils {
    /** getValidByteValue of the "no value" byte 0xFF. */
    public static final int INVALID_VALUE = -1;

    private static final Gson gson = new Gson();
    private static String infoVin;
    private static String scooterJson;
    private static String scooterVin = "";
    private static KGInfo kgInfo;
    private static EZ2Info ez2Info;

    private KGUtils() {
    }

    public static synchronized KGInfo getKGInfo() {
        checkVin();
        if (kgInfo == null) {
            kgInfo = new KGInfo();
        }
        return kgInfo;
    }

    public static synchronized EZ2Info getEZ2Info() {
        checkVin();
        if (ez2Info == null) {
            ez2Info = new EZ2Info();
        }
        return ez2Info;
    }

    public static synchronized void clearEZ2Info() {
        ez2Info = new EZ2Info();
    }

    /** Drops every cached object (logout, scooter change). */
    public static synchronized void reset() {
        infoVin = null;
        scooterJson = null;
        kgInfo = null;
        ez2Info = null;
    }

    public static PersonalSetting getPersonalSetting() {
        String stored = KGPreference.getString(context(), KGPreference.PERSONAL_SETTING, "");
        try {
            PersonalSetting setting = gson.fromJson(stored, PersonalSetting.class);
            return setting == null ? new PersonalSetting() : setting;
        } catch (JsonParseException e) {
            return new PersonalSetting();
        }
    }

    public static void savePersonalSetting(PersonalSetting setting) {
        KGPreference.put(context(), KGPreference.PERSONAL_SETTING, gson.toJson(setting));
    }

    /** The unsigned value of a meter byte, or INVALID_VALUE for 0xFF. */
    public static int getValidByteValue(byte value) {
        return value == (byte) 0xFF ? INVALID_VALUE : ByteUtils.toInt(value);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isKeyDeviceExists(String vin) {
        return getKeyDevice(vin).length > 0;
    }

    public static byte[] getKeyDevice(String vin) {
        String stored = KGPreference.getString(context(), KGPreference.EZ_KEY_DEVICE, vin, "");
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    public static void setKeyDevice(String vin, byte[] key) {
        KGPreference.put(context(), KGPreference.EZ_KEY_DEVICE, vin, Base64.encodeToString(key, Base64.NO_WRAP));
    }

    public static void clearKeyDevice(String vin) {
        KGPreference.put(context(), KGPreference.EZ_KEY_DEVICE, vin, "");
    }

    public static String getBoundCode(String vin) {
        return KGPreference.getString(context(), KGPreference.EZ_KEY_BOUND, vin, "");
    }

    public static void setBoundCode(String vin, String code) {
        KGPreference.put(context(), KGPreference.EZ_KEY_BOUND, vin, code);
    }

    public static void clearBoundCode(String vin) {
        KGPreference.put(context(), KGPreference.EZ_KEY_BOUND, vin, "");
    }

    /** The information objects belong to one scooter; another chosen scooter starts afresh. */
    private static void checkVin() {
        String vin = currentVin();
        if (!vin.equals(infoVin)) {
            infoVin = vin;
            kgInfo = null;
            ez2Info = null;
        }
    }

    private static String currentVin() {
        String json = KGPreference.getString(context(), KGPreference.CHOOSE_SCOOTER, "");
        if (json.equals(scooterJson)) {
            return scooterVin;
        }
        scooterJson = json;
        try {
            Scooter scooter = gson.fromJson(json, Scooter.class);
            scooterVin = scooter == null || scooter.vin == null ? "" : scooter.vin;
        } catch (JsonParseException e) {
            scooterVin = "";
        }
        return scooterVin;
    }

    private static Context context() {
        return KGApplication.getAppContext();
    }
}
