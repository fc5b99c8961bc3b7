package com.dordefen.kg.ble.ez.ezcmd;

/** A MAIN control: 5 unlock, 4 lock, 3 open the trunk. */
public class EZMainCmd extends EZCmd {
    public EZMainCmd(byte code) {
        super(Type.MAIN, code, false, null);
    }
}
