/*
 * Keeps one set of meter information and settings objects for the scooter now chosen, whose VIN it
 * reads from the CHOOSE_SCOOTER JSON in KGPreference. Each getter first calls checkVin, which
 * empties every cache when that VIN has changed, then creates the object on demand. Information
 * objects live only in memory, while settings are read from and written to KGPreference as JSON
 * under the VIN. The personal setting, the DVR table and the per-VIN key device and bound code go
 * straight to KGPreference without caching. The cache methods are synchronized on the class.
 */
package com.dordefen.kg.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.entity.IStructReloadSafer;
import com.dordefen.kg.entity.history.DVRTable;
import com.dordefen.kg.entity.info.ez.EZInfo;
import com.dordefen.kg.entity.info.ez2.EZ2Info;
import com.dordefen.kg.entity.info.kg.KGInfo;
import com.dordefen.kg.entity.setting.BaseSetting;
import com.dordefen.kg.entity.setting.EZ2Setting;
import com.dordefen.kg.entity.setting.EZSetting;
import com.dordefen.kg.entity.setting.KGSetting;
import com.dordefen.kg.entity.setting.PersonalSetting;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.setting.choose.SettingItemInstances;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

/**
 * The meter information and settings of the chosen scooter, kept per VIN (settings also stored as
 * JSON in KGPreference), and the per-VIN keys kept in KGPreference.
 */
public final class KGUtils {
    /** getValidByteValue of the "no value" byte 0xFF. */
    public static final int INVALID_VALUE = -1;

    /** EZSetting.charge is declared by its interface; the stored name is an EZ recharge level. */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(SettingItemInstances.RechargeItem.class, (JsonDeserializer<SettingItemInstances.RechargeItem>)
                    (json, type, context) -> SettingItemInstances.RechargeItemEZ.valueOf(json.getAsString()))
            .create();
    /**
     * The VIN the cached objects belong to. It is null at start and after reset, so the next
     * checkVin always sees a change.
     */
    private static String infoVin;
    /**
     * The last CHOOSE_SCOOTER JSON parsed, and the VIN taken from it ("" when there is none);
     * currentVin uses them to skip parsing the same text again.
     */
    private static String scooterJson;
    private static String scooterVin = "";
    /**
     * Each cache stays null until its getter builds it, and clearCache nulls all six together.
     */
    private static KGInfo kgInfo;
    private static EZ2Info ez2Info;
    private static EZInfo ezInfo;
    private static KGSetting kgSetting;
    private static EZSetting ezSetting;
    private static EZ2Setting ez2Setting;

    private KGUtils() {
    }

    public static synchronized KGInfo getKGInfo() {
        checkVin();
        if (kgInfo == null) {
            // Built empty, not loaded: information objects are filled from the meter and are never
            // stored.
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

    public static synchronized EZInfo getEZInfo() {
        checkVin();
        if (ezInfo == null) {
            ezInfo = new EZInfo();
        }
        return ezInfo;
    }

    public static synchronized KGSetting getKgSetting() {
        checkVin();
        if (kgSetting == null) {
            // infoVin was just set by checkVin, so the default setting carries the chosen VIN.
            kgSetting = loadSetting(KGPreference.KG_SETTING, KGSetting.class, new KGSetting(infoVin));
        }
        return kgSetting;
    }

    public static synchronized EZSetting getEzSetting() {
        checkVin();
        if (ezSetting == null) {
            ezSetting = loadSetting(KGPreference.EZ_SETTING, EZSetting.class, new EZSetting(infoVin));
        }
        return ezSetting;
    }

    public static synchronized EZ2Setting getEz2Setting() {
        checkVin();
        if (ez2Setting == null) {
            ez2Setting = loadSetting(KGPreference.EZ2_SETTING, EZ2Setting.class, new EZ2Setting(infoVin));
        }
        return ez2Setting;
    }

    public static synchronized void saveKGSettingData(KGSetting setting) {
        // storeSetting may return null, which empties this cache so the next getter reloads from
        // KGPreference.
        kgSetting = storeSetting(KGPreference.KG_SETTING, setting);
    }

    public static synchronized void saveEZSettingData(EZSetting setting) {
        ezSetting = storeSetting(KGPreference.EZ_SETTING, setting);
    }

    public static synchronized void saveEZ2SettingData(EZ2Setting setting) {
        ez2Setting = storeSetting(KGPreference.EZ2_SETTING, setting);
    }

    /** The stored setting of the current VIN, or [fresh] when none is stored or its layout is older. */
    private static <T extends IStructReloadSafer> T loadSetting(String key, Class<T> type, T fresh) {
        // When needReset reports true, the stored JSON is not read at all and the fresh default is
        // returned after saveKey.
        if (fresh.needReset(context())) {
            fresh.saveKey(context());
            return fresh;
        }
        try {
            // An empty stored string makes Gson return null, which falls back to fresh.
            T stored = gson.fromJson(KGPreference.getString(context(), key, infoVin, ""), type);
            return stored == null ? fresh : stored;
        } catch (JsonParseException e) {
            return fresh;
        }
    }

    /** Stores under the setting's own VIN; it stays the cached one only while that VIN is chosen. */
    private static <T extends BaseSetting> T storeSetting(String key, T setting) {
        // Written under the setting's own VIN, even when another scooter is chosen.
        KGPreference.put(context(), key, setting.getVin(), gson.toJson(setting));
        // Runs after the write so the comparison below uses the VIN chosen now. A changed VIN has
        // already cleared every cache here.
        checkVin();
        // For example, saving VIN A's setting while B is chosen stores A's JSON and returns null,
        // so B's cache is left empty.
        return setting.getVin().equals(infoVin) ? setting : null;
    }

    public static synchronized void clearEZ2Info() {
        // A new empty object rather than null; the other caches and infoVin stay as they are.
        ez2Info = new EZ2Info();
    }

    /** Drops every cached object (logout, scooter change). */
    public static synchronized void reset() {
        // A null scooterJson makes currentVin parse the preference again, even when the text is
        // unchanged.
        infoVin = null;
        scooterJson = null;
        clearCache();
    }

    public static PersonalSetting getPersonalSetting() {
        // Not kept per VIN; empty or malformed JSON gives a default PersonalSetting.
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

    /** The DVR files known for the chosen scooter; throws when none are stored. */
    public static DVRTable getDVRTable() {
        // An empty stored string gives null from Gson, which leads to the exception below.
        DVRTable table = gson.fromJson(KGPreference.getString(context(), KGPreference.DVR, currentVin(), ""), DVRTable.class);
        if (table == null) {
            throw new IllegalStateException("no DVR table stored");
        }
        return table;
    }

    public static void saveDVRTable(DVRTable table) {
        KGPreference.put(context(), KGPreference.DVR, currentVin(), gson.toJson(table));
    }

    /** The unsigned value of a meter byte, or INVALID_VALUE for 0xFF. */
    public static int getValidByteValue(byte value) {
        // For example, 0xFF gives -1 and 0xFE gives 254.
        return value == (byte) 0xFF ? INVALID_VALUE : ByteUtils.toInt(value);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isKeyDeviceExists(String vin) {
        // After clearKeyDevice the stored string is empty and decodes to an empty array, so this
        // gives false.
        return getKeyDevice(vin).length > 0;
    }

    public static byte[] getKeyDevice(String vin) {
        String stored = KGPreference.getString(context(), KGPreference.EZ_KEY_DEVICE, vin, "");
        // Uses the same NO_WRAP flag as setKeyDevice, so the stored text decodes back to the same
        // bytes.
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    public static void setKeyDevice(String vin, byte[] key) {
        KGPreference.put(context(), KGPreference.EZ_KEY_DEVICE, vin, Base64.encodeToString(key, Base64.NO_WRAP));
    }

    public static void clearKeyDevice(String vin) {
        // Clearing stores an empty string instead of removing the entry.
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
        // currentVin gives "" at worst, never null, so a null infoVin always counts as a change.
        if (!vin.equals(infoVin)) {
            infoVin = vin;
            clearCache();
        }
    }

    private static void clearCache() {
        kgInfo = null;
        ez2Info = null;
        ezInfo = null;
        kgSetting = null;
        ezSetting = null;
        ez2Setting = null;
    }

    /**
     * Also reached from the DVR methods, which are not synchronized themselves; this lock guards
     * the two memo fields.
     */
    private static synchronized String currentVin() {
        String json = KGPreference.getString(context(), KGPreference.CHOOSE_SCOOTER, "");
        // The same JSON as last time returns the memorised VIN without parsing.
        if (json.equals(scooterJson)) {
            return scooterVin;
        }
        scooterJson = json;
        try {
            Scooter scooter = gson.fromJson(json, Scooter.class);
            // A missing scooter or VIN is treated as "".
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
