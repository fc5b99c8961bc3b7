/*
 * Feeds hand-built reply packets to ScooterCommandParser.parseResponseData with a real
 * ScooterBleThread. It checks which packets are refused, which are buffered and which reach the
 * callback. The callback is a dynamic proxy that logs each call as its method name plus its
 * arguments, so one list shows both whether and how a reply was delivered. Packets carry a kind,
 * an opcode, a length, the payload and a checksum from the parser's own method. Sealed packets add
 * AES-GCM with the kind and opcode as associated data. After each test the thread is released.
 */
package galmetia.com.scooterblethd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Error paths of the packet codec: what the parser refuses, and that it recovers afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ScooterCommandParserTest {
    private static final byte[] STATUS_OFF = {(byte) 0xED, 0x03, 1, 0, 1, 2, 0, 0, 0}; // 1005, res 1, longs [2]
    private final List<String> calls = new ArrayList<>();
    private final IScooterDataCmdCallBack cb = (IScooterDataCmdCallBack) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{IScooterDataCmdCallBack.class},
            (p, m, a) -> m.getDeclaringClass() == Object.class ? m.invoke(calls, a) : !calls.add(m.getName() + Arrays.deepToString(a)));
    private final ScooterBleThread thread = new ScooterBleThread(RuntimeEnvironment.getApplication(), "parserTest");

    @After
    public void tearDown() {
        thread.releaseAll();
    }

    private static byte[] packet(int kind, int opcode, byte[] payload) {
        // Seven framing bytes: kind, opcode, a four-byte length at bytes 2–5, the payload from
        // byte 6, and the checksum last. Only the two low length bytes are filled. A 9-byte
        // payload makes a 16-byte packet.
        byte[] p = new byte[7 + payload.length];
        p[0] = (byte) kind;
        p[1] = (byte) opcode;
        p[2] = (byte) payload.length;
        p[3] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, p, 6, payload.length);
        p[p.length - 1] = ScooterCommandParser.checksum(p, p.length - 1);
        return p;
    }

    private static byte[] sealed(byte[] key, int kind, int opcode, byte[] payload) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // The 12 bytes before the body in withNonce stay zero, the same nonce given here, so the
        // receiver reads the nonce used for sealing from the packet. The tag is 128 bits.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, new byte[12]));
        // Making the kind and opcode associated data ties the tag to them; the moved-opcode case
        // relies on this.
        c.updateAAD(new byte[]{(byte) kind, (byte) opcode});
        byte[] body = c.doFinal(payload);
        byte[] withNonce = new byte[12 + body.length];
        System.arraycopy(body, 0, withNonce, 12, body.length);
        return packet(kind, opcode, withNonce);
    }

    private boolean parse(byte[] chunk) {
        return ScooterCommandParser.parseResponseData(thread, chunk, cb);
    }

    @Test
    public void brokenPacketsAreDroppedAndTheNextOneIsRead() {
        byte[] good = packet(2, 0x20, STATUS_OFF);
        byte[] badSum = good.clone();
        // Flipping the lowest bit of the checksum is enough to fail the check.
        badSum[badSum.length - 1] ^= 1;
        assertFalse(parse(badSum));
        assertFalse(parse(packet(1, 0x20, STATUS_OFF)));                 // a request kind is no reply
        assertFalse(parse(new byte[]{2, 0x20, (byte) 0x88, 0x13, 0, 0})); // 5000-byte payload
        assertFalse(parse(Arrays.copyOf(good, good.length + 3)));        // more bytes than declared
        assertFalse(parse(packet(2, 0x20, new byte[]{(byte) 0x4C, 0x04, 1, 1, 2, 9, 'x'}))); // string item cut short
        assertTrue(calls.isEmpty());

        // The first 7 bytes of a split packet are accepted and kept; nothing is delivered until
        // the rest arrives.
        assertTrue(parse(Arrays.copyOf(good, 7)));
        assertTrue(calls.isEmpty());
        // The second half completes the 16-byte packet. The refused packets before it left no
        // bytes behind to spoil it.
        assertTrue(parse(Arrays.copyOfRange(good, 7, good.length)));
        assertEquals(Arrays.asList("onScooterDataRes[1005, 1, [2]]"), calls);
    }

    @Test
    public void onceKeyedOnlyPacketsSealedWithThatKeyCount() throws Exception {
        byte[] key = "0123456789abcdef".getBytes();
        // 0x82 is kind 2 with the 0x80 bit set, the marking a sealed packet carries.
        assertFalse(parse(sealed(key, 0x82, 0x20, STATUS_OFF)));          // no key yet
        thread.setupKeyDevice(key);
        assertFalse(parse(sealed("fedcba9876543210".getBytes(), 0x82, 0x20, STATUS_OFF)));
        assertFalse(parse(packet(2, 0x20, STATUS_OFF)));                 // plain after the exchange
        byte[] moved = sealed(key, 0x82, 0x20, STATUS_OFF);
        moved[1] = 0x31;                                                 // the tag binds the opcode
        // The checksum is recomputed after the change, so only the GCM tag can refuse the packet.
        moved[moved.length - 1] = ScooterCommandParser.checksum(moved, moved.length - 1);
        assertFalse(parse(moved));
        assertTrue(calls.isEmpty());

        assertTrue(parse(packet(2, 182, new byte[]{0})));                // key-exchange reply may be plain
        // A sealed packet of kind 0x83 is delivered as a notification with its opcode and payload.
        assertTrue(parse(sealed(key, 0x83, 169, new byte[]{0})));
        assertEquals(Arrays.asList("onScooterCommandRes[182, 0]", "onNotification[169, [0]]"), calls);
    }

    @Test
    public void versionReplyCountsOnlyWhenAskedFor() {
        byte[] version = packet(2, 0x20, new byte[]{0x4C, 0x04, 1, 1, 1, 2, 'v', '1'});
        assertFalse(parse(version));
        // pendingCommands records that 1100 was asked for. One reply uses it up, so the same reply
        // a second time is refused.
        thread.pendingCommands.add(1100);
        assertTrue(parse(version));
        assertFalse(parse(version));
        assertEquals(Arrays.asList("onScooterDataRes[1100, 1, [v1]]"), calls);
    }

    @Test
    public void buildersRefuseWhatAPacketCannotCarry() {
        // Each builder returns null here: 1005 as a setting read, a value needing more than 32
        // bits, a code above 65535, and an empty token.
        assertNull(ScooterCommandParser.genGetSettingCmd(1005));
        assertNull(ScooterCommandParser.genSetSettingCmd(2012, 1L << 40));
        assertNull(ScooterCommandParser.genCmdByCode(70000));
        assertNull(ScooterCommandParser.genChargerSetTokenCmd(new byte[0]));
        assertFalse(thread.setSettings(2012, 1));                         // and nothing goes out unlinked
    }
}
