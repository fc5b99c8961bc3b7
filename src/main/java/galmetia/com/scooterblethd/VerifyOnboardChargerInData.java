/*
 * Gson-annotated holder for the verification inputs (random numbers, cipher, exchange data,
 * scooter id and snap time), turned into JSON through ScooterCommandParser's shared jsonUtils.
 */
package galmetia.com.scooterblethd;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class VerifyOnboardChargerInData {

    @Expose
    public byte[] RandomNumA;

    @Expose
    public byte[] RandomNumB;

    @Expose
    public byte[] Cipher;

    /**
     * The length is a separate field that nothing here derives from ExchangeData.
     */
    @Expose
    public long ExchangeDataLen;

    @Expose
    public byte[] ExchangeData;

    @Expose
    public UUID ScooterId;

    @Expose
    public long SnapTime;

    protected String toJson(){
        JsonUtils jsonUtils = ScooterCommandParser.jsonUtils;
        String json = jsonUtils.toJson2(this);
        return json;
    }

}
