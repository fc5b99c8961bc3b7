/*
 * Gson-annotated holder for the verification reply, built from JSON by fromJson;
 * ChargerHandlerThread copies its encrypted values and charging id once a verify succeeds.
 */
package galmetia.com.scooterblethd;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class VerifyOnboardChargerOutData {

    @Expose
    public byte[] EncryptedNumB;

    @Expose
    public byte[] EncryptedData;

    @Expose
    public UUID ChargingId;

    protected static VerifyOnboardChargerOutData fromJson(String json){
        JsonUtils jsonUtils = ScooterCommandParser.jsonUtils;
        // Parsing uses ScooterCommandParser's shared jsonUtils, so its handling of bad JSON
        // applies.
        VerifyOnboardChargerOutData obj = jsonUtils.fromJson2(json, VerifyOnboardChargerOutData.class);
        return obj;
    }
}
