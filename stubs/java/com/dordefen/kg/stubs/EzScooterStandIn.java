package com.dordefen.kg.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for an EZ scooter (a device that is not here). It is the GATT client of the phone's
 * GATT server (galmetia ScooterBleThread), linked through Robolectric's Bluetooth shadows: it
 * bonds when put in pairing mode, connects to the server that offers its service UUID, takes the
 * phone's 20-byte notifications (acknowledging each), answers POWER, DATA (INFO), SETTING and
 * change-key requests from the state it keeps, and writes 169 (power state) and 168 (error)
 * notifications when its state changes. Its answers are encrypted with the key it holds, which a
 * change-key (182) replaces.
 *
 * <p>Start: {@code s = new EzScooterStandIn("AB:CD:EF:01:23:45", key); s.enterPairingMode();}
 * then, once the phone has bonded and opened its server, {@code s.connect(server)}.
 * The server side of the key exchange (the stand-in server's GetEzChangeKey) seals the new key for it.
 * Runs only under Robolectric (the shadows are reached by reflection).
 */
public class EzScooterStandIn {
    private static final UUID RX_UUID = UUID.fromString("4C6ADB3F-D59E-4205-B691-C915B8274B46");

    private final String mac;
    private final BluetoothDevice device;
    /** A BLE link moves data only at its connection events, about this far apart (Android's default interval). */
    private static final long CONNECTION_INTERVAL_MS = 30;

    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<Integer, Long> settings = new HashMap<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    private Object serverShadow;
    private BluetoothGattCharacteristic rx;
    private int requestId = 0;
    private byte[] random;
    private volatile byte[] key;
    private volatile boolean locked = true;
    private volatile boolean trunkOpen = false;
    private final int battery = 76;
    private final float totalKm = 123.4f;
    private final float remainKm = 38.5f;
    private final List<String> errors = new ArrayList<>();

    /** key: the 16-byte key the scooter holds now (its factory key until a phone pairs). */
    public EzScooterStandIn(String mac, byte[] key) {
        this.mac = mac;
        this.key = key;
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        long[][] defaults = {{2010, 0}, {2012, 80}, {2025, 1}, {2026, 0}, {2039, 0}, {2134, 0}};
        for (long[] d : defaults) {
            settings.put((int) d[0], d[1]);
        }
    }

    // ---- the scooter's own state ----

    public boolean isLocked() {
        return locked;
    }

    public boolean isTrunkOpen() {
        return trunkOpen;
    }

    public synchronized Long setting(int code) {
        return settings.get(code);
    }

    public byte[] key() {
        return key;
    }

    /** The scooter accepts the phone's next bond request. */
    public void enterPairingMode() {
        call(shadow(device), "setCreatedBond", new Class[]{boolean.class}, true);
    }

    /** The rider turns the scooter on or off at the scooter; the phone is told by 169. */
    public void setPowerOn(boolean on) {
        radio.execute(() -> changeLock(!on));
    }

    /** The scooter finds errors; each goes out as a 168 notification [index, type, code]. */
    public void raiseErrors(int[][] typeCodes) {
        radio.execute(() -> {
            synchronized (this) {
                errors.clear();
            }
            for (int[] tc : typeCodes) {
                synchronized (this) {
                    errors.add("{\"Type\":" + tc[0] + ",\"Code\":" + tc[1] + ",\"Timestamp\":" + System.currentTimeMillis() + "}");
                }
                send(3, 168, new byte[]{(byte) errors.size(), (byte) tc[0], (byte) tc[1]}, true);
            }
        });
    }

    // ---- link ----

    /** Connects to the phone's server if it offers this scooter's service and the phone is bonded. */
    public boolean connect(BluetoothGattServer server) {
        BluetoothGattService service = server.getService(UUID.fromString("351AAF0F-0300-0000-0000-" + mac.replace(":", "")));
        if (service == null || device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        rx = service.getCharacteristic(RX_UUID);
        serverShadow = shadow(server);
        BluetoothGattServerCallback callback = (BluetoothGattServerCallback) call(serverShadow, "getGattServerCallback", new Class[0]);
        hearNotifications(server, callback);
        call(serverShadow, "notifyConnection", new Class[]{BluetoothDevice.class}, device);
        return true;
    }

    public void disconnect() {
        if (serverShadow != null) {
            radio.execute(() -> call(serverShadow, "notifyDisconnection", new Class[]{BluetoothDevice.class}, device));
        }
    }

    /** Plays the Bluetooth stack under the server: notifications reach this scooter, a connection interval later, and are acknowledged. */
    private void hearNotifications(BluetoothGattServer server, BluetoothGattServerCallback callback) {
        try {
            Field service = BluetoothGattServer.class.getDeclaredField("mService");
            service.setAccessible(true);
            Object stack = service.get(server);
            Class<?> gatt = Class.forName("android.bluetooth.IBluetoothGatt");
            Object radioLink = Proxy.newProxyInstance(gatt.getClassLoader(), new Class[]{gatt}, (p, m, args) -> {
                if (m.getName().equals("sendNotification")) {
                    byte[] chunk = ((byte[]) args[4]).clone();
                    radio.schedule(() -> {
                        callback.onNotificationSent(device, 0);
                        onChunk(chunk);
                    }, CONNECTION_INTERVAL_MS, TimeUnit.MILLISECONDS);
                    return 0;
                }
                return m.invoke(stack, args);
            });
            service.set(server, radioLink);
            Field serverIf = BluetoothGattServer.class.getDeclaredField("mServerIf");
            serverIf.setAccessible(true);
            serverIf.setInt(server, 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- packets (kind, opcode, u32 LE length, payload, XOR checksum) ----

    private void onChunk(byte[] chunk) {
        incoming.write(chunk, 0, chunk.length);
        byte[] buf = incoming.toByteArray();
        if (buf.length < 6) {
            return;
        }
        int size = (buf[2] & 0xFF) | (buf[3] & 0xFF) << 8 | (buf[4] & 0xFF) << 16 | (buf[5] & 0xFF) << 24;
        if (size < 0 || buf.length > 7 + size || buf[0] != 1) {
            incoming.reset();
            return;
        }
        if (buf.length < 7 + size) {
            return;
        }
        incoming.reset();
        byte x = 0;
        for (int i = 0; i < buf.length - 1; i++) {
            x ^= buf[i];
        }
        if (x == buf[buf.length - 1]) {
            onRequest(buf[1] & 0xFF, Arrays.copyOfRange(buf, 6, 6 + size));
        }
    }

    private synchronized void onRequest(int opcode, byte[] p) {
        int code = p.length >= 2 ? (p[0] & 0xFF) | (p[1] & 0xFF) << 8 : -1;
        switch (opcode) {
            case 0x10: { // power
                int action = p[0];
                boolean known = action == 0 || action == 1 || action == 2 || action == 6 || action == 7 || action == 14;
                send(2, 0x10, new byte[]{p[0], (byte) (known ? 0 : 1)}, true);
                if (action == 1 || action == 0 || action == 14) {
                    changeLock(action != 1);
                } else if (action == 2) {
                    trunkOpen = true;
                }
                break;
            }
            case 0x20: // data (INFO)
                if (code == 181) {
                    random = new byte[16];
                    rnd.nextBytes(random);
                    send(2, 0x20, values(code, 1, 2, Arrays.copyOf(random, 8), Arrays.copyOfRange(random, 8, 16)), false);
                } else if (code == 1002) {
                    send(2, 0x20, longs(code, 1, battery), true);
                } else if (code == 1003) {
                    send(2, 0x20, values(code, 1, 1, text(totalKm), text(remainKm)), true);
                } else if (code == 1004) {
                    byte[][] items = new byte[errors.size()][];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = errors.get(i).getBytes(StandardCharsets.UTF_8);
                    }
                    send(2, 0x20, values(code, 1, 1, items), true);
                } else if (code == 1005) {
                    send(2, 0x20, longs(code, 1, locked ? 2 : 1), true);
                } else if (code == 1100) {
                    send(2, 0x20, values(code, 1, 1, "EZ-SI 1.0".getBytes(StandardCharsets.UTF_8)), true);
                } else {
                    send(2, 0x20, longs(code, 0), true);
                }
                break;
            case 0x30: // setting read
                send(2, 0x30, settings.containsKey(code) ? longs(code, 1, settings.get(code)) : longs(code, 0), true);
                break;
            case 0x31: { // setting write
                boolean known = settings.containsKey(code) && p.length >= 7;
                if (known) {
                    settings.put(code, (long) ((p[3] & 0xFF) | (p[4] & 0xFF) << 8 | (p[5] & 0xFF) << 16 | p[6] << 24));
                }
                send(2, 0x31, new byte[]{p[0], p[1], (byte) (known ? 0 : 1)}, true);
                break;
            }
            case 182: { // change key
                byte[] newKey = unseal(p);
                if (newKey != null) {
                    key = newKey;
                }
                send(2, 182, new byte[]{(byte) (newKey != null ? 0 : 1)}, false);
                break;
            }
            default: // this model has no on-board charger and no sound patterns
                break;
        }
    }

    private void changeLock(boolean nowLocked) {
        if (locked != nowLocked) {
            locked = nowLocked;
            send(3, 169, new byte[]{(byte) (nowLocked ? 0 : 1)}, true);
        }
    }

    private static byte[] longs(int code, int res, long... v) {
        byte[] out = new byte[5 + v.length * 4];
        out[0] = (byte) code;
        out[1] = (byte) (code >> 8);
        out[2] = (byte) res;
        out[4] = (byte) v.length;
        for (int i = 0; i < v.length; i++) {
            for (int b = 0; b < 4; b++) {
                out[5 + i * 4 + b] = (byte) (v[i] >> (8 * b));
            }
        }
        return out;
    }

    private static byte[] text(float km) {
        return String.valueOf(km).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] values(int code, int res, int format, byte[]... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(code);
        out.write(code >> 8);
        out.write(res);
        out.write(format);
        out.write(items.length);
        for (byte[] item : items) {
            out.write(item.length);
            out.write(item, 0, item.length);
        }
        return out.toByteArray();
    }

    /** Writes one packet to the phone's RX characteristic in 20-byte pieces. */
    private void send(int kind, int opcode, byte[] payload, boolean secret) {
        try {
            if (secret) {
                kind |= 0x80;
                byte[] nonce = new byte[12];
                rnd.nextBytes(nonce);
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
                c.updateAAD(new byte[]{(byte) kind, (byte) opcode});
                byte[] sealed = c.doFinal(payload);
                payload = Arrays.copyOf(nonce, 12 + sealed.length);
                System.arraycopy(sealed, 0, payload, 12, sealed.length);
            }
            byte[] packet = new byte[7 + payload.length];
            packet[0] = (byte) kind;
            packet[1] = (byte) opcode;
            for (int b = 0; b < 4; b++) {
                packet[2 + b] = (byte) (payload.length >> (8 * b));
            }
            System.arraycopy(payload, 0, packet, 6, payload.length);
            for (int i = 0; i < packet.length - 1; i++) {
                packet[packet.length - 1] ^= packet[i];
            }
            for (int pos = 0; pos < packet.length; pos += 20) {
                byte[] piece = Arrays.copyOfRange(packet, pos, Math.min(packet.length, pos + 20));
                call(serverShadow, "notifyOnCharacteristicWriteRequest",
                        new Class[]{BluetoothDevice.class, int.class, BluetoothGattCharacteristic.class, Boolean.class, Boolean.class, int.class, byte[].class},
                        device, ++requestId, rx, false, false, 0, piece);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- key exchange ----

    /** The new key, if the token opens with the key held now and carries the random just sent. */
    private byte[] unseal(byte[] token) {
        if (random == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = c.doFinal(token);
            boolean fresh = plain.length == random.length + 16 && Arrays.equals(Arrays.copyOf(plain, random.length), random);
            return fresh ? Arrays.copyOfRange(plain, random.length, plain.length) : null;
        } catch (Exception e) {
            return null;
        } finally {
            random = null;
        }
    }

    // ---- Robolectric shadows, reached by reflection (they are not on the app's class path) ----

    private static Object shadow(Object real) {
        try {
            return Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, real);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the EZ scooter stand-in runs only under Robolectric", e);
        }
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
