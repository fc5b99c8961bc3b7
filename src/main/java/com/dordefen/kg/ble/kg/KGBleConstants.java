package com.dordefen.kg.ble.kg;

public class KGBleConstants {
    /** Payload of a BIND write: the meter takes an empty code as "pair with this phone". */
    public static final byte[] EMPTY_DATA = new byte[0];

    /** States of the KG/EZ2 meter link. */
    public enum KGBLEState {
        NO_CONNECTION(false, false),
        CONNECTING(false, false),
        CONNECTING_UNBIND(false, false),
        CONNECTED_FAIL(false, false),
        CONNECTION_READY(true, false),
        NEED_BINDING(false, false),
        NEED_UNBIND(false, false),
        BINDING(true, false),
        ALL_READY(true, true),
        VERSION_CHECKED(true, true),
        IN_OTA_UPGRADING(true, true),
        IN_SAFE_MODE(true, true),
        IN_SLEEPING(true, true);

        /** Frames may be written (the GATT link and notifications are up). */
        public final boolean allowSending;
        private final boolean ready;

        KGBLEState(boolean allowSending, boolean ready) {
            this.allowSending = allowSending;
            this.ready = ready;
        }

        /** The meter has accepted this phone (bind code checked). */
        public boolean isReady() {
            return ready;
        }
    }

    /** Sent as the Serializable extra "ServiceAction". */
    public enum KgServiceAction {
        NONE, AUTO, BIND, FAKE
    }

    /** A meter's advertised bind state compared with the code stored for the chosen scooter. */
    public enum KGMeterBindState {
        UNKNOWN, BIND_ALREADY, NEED_BIND, NEED_UNBIND
    }

    public enum KGCommandType {
        R, W
    }

    public enum KGConnectionState {
        OPEN, CLOSED
    }

    public static class KGCommand {
        /** KGSetting.dfuTarget/dfuVersion before a DFU_VERSION reply has set them. */
        public static final int DFU_TARGET_NULL = -1;
        public static final int DFU_Version_NULL = -1;
    }
}
