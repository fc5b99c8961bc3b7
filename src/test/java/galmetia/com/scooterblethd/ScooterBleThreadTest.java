package galmetia.com.scooterblethd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.RuntimeEnvironment;

import com.dordefen.kg.stubs.EzScooterStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The phone-side GATT server library against the EZ scooter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScooterBleThreadTest {
    private static final String MAC = "AB:CD:EF:01:23:45";
    private static final byte[] SECRET = "factory key 0001".getBytes();
    private final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    private final IScooterDataCmdCallBack callback = (IScooterDataCmdCallBack) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{IScooterDataCmdCallBack.class},
            (p, m, args) -> m.getDeclaringClass() == Object.class ? m.invoke(events, args)
                    : !events.add(new Object[]{m.getName(), args == null ? new Object[0] : args}));
    private ScooterBleThread thread;
    private EzScooterStandIn scooter;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        thread = new ScooterBleThread(RuntimeEnvironment.getApplication(), "ScoterBLEThd");
        assertTrue(thread.setup(MAC, callback, "emoving"));
        scooter = new EzScooterStandIn(MAC, SECRET);
    }

    @After
    public void tearDown() {
        thread.releaseAll();
    }

    /** The arguments of the next callback of that name, as text; other callbacks are skipped. */
    private String await(String name) throws InterruptedException {
        for (Object[] e; (e = events.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (e[0].equals(name)) {
                return Arrays.deepToString((Object[]) e[1]);
            }
        }
        throw new AssertionError("no " + name);
    }

    private Object[] awaitArgs(String name) throws InterruptedException {
        for (Object[] e; (e = events.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (e[0].equals(name)) {
                return (Object[]) e[1];
            }
        }
        throw new AssertionError("no " + name);
    }

    /** First pairing: bond, connect, 181 random, the server seals a new key, 182 installs it. */
    private byte[] pairAndExchangeKey() throws InterruptedException {
        scooter.enterPairingMode();
        assertTrue(thread.doPair());
        assertEquals("[0]", await("onPairRes"));
        assertTrue(thread.isPaired() && thread.isBleStart());
        assertTrue(scooter.connect(thread.gattServer));
        await("onConnect");
        assertTrue(thread.getScooterData(181));
        byte[][] halves = (byte[][]) awaitArgs("onScooterDataRes")[2];
        byte[] random = new byte[halves[0].length + halves[1].length];
        System.arraycopy(halves[0], 0, random, 0, halves[0].length);
        System.arraycopy(halves[1], 0, random, halves[0].length, halves[1].length);
        byte[] newKey = "0123456789abcdef".getBytes();
        assertTrue(thread.setScooterChangeKey(182, EzScooterStandIn.sealKey(SECRET, random, newKey), newKey));
        assertEquals("[182, 0]", await("onScooterCommandRes"));
        assertArrayEquals(newKey, scooter.key());
        return newKey;
    }

    @Test
    public void j34_pairsExchangesKeyAndReconnectsWithStoredKey() throws Exception {
        byte[] key = pairAndExchangeKey();
        assertTrue(thread.getScooterData(1005));
        assertEquals("[1005, 1, [2]]", await("onScooterDataRes"));

        scooter.disconnect();
        await("onDisConnect");
        assertFalse(thread.isScooterConnected());
        assertFalse(thread.getScooterData(1002));
        thread.releaseAll();

        thread = new ScooterBleThread(RuntimeEnvironment.getApplication(), "ScoterBLEThd");
        assertTrue(thread.setup(MAC, callback, "emoving") && thread.isPaired());
        assertTrue(thread.startBle());
        for (int i = 0; i < 50 && !thread.isBleStart(); i++) {
            Thread.sleep(100);
        }
        assertTrue(thread.setupKeyDevice(key));
        assertTrue(scooter.connect(thread.gattServer));
        await("onConnect");
        assertTrue(thread.getScooterData(1002));
        assertEquals("[1002, 1, [76]]", await("onScooterDataRes"));
    }

    @Test
    public void j35_mainInfoAndSettingCommands() throws Exception {
        pairAndExchangeKey();
        assertTrue(thread.unlock());
        assertEquals("[169, [1]]", await("onNotification"));
        assertFalse(scooter.isLocked());
        assertTrue(thread.getScooterData(1005));
        assertEquals("[1005, 1, [1]]", await("onScooterDataRes"));
        assertTrue(thread.getScooterData(1003));
        assertEquals("[1003, 1, [123.4, 38.5]]", await("onScooterDataRes"));
        assertTrue(thread.openTrunk());
        assertTrue(thread.lock());
        assertEquals("[169, [0]]", await("onNotification"));
        assertTrue(scooter.isLocked() && scooter.isTrunkOpen());

        assertTrue(thread.getSettings(2012));
        assertEquals("[2012, 1, [2012, 80]]", await("onGetSettingsRes"));
        assertTrue(thread.setSettings(2012, 90));
        assertEquals("[2012, 0]", await("onSetSettingsRes"));
        assertEquals(Long.valueOf(90), scooter.setting(2012));
        assertTrue(thread.setSettings(2999, 1));
        assertEquals("[2999, 1]", await("onSetSettingsRes"));
    }

    @Test
    public void j36_powerAndErrorNotifications() throws Exception {
        pairAndExchangeKey();
        scooter.setPowerOn(true);
        assertEquals("[169, [1]]", await("onNotification"));
        scooter.setPowerOn(false);
        assertEquals("[169, [0]]", await("onNotification"));
        scooter.raiseErrors(new int[][]{{0x11, 0x02}, {0x27, 0x05}});
        assertEquals("[168, [1, 17, 2]]", await("onNotification"));
        assertEquals("[168, [2, 39, 5]]", await("onNotification"));
        assertTrue(thread.getScooterData(1004));
        assertTrue(await("onScooterDataRes").matches("\\[1004, 1, \\[\\{\"Type\":17,\"Code\":2,.*\\}, \\{\"Type\":39,.*\\}\\]\\]"));
    }
}
