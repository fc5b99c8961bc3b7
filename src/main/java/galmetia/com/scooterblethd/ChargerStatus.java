/*
 * Holds charger and charging state decoded from little-endian BLE payloads and renders it as JSON.
 * parseChargerStatus fills the state, detect and trunk fields that isReadyToCharge and
 * getChargerStatusJson read, while parseChargingInfo fills the battery, error and timestamp fields
 * that getChargingInfoJson reads.
 */
package galmetia.com.scooterblethd;

import com.google.common.io.LittleEndianDataInputStream;

import java.io.ByteArrayInputStream;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

public class ChargerStatus {

    /**
     * -1 marks a field as not yet parsed, so isReadyToCharge stays false until parseChargerStatus
     * has set all three.
     */
    protected int state = -1;
    protected int  chargerDetect = -1;
    protected int trunkState = -1;

    protected int batteryLevel = 0;
    protected int batteryLevelBackup = 0;
    protected int chargingStatus = 0;
    protected int cmdLength = 0;
    protected int errorCount = 0;
    protected int lastErrType = 0;
    protected int lastErrCode = 0;
    protected DateTime errTime = null;


    protected boolean isReadyToCharge(){
        // Ready only when chargerDetect is 1, trunkState is 0 and state is 0x01 or 0x04; for
        // example, state 0x04 with detect 1 and trunk 1 gives false.
        if (chargerDetect==1 && trunkState ==0){
           if(state == 0x01){
               return true;
           }
           if(state == 0x04){
               return true;
           }
        }
        return false;
    }

    protected boolean parseChargerStatus(byte[] bs)  {
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(bs);
            LittleEndianDataInputStream in = new LittleEndianDataInputStream(is);
            // readByte is signed, so a 0xFF byte reads as -1, the same as the unparsed marker.
            // Input shorter than 3 bytes throws, the fields already read keep their new values and
            // false is returned.
            state= in.readByte();
            chargerDetect= in.readByte();
            trunkState= in.readByte();
            return true;
        } catch (Exception e) {
            Logger.error("[ChargerCmdUtil] parseDatas:" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }

    protected String getChargerStatusJson() {
        try {
            JSONObject obj = new JSONObject();
            // state is logged but not written to the JSON.
            obj.put("ChargerDetect", chargerDetect);
            obj.put("ChargerTrunkState", trunkState);
            Logger.debug("ChargerStatus:" + state + "," + chargerDetect + "," + trunkState);
            String json = obj.toString();
            return json;
        } catch (Exception e) {
            Logger.error("getChargerStatus:" + e + "," + Logger.stackTraceToString(e));
            return "";
        }
    }

    protected String getChargingInfoJson(){
        try {
            JSONObject obj = new JSONObject();
            // The larger of the two battery readings is used, e.g. 25 and 40 give 40.
            int battery = Math.max(batteryLevel, batteryLevelBackup);
            obj.put("ScooterBatteryLevel", BatteryReport.capacityToLevel(battery));
            // LowCapacity carries the reading when it is 30 or below and 0 otherwise, so a reading
            // of 0 cannot be told apart from a battery that is not low.
            if(battery <=30){
                obj.put("LowCapacity", battery);
            }else{
                obj.put("LowCapacity", 0);
            }
            obj.put("ChargingStatus", chargingStatus);
            obj.put("ErrorCount", errorCount);
            obj.put("LastErrType", lastErrType);
            obj.put("LastErrCode", lastErrCode);
            // When errTime is null, put removes the key, so ErrTime is missing from the JSON.
            obj.put("ErrTime", errTime);

            String json = obj.toString();
            return json;
        } catch (Exception e) {
            Logger.error("getChargingInfo:" + e + "," + Logger.stackTraceToString(e));
            return "";
        }
    }

    protected void parseChargingInfo(byte[] payload){
        try {
            // Layout: battery, backup battery and charging status at one byte each, a 2-byte
            // little-endian length, error count, type and code at one byte each, then a 4-byte
            // little-endian timestamp, 12 bytes in all. A short payload throws at the next
            // readByte, leaving the earlier fields updated.
            ByteArrayInputStream is = new ByteArrayInputStream(payload);
            LittleEndianDataInputStream in = new LittleEndianDataInputStream(is);
            batteryLevel = in.readByte();
            batteryLevelBackup = in.readByte();
            chargingStatus = in.readByte();
            {
                byte[] tmp = new byte[]{0,0};
                // read() does not throw at the end of the data, so bytes it cannot fill stay 0.
                in.read(tmp);
                // Example: bytes 0x34, 0x12 give 0x1234 = 4660.
                cmdLength = (tmp[1] & 0xFF) << 8  | (tmp[0] & 0xFF) ;
            }

            errorCount = in.readByte();
            lastErrType = in.readByte();
            lastErrCode = in.readByte();
            {
                // little-endian seconds since the epoch
                byte[] tmp = new byte[]{0,0,0,0};
                in.read(tmp);
                // Example: bytes 0x10, 0x00, 0x00, 0x00 give 16 seconds, so errTime becomes 16 000
                // ms after the epoch in UTC.
                long timestamp = (tmp[0] & 0xFF) +
                        ((tmp[1] & 0xFF ) * 256 ) +
                        ((tmp[2] & 0xFF ) * 256 * 256 ) +
                        ((tmp[3] & 0xFF ) * 256 * 256 * 256 );
                long ms = timestamp * 1000;
                errTime = new DateTime(ms, DateTimeZone.UTC);
            }
        } catch (Exception e) {
            Logger.error("parseChargingInfo:" + e + "," + Logger.stackTraceToString(e));
        }
    }
}
