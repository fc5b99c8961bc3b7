package com.dordefen.kg.ble.ez.ezcmd;

/** INFO reads. The scooter's error notifications (168) come back under INFO_ERROR_FROM_NOTIFY. */
public class EZInfoCmd extends EZCmd {
    /** Battery level, percent. */
    public static final EZInfoCmd INFO_BATTERY = new EZInfoCmd(1002);
    /** Mileage: total and remaining km, as text. */
    public static final EZInfoCmd INFO_MILEAGE = new EZInfoCmd(1003);
    /** Stored errors, one JSON {Type,Code,Timestamp} each. */
    public static final EZInfoCmd INFO_ERROR = new EZInfoCmd(1004);
    /** On/off: 1 on, 2 off. */
    public static final EZInfoCmd INFO_STATUS = new EZInfoCmd(1005);
    public static final EZInfoCmd INFO_ERROR_FROM_NOTIFY = new EZInfoCmd(99999);

    private EZInfoCmd(int cmd) {
        super(Type.INFO, cmd, true, null);
    }
}
