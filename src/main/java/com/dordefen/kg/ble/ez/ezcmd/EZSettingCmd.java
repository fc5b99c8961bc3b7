/*
 * Holds the fixed EZ setting items as read commands carrying the library's codes, and builds
 * writes of them. EZCmd equality ignores the value and the class. So asWrite(1) and asWrite(0) for
 * one item equal each other and that item's write reply, but not its read constant.
 */
package com.dordefen.kg.ble.ez.ezcmd;

/** Setting reads; asWrite gives the write of a value. */
public class EZSettingCmd extends EZCmd {
    public static final EZSettingCmd SETTING_LOW_SPEED = new EZSettingCmd(2010);
    public static final EZSettingCmd SETTING_RECHARGE = new EZSettingCmd(2012);
    public static final EZSettingCmd SETTING_AUTO_LOCK = new EZSettingCmd(2025);
    public static final EZSettingCmd SETTING_AUTO_LOCK_HOLD = new EZSettingCmd(2026);
    public static final EZSettingCmd SETTING_QUICK_GO = new EZSettingCmd(2039);
    public static final EZSettingCmd SETTING_HANDLE_LOCK__INVERT = new EZSettingCmd(2134);

    private EZSettingCmd(int cmd) {
        super(Type.SETTING, cmd, true, null);
    }

    public EZCmd asWrite(long value) {
        return new EZCmd(Type.SETTING, getCmd(), false, value);
    }
}
