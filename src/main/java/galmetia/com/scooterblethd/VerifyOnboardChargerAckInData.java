/*
 * Gson-annotated data holder with a charging id and snap time, turned into JSON through
 * ScooterCommandParser's shared jsonUtils.
 */
package galmetia.com.scooterblethd;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class VerifyOnboardChargerAckInData  {

    @Expose
    public UUID ChargingId;

    @Expose
    public long SnapTime;

    public String toJson(){
        JsonUtils jsonUtils = ScooterCommandParser.jsonUtils;
        String json = jsonUtils.toJson2(this);
        return json;
    }

}
