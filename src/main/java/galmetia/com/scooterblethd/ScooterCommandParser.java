/*
 * Frames the phone's requests and reassembles, checks, decrypts and dispatches the scooter's
 * packets to the callback. Every outgoing builder picks an opcode and payload and passes them to
 * request, which writes the header, the little-endian length and the XOR checksum. Incoming,
 * parseResponseData keeps the partial packet on the ScooterBleThread (pendingLength,
 * pendingBuffer) and checks the checksum and the encryption rule against thread.deviceKey. It then
 * routes notifications to notification and responses by opcode to response, values or charger.
 * Charger replies drive the thread's token renewal, so each renewal step either advances it or
 * ends it with a 3005 failure result.
 */
package galmetia.com.scooterblethd;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the packets the phone sends and decodes the scooter's packets.
 *
 * <p>Packet: byte 0 kind (1 request, 2 response, 3 notification; 0x80 = payload encrypted),
 * byte 1 opcode, bytes 2..5 payload length N (little-endian), N payload bytes, then one checksum
 * byte (XOR of all bytes before it). On the link a packet travels in 20-byte pieces: the phone
 * notifies them one by one, waiting for each acknowledgement; the scooter writes them to RX and
 * {@link #parseResponseData} joins them again.
 *
 * <p>An encrypted payload is a 12-byte nonce followed by AES-GCM ciphertext and tag under the
 * device key, with bytes 0..1 as associated data. Once a device key is set, the scooter's packets
 * must be encrypted, except the replies of the key exchange itself (data 181 and change key 182).
 *
 * <p>Data and setting replies carry [code u16][res][format][count][items]: format 0 items are
 * signed 32-bit values, 1 strings and 2 byte arrays, each of the last two led by its length byte.
 */
public class ScooterCommandParser {
    static JsonUtils jsonUtils = new JsonUtils();

    /**
     * Kind, opcode and four length bytes; with the trailing checksum a packet with an N-byte
     * payload is HEADER_SIZE + N + 1 bytes long.
     */
    static final int HEADER_SIZE = 6;
    /**
     * Incoming headers declaring more than this are dropped before anything is buffered, and
     * bypass messages longer than this are refused.
     */
    static final int MAX_PAYLOAD = 4096;
    /**
     * The kind is always compared after masking with 0x7F, so FLAG_ENCRYPTED never changes which
     * kind a packet is.
     */
    static final int KIND_REQUEST = 0x01, KIND_RESPONSE = 0x02, KIND_NOTIFY = 0x03, FLAG_ENCRYPTED = 0x80;
    /**
     * Response opcodes not handled in response fall through to charger, which drops any opcode it
     * does not know.
     */
    static final int OP_POWER = 0x10, OP_DATA = 0x20, OP_GET_SETTING = 0x30, OP_SET_SETTING = 0x31,
            OP_BYPASS = 0x40, OP_SOUND = 0x50, OP_ERROR_NOTIFY = 168, OP_STATE_NOTIFY = 169, OP_CHANGE_KEY = 182,
            OP_CHARGER_STATUS = 0xC0, OP_CHARGING_INFO = 0xC1, OP_CHARGER_TOKEN = 0xC2, OP_CHARGER_EXCHANGE = 0xC3,
            OP_CHARGER_INIT = 0xC4, OP_CHARGER_KEY = 0xC5, OP_CHARGER_NOTIFY = 0xC6;
    /**
     * Byte 3 of a data or setting reply payload.
     */
    static final int FORMAT_LONG = 0, FORMAT_STRING = 1, FORMAT_BYTES = 2;
    /**
     * Data code whose reply, like the change-key reply, may arrive unencrypted while a device key
     * is set.
     */
    static final int CMD_KEY_RANDOM = 181;

    // ---- outgoing ----

    public static byte[] genCmdByCode(int code) {
        // Codes outside the unsigned 16-bit range give null, because u16 would keep only the low
        // 16 bits. Example: code 1000 gives the payload E8 03.
        return (code < 0 || code > 0xFFFF) ? null : request(OP_DATA, u16(code));
    }

    /** 1 unlock, 0 lock, 14 lock with handlebar lock, 6 reset proximity, 2 trunk, 7 find. */
    public static byte[] genPowerCmd(byte action) {
        // The action byte is sent as given; it is not checked against the known actions.
        return request(OP_POWER, new byte[]{action});
    }

    public static byte[] genGetSettingCmd(int code) {
        // Only codes 2000..2999 count as setting codes; any other code gives null.
        return isSettingCode(code) ? request(OP_GET_SETTING, u16(code)) : null;
    }

    public static byte[] genSetSettingCmd(int code, long value) {
        // A single value is sent as a one-item list: 2 code bytes, a count of 1 and 4 value bytes.
        return genSetSettingsCmd(code, new long[]{value});
    }

    public static byte[] genSetColorSettingCmd(long[] values) {
        // Fixed setting codes; the count and range rules of genSetSettingsCmd apply here and in
        // the next three builders.
        return genSetSettingsCmd(2006, values);
    }

    public static byte[] genSetTpmsCmd(long[] values) {
        return genSetSettingsCmd(2021, values);
    }

    public static byte[] genSetColorCmd(long[] values) {
        return genSetSettingsCmd(2027, values);
    }

    public static byte[] genHappyBirthdayCmd(long[] values) {
        return genSetSettingsCmd(2130, values);
    }

    public static byte[] genByPassMsgCmd(byte[] msg) {
        // An empty message is allowed and is sent with a length of 0.
        return (msg == null || msg.length > MAX_PAYLOAD) ? null : request(OP_BYPASS, msg);
    }

    public static byte[] genChargerTokenCmd() {
        // An empty payload gives a 7-byte packet: the header plus the checksum.
        return request(OP_CHARGER_TOKEN, new byte[0]);
    }

    public static byte[] genChargerInfoCmd() {
        return request(OP_CHARGER_STATUS, new byte[0]);
    }

    public static byte[] genChargingInfoCmd() {
        return request(OP_CHARGING_INFO, new byte[0]);
    }

    /** The change-key write (182): the token is the new key sealed for the scooter by the server. */
    public static byte[] genChargerSetTokenCmd(byte[] token) {
        // The token must be 1..255 bytes; null or empty gives null.
        return (token == null || token.length == 0 || token.length > 255) ? null : request(OP_CHANGE_KEY, token);
    }

    public static byte[] genSetChargerKeyCmd(byte[] key) {
        // Only null or empty is refused; there is no upper length check here.
        return (key == null || key.length == 0) ? null : request(OP_CHARGER_KEY, key);
    }

    public static byte[] genInitCmd() {
        return request(OP_CHARGER_INIT, new byte[0]);
    }

    public static byte[] genSoundPatternCommand(int index, int id, byte[] data, byte[] signature) {
        // Each length is written as u16, so lengths above 0xFFFF are refused; index and id are not
        // range-checked and keep only their low 16 bits.
        if (data == null || signature == null || data.length > 0xFFFF || signature.length > 0xFFFF) {
            return null;
        }
        // Payload layout: index, id and data length as u16, the data, the signature length as u16,
        // then the signature.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(u16(index), 0, 2);
        out.write(u16(id), 0, 2);
        out.write(u16(data.length), 0, 2);
        out.write(data, 0, data.length);
        out.write(u16(signature.length), 0, 2);
        out.write(signature, 0, signature.length);
        return request(OP_SOUND, out.toByteArray());
    }

    private static byte[] genSetSettingsCmd(int code, long[] values) {
        if (!isSettingCode(code) || values == null || values.length == 0 || values.length > 255) {
            return null;
        }
        // Code u16, a count byte, then count little-endian 32-bit values, hence 3 + 4n bytes.
        // Example: code 2006 with {1, 2} gives 11 bytes: D6 07 02 01 00 00 00 02 00 00 00.
        byte[] payload = new byte[3 + values.length * 4];
        System.arraycopy(u16(code), 0, payload, 0, 2);
        payload[2] = (byte) values.length;
        for (int i = 0; i < values.length; i++) {
            // Values that fit either signed or unsigned 32 bits are accepted, so -1 and 0xFFFFFFFF
            // both encode as FF FF FF FF. A single out-of-range value voids the whole command.
            if (values[i] < Integer.MIN_VALUE || values[i] > 0xFFFFFFFFL) {
                return null;
            }
            for (int b = 0; b < 4; b++) {
                payload[3 + i * 4 + b] = (byte) (values[i] >> (8 * b));
            }
        }
        return request(OP_SET_SETTING, payload);
    }

    private static boolean isSettingCode(int code) {
        return code >= 2000 && code <= 2999;
    }

    private static byte[] request(int opcode, byte[] payload) {
        // The extra byte holds the checksum.
        byte[] packet = new byte[HEADER_SIZE + payload.length + 1];
        packet[0] = KIND_REQUEST;
        packet[1] = (byte) opcode;
        for (int b = 0; b < 4; b++) {
            packet[2 + b] = (byte) (payload.length >> (8 * b));
        }
        System.arraycopy(payload, 0, packet, HEADER_SIZE, payload.length);
        // The checksum covers every byte before the last, so it is written only after the header
        // and payload are in place.
        packet[packet.length - 1] = checksum(packet, packet.length - 1);
        return packet;
    }

    private static byte[] u16(int v) {
        // Low byte first; any bits above the low 16 are dropped.
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    /**
     * XOR over data[0..len). A whole valid packet therefore XORs to 0.
     */
    static byte checksum(byte[] data, int len) {
        byte x = 0;
        for (int i = 0; i < len; i++) {
            x ^= data[i];
        }
        return x;
    }

    // ---- incoming ----

    /** Reads a little-endian 16-bit value from data[0..1] into out[0]. */
    public static boolean parseTwoByteValue(byte[] data, long[] out) {
        if (data == null || data.length < 2 || out == null || out.length < 1) {
            return false;
        }
        // Example: {0xE8, 0x03} gives 1000.
        out[0] = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
        return true;
    }

    /**
     * Takes one written piece. Returns false when the piece or the packet it completes is refused
     * (and the partial packet dropped); true when the piece is kept or a packet was handled.
     */
    public static boolean parseResponseData(ScooterBleThread thread, byte[] chunk, IScooterDataCmdCallBack cb) {
        // An empty piece is refused without touching the pending state.
        if (chunk == null || chunk.length == 0) {
            return false;
        }
        // A pendingLength of 0 means no packet is in progress, so this piece must be the start of
        // one.
        if (thread.pendingLength == 0) {
            // Masking clears the encryption flag. Request kinds are refused because only the phone
            // sends them.
            int kind = chunk[0] & 0x7F;
            if (chunk.length < HEADER_SIZE || (kind != KIND_RESPONSE && kind != KIND_NOTIFY)) {
                Logger.error("Parser drop: not a packet start " + Logger.bytesToHex(chunk));
                return false;
            }
            // The length is read into a long, so a declared size above Integer.MAX_VALUE stays
            // positive and is caught by the MAX_PAYLOAD check.
            long size = (chunk[2] & 0xFFL) | (chunk[3] & 0xFFL) << 8 | (chunk[4] & 0xFFL) << 16 | (chunk[5] & 0xFFL) << 24;
            if (size > MAX_PAYLOAD) {
                Logger.error("Parser drop: payload size " + size);
                return false;
            }
            // This is the full packet size. Example: a 20-byte payload gives 27 bytes, arriving as
            // a 20-byte piece and then a 7-byte piece.
            thread.pendingLength = HEADER_SIZE + (int) size + 1;
        }
        byte[] joined = Arrays.copyOf(thread.pendingBuffer, thread.pendingBuffer.length + chunk.length);
        System.arraycopy(chunk, 0, joined, thread.pendingBuffer.length, chunk.length);
        // Still short of the declared size: keep the joined bytes and wait for the next piece.
        if (joined.length < thread.pendingLength) {
            thread.pendingBuffer = joined;
            return true;
        }
        int expected = thread.pendingLength;
        // Pending state is cleared before any check, so whether this packet is refused or handled,
        // the next piece must start a new packet.
        thread.clearBuffer();
        // Bytes past the declared end are not split off; the whole packet is dropped, including
        // the start of any packet that followed in the same piece.
        if (joined.length > expected) {
            Logger.error("Parser drop: " + joined.length + " bytes for a packet of " + expected);
            return false;
        }
        if (checksum(joined, expected - 1) != joined[expected - 1]) {
            Logger.error("Parser drop: checksum " + Logger.bytesToHex(joined));
            return false;
        }
        int opcode = joined[1] & 0xFF;
        boolean encrypted = (joined[0] & FLAG_ENCRYPTED) != 0;
        // The payload excludes the six header bytes and the checksum.
        byte[] payload = Arrays.copyOfRange(joined, HEADER_SIZE, expected - 1);
        // Encrypted packets need the device key. Plain packets pass only when no key is set, or
        // when they are responses to the key exchange (change key 182, or a data reply for code
        // 181), so a key can be set up before both sides hold it.
        if (encrypted) {
            payload = decrypt(thread.deviceKey, joined, payload);
            if (payload == null) {
                return false;
            }
        } else if (thread.deviceKey != null
                && !((joined[0] & 0x7F) == KIND_RESPONSE && isKeyExchange(opcode, payload))) {
            Logger.error("Parser drop: plain packet while a device key is set, op=" + opcode);
            return false;
        }
        // Any RuntimeException, whether from a payload too short for the fields read or from a
        // callback, is logged and reported as false.
        try {
            if ((joined[0] & 0x7F) == KIND_NOTIFY) {
                return notification(thread, opcode, payload, cb);
            }
            return response(thread, opcode, payload, cb);
        } catch (RuntimeException e) {
            Logger.error("Parser drop: malformed op=" + opcode + ":" + e);
            return false;
        }
    }

    private static boolean isKeyExchange(int opcode, byte[] payload) {
        // A data reply counts as part of the exchange only if its first two payload bytes, its
        // code, equal 181.
        return opcode == OP_CHANGE_KEY
                || (opcode == OP_DATA && payload.length >= 2 && ((payload[0] & 0xFF) | (payload[1] & 0xFF) << 8) == CMD_KEY_RANDOM);
    }

    /**
     * The body is a 12-byte nonce, then ciphertext followed by a 128-bit tag. Bytes 0..1 (kind
     * with flag, and opcode) are the associated data, so altering either fails the tag check. A
     * body shorter than 12 bytes throws and ends as null.
     */
    private static byte[] decrypt(byte[] key, byte[] packet, byte[] body) {
        if (key == null) {
            Logger.error("Parser drop: encrypted packet without a device key");
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, body, 0, 12));
            cipher.updateAAD(packet, 0, 2);
            // doFinal checks the tag and returns only the plaintext; a failed check throws and is
            // caught below.
            return cipher.doFinal(body, 12, body.length - 12);
        } catch (Exception e) {
            Logger.error("Parser drop: cannot decrypt with the device key:" + e);
            return null;
        }
    }

    private static boolean notification(ScooterBleThread thread, int opcode, byte[] p, IScooterDataCmdCallBack cb) {
        // The exchange-data parse result becomes the return value. A charger notify reports only
        // its first payload byte. Every other opcode is forwarded raw with the opcode as its type.
        if (opcode == OP_CHARGER_EXCHANGE) {
            return thread.parseExchangeData(p);
        }
        if (opcode == OP_CHARGER_NOTIFY) {
            cb.onChargerNotify(p[0]);
            return true;
        }
        cb.onNotification(opcode, p);
        return true;
    }

    private static boolean response(ScooterBleThread thread, int opcode, byte[] p, IScooterDataCmdCallBack cb) {
        switch (opcode) {
            case OP_POWER:
                // A power reply echoes the action byte and then the result, so cmd is the action
                // that was sent.
                cb.onScooterCommandRes(p[0], p[1]);
                return true;
            case OP_CHANGE_KEY:
                // The change-key reply carries only the result byte.
                cb.onScooterCommandRes(OP_CHANGE_KEY, p[0]);
                return true;
            case OP_SET_SETTING:
                // The code is in bytes 0..1 and the result in byte 2.
                cb.onSetSettingsRes(code(p), p[2]);
                return true;
            case OP_BYPASS:
                // Bypass replies are reported as data code 2031, with the payload after the result
                // byte.
                cb.onScooterDataRes(2031, p[0], Arrays.copyOfRange(p, 1, p.length));
                return true;
            case OP_DATA:
            case OP_GET_SETTING:
                return values(thread, opcode, p, cb);
            case OP_SOUND: {
                // A sound reply belongs to the running sound transfer; without one it is dropped.
                SoundPatternThread sound = thread.getSoundThread();
                if (sound == null) {
                    Logger.error("Parser drop: sound reply without a sound transfer");
                    return false;
                }
                sound.handleResponse(p, cb, thread);
                return true;
            }
            default:
                // Every other opcode is tried as a charger step.
                return charger(thread, opcode, p, cb);
        }
    }

    private static int code(byte[] p) {
        return (p[0] & 0xFF) | (p[1] & 0xFF) << 8;
    }

    private static boolean values(ScooterBleThread thread, int opcode, byte[] p, IScooterDataCmdCallBack cb) {
        // count is read unsigned (0..255); res and format are read as signed bytes.
        int code = code(p), res = p[2], format = p[3], count = p[4] & 0xFF;
        // Data codes 1000 and 1100 are accepted only if the thread recorded a request for them.
        // remove also consumes that record, so a repeated reply is dropped. Other codes are not
        // checked.
        if ((code == 1000 || code == 1100) && opcode == OP_DATA && !thread.pendingCommands.remove(code)) {
            Logger.error("Parser drop: reply " + code + " was not asked for");
            return false;
        }
        boolean setting = opcode == OP_GET_SETTING;
        int pos = 5;
        if (format == FORMAT_LONG) {
            // Setting replies put the code at out[0], as the callback expects. Example: setting
            // 2006 with two values gives {2006, v0, v1}.
            int first = setting ? 1 : 0;
            long[] out = new long[first + count];
            if (setting) {
                out[0] = code;
            }
            for (int i = 0; i < count; i++, pos += 4) {
                // The top byte is not masked, so the value is sign-extended: FF FF FF FF gives -1,
                // not 4294967295. Too few bytes throws an index error, which the caller turns into
                // a drop.
                out[first + i] = (p[pos] & 0xFF) | (p[pos + 1] & 0xFF) << 8 | (p[pos + 2] & 0xFF) << 16 | p[pos + 3] << 24;
            }
            if (setting) {
                cb.onGetSettingsRes(code, res, out);
            } else {
                cb.onScooterDataRes(code, res, out);
            }
            return true;
        }
        // Any format other than the three known ones is dropped.
        if (format != FORMAT_STRING && format != FORMAT_BYTES) {
            Logger.error("Parser drop: value format " + format);
            return false;
        }
        byte[][] items = new byte[count][];
        for (int i = 0; i < count; i++) {
            // Each item has a one-byte length (0..255). An item running past the payload throws,
            // so the caller drops the whole reply.
            int len = p[pos] & 0xFF;
            if (pos + 1 + len > p.length) {
                throw new IndexOutOfBoundsException("item " + i);
            }
            items[i] = Arrays.copyOfRange(p, pos + 1, pos + 1 + len);
            pos += 1 + len;
        }
        // Byte-array items are reported through onScooterDataRes whether the reply is data or
        // setting.
        if (format == FORMAT_BYTES) {
            cb.onScooterDataRes(code, res, items);
            return true;
        }
        // String items are decoded as UTF-8.
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            strings[i] = new String(items[i], StandardCharsets.UTF_8);
        }
        if (setting) {
            cb.onGetSettingsRes(code, res, strings);
        } else {
            cb.onScooterDataRes(code, res, strings);
        }
        return true;
    }

    /** The charger steps: status (3004, or the first step of a renewal), info (3003), renewal (3005). */
    private static boolean charger(ScooterBleThread thread, int opcode, byte[] p, IScooterDataCmdCallBack cb) {
        // A fresh ChargerStatus is made for each reply; nothing here is kept between replies.
        ChargerStatus status = new ChargerStatus();
        switch (opcode) {
            case OP_CHARGER_STATUS:
                status.parseChargerStatus(p);
                // Outside a renewal, a status reply answers a plain status request (3004, result
                // 0). During a renewal, a ready charger moves the thread on through handler
                // message 10007; one that is not ready ends the renewal with 3005 and result 103,
                // plus the status JSON.
                if (!thread.isRequestRenewTocken()) {
                    cb.onChargerCommandRes(3004, 0, new String[]{status.getChargerStatusJson()});
                } else if (status.isReadyToCharge()) {
                    thread.handler.sendEmptyMessage(10007);
                } else {
                    thread.stopRenewChargerToken();
                    cb.onChargerCommandRes(3005, 103, new String[]{status.getChargerStatusJson()});
                }
                return true;
            case OP_CHARGING_INFO:
                status.parseChargingInfo(p);
                cb.onChargerCommandRes(3003, 0, new String[]{status.getChargingInfoJson()});
                return true;
            case OP_CHARGER_TOKEN:
                // If the thread cannot parse the random number and encrypted data, the renewal
                // ends.
                return renewStep(thread, thread.parseRandomNumberAndEncryptedData(p), cb);
            case OP_CHARGER_INIT:
                // This step succeeds only if the result byte is 0, exchange data arrived earlier
                // and the server check passes. && short-circuits, so the server is not called when
                // either earlier test fails.
                return renewStep(thread, p[0] == 0 && thread.isGetExchangeData() && thread.verifyOnboardChargerData(), cb);
            case OP_CHARGER_KEY:
                // Only when the key step succeeds is the renewal reported as done: 3005, result 0,
                // with the exchange data.
                if (!renewStep(thread, p[0] == 0 && thread.verifyOnBoardChargerAck(), cb)) {
                    return false;
                }
                cb.onChargerCommandRes(3005, 0, new String[]{thread.getChargerExchangeData()});
                return true;
            default:
                // No callback is made for an unknown opcode.
                Logger.error("Parser drop: unknown opcode " + opcode);
                return false;
        }
    }

    /**
     * A failed step stops the renewal and reports 3005 with result 104 and no data. ok is returned
     * as the parse result.
     */
    private static boolean renewStep(ScooterBleThread thread, boolean ok, IScooterDataCmdCallBack cb) {
        if (!ok) {
            thread.stopRenewChargerToken();
            cb.onChargerCommandRes(3005, 104, null);
        }
        return ok;
    }
}
