package com.dordefen.kg.ble.kg.kgcmd;

import com.dordefen.kg.ble.ICommand;
import com.dordefen.kg.ble.kg.KGBleConstants.KGCommandType;

import java.util.Arrays;

/**
 * A KG/EZ2 meter command and its frame. The wire format, shared by both meters:
 * <pre>
 *   [c0, c1, len, payload(len bytes), sum]
 *   c0  = id0 | 0x80 when the frame is a write (request) or answers a write (reply)
 *   c1  = id1
 *   sum = ((c0 &amp; 0x7F) + c1 + len + payload...) &amp; 0xFF   (the write flag is not covered)
 * </pre>
 * Special first bytes: {@link #ERROR_FRAME} (the meter refuses a command:
 * [0x7D, error code, 2, failed c0, failed c1, sum]), {@link #INDICATION_FRAME} (an event, see
 * {@link KGIndicateEvent}) and {@link #ENCRYPTED_FRAME}. Command ids are in KGCmdTable and
 * EZ2CmdTable; equality is by id and read/write type.
 */
public class KGCommand implements IReadableCommand {
    public static final int WRITE_FLAG = 0x80;
    public static final byte ERROR_FRAME = 0x7D;
    public static final byte INDICATION_FRAME = 0x7E;
    public static final byte ENCRYPTED_FRAME = 0x3F;
    /** Header (c0, c1, len) and the checksum. */
    public static final int FRAME_OVERHEAD = 4;

    protected byte[] controlID;
    protected KGCommandType type;
    protected byte[] data;

    public KGCommand(byte[] controlID, KGCommandType type, byte[] data) {
        this.controlID = controlID;
        this.type = type;
        this.data = data == null ? new byte[0] : data;
    }

    @Override
    public byte[] getControlID() {
        return controlID;
    }

    public KGCommandType getType() {
        return type;
    }

    @Override
    public boolean isRead() {
        return type == KGCommandType.R;
    }

    @Override
    public boolean isWrite() {
        return type == KGCommandType.W;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public KGCommand asRead() {
        return new KGCommand(controlID, KGCommandType.R, null);
    }

    public boolean isControlIDEqual(ICommand<?>... ids) {
        return isControlIDEqual((Object[]) ids);
    }

    public boolean isControlIDEqual(Object[] ids) {
        for (Object id : ids) {
            if (id instanceof IReadableCommand
                    && Arrays.equals(controlID, ((IReadableCommand) id).getControlID())) {
                return true;
            }
        }
        return false;
    }

    /** The frame written to the meter. */
    public byte[] toFrame() {
        return buildFrame((byte) ((controlID[0] & 0x7F) | (isWrite() ? WRITE_FLAG : 0)), controlID[1], data);
    }

    public static byte[] buildFrame(byte c0, byte c1, byte[] payload) {
        byte[] frame = new byte[payload.length + FRAME_OVERHEAD];
        frame[0] = c0;
        frame[1] = c1;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = checksum(frame);
        return frame;
    }

    /** Checksum of a whole frame (its last byte excluded). */
    public static byte checksum(byte[] frame) {
        int sum = frame[0] & 0x7F;
        for (int i = 1; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    /** Null when the frame is not well formed: too short, length byte wrong or bad checksum. */
    public static String frameProblem(byte[] frame) {
        if (frame == null || frame.length < FRAME_OVERHEAD
                || (frame[2] & 0xFF) + FRAME_OVERHEAD != frame.length) {
            return "bad length";
        }
        if (checksum(frame) != frame[frame.length - 1]) {
            return "bad checksum";
        }
        return null;
    }

    /** The payload of a well-formed frame. */
    public static byte[] payload(byte[] frame) {
        return Arrays.copyOfRange(frame, 3, frame.length - 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KGCommand)) {
            return false;
        }
        KGCommand other = (KGCommand) o;
        return type == other.type && Arrays.equals(controlID, other.controlID);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(controlID) + (type == null ? 0 : type.hashCode());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + type + " " + com.dordefen.kg.util.ByteUtils.bytesToHex(controlID)
                + " " + com.dordefen.kg.util.ByteUtils.bytesToHex(data) + "}";
    }
}
