package com.dordefen.kg.ble.kg.kgcmd;

/**
 * Events the meter sends unasked: [0x7E, event id, len, data, sum] (see {@link KGCommand}).
 * BIND_PIN carries the bind code (all zero: not bound), NOTIFY_SYN [status, index(4)],
 * NOTIFY_ACK [index(4)], NOTIFY_END [status].
 */
public enum KGIndicateEvent {
    BIND_PIN(0x01),
    STALLED(0x02),
    ACCIDENT(0x03),
    NOTIFY_OTA(0x04),
    NOTIFY_SYN(0x05),
    NOTIFY_ACK(0x06),
    NOTIFY_END(0x07),
    NOTIFY_WAIT(0x08),
    EVENT_BIND_DONE(0x09);

    public final byte id;
    /** The data of the last such event parsed. */
    public byte[] data;

    KGIndicateEvent(int id) {
        this.id = (byte) id;
    }

    /** The frame the meter sends for this event. */
    public byte[] toFrame(byte[] payload) {
        return KGCommand.buildFrame(KGCommand.INDICATION_FRAME, id, payload);
    }

    /** Null when the frame is not a well-formed indication. */
    public static KGIndicateEvent fromIndicate(byte[] raw) {
        if (raw == null || raw.length == 0 || raw[0] != KGCommand.INDICATION_FRAME
                || KGCommand.frameProblem(raw) != null) {
            return null;
        }
        for (KGIndicateEvent event : values()) {
            if (event.id == raw[1]) {
                event.data = KGCommand.payload(raw);
                return event;
            }
        }
        return null;
    }
}
