/*
 * Maps failure codes to message resources; negative codes are set by the phone itself (no reply,
 * malformed frame), positive ones come from the meter's error frame.
 */
package com.dordefen.kg.ble.kg.kgcmd;

import com.dordefen.kg.R;

/** Why a command failed. Codes above 0 are sent by the meter in an error frame. */
public enum KGCommandError {
    NOT_RESPONSE(-1, R.string.ble_error_not_response),
    FRAME_ERROR(-2, R.string.ble_error_frame),
    UNKNOWN_COMMAND(1, R.string.ble_error_unknown_command),
    INVALID_DATA(2, R.string.ble_error_invalid_data),
    NOT_ALLOWED(3, R.string.ble_error_not_allowed),
    NOT_AVAILABLE_DURING_SLEEPING_EZ2(4, R.string.ble_error_sleeping),
    BUSY(5, R.string.ble_error_busy),
    UNKNOWN(0, R.string.ble_error_unknown);

    public final int code;
    private final int messageRes;

    KGCommandError(int code, int messageRes) {
        this.code = code;
        this.messageRes = messageRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    /**
     * Returns the first entry with this code and UNKNOWN for any code not listed: 3 gives
     * NOT_ALLOWED, 9 gives UNKNOWN.
     */
    public static KGCommandError fromCode(int code) {
        for (KGCommandError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
