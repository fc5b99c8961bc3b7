/*
 * Runs the EZ link through a real EZBleService controller against EzScooterStandIn and KgServer.
 * Setup starts the server, enables Bluetooth, grants permissions, saves the chosen scooter,
 * creates the service and meter, and subscribes a queue to every meter reply. Tests first call
 * pair(), then write commands to the meter's writeSubject and take matching replies from the queue
 * with reply(), which drains the main looper between polls. The scooter connects to the phone's
 * GATT server, which is read by reflection from the service's main Bluetooth thread. Teardown
 * waits for the link to drop before destroying the service and stopping the server.
 */
package com.dordefen.kg.ble.ez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.os.Looper;

import com.dordefen.kg.ble.ez.ezcmd.EZCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZInfoCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZMainCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.stubs.EzScooterStandIn;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.KgServer;

/** The EZ link as the app runs it: EZMeter and EZBleService against the EZ scooter and SSO stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class EZBleServiceTest {
    /**
     * Key under which the bound code is stored and looked up.
     */
    private static final String VIN = "RFEZ00000000001";
    /**
     * Holds every meter reply since setup; reply() drops the ones it passes over, so each reply
     * can be read only once.
     */
    private final LinkedBlockingQueue<EZResponseCmd> replies = new LinkedBlockingQueue<>();
    private final Scooter chosen = new Scooter();
    private ServiceController<EZBleService> controller;
    private EzScooterStandIn scooter;
    private EZMeter meter;

    @Before
    public void setUp() throws Exception {
        System.setProperty(KGClientCreator.SERVER, KgServer.start(0).baseUrl());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);  // RxBleClient READY
        chosen.meterType = 3;   // EZ scooter S-2001 of the seed, whose key is 00112233...EEFF
        chosen.vin = VIN;
        chosen.ecu_mac = "C00000002001";
        chosen.scooter_id = "S-2001";
        // Starts empty so the first pairing goes through the key exchange; j34 later copies the
        // saved bound code into it.
        chosen.bonding_info = "";
        SSOUtils.saveChooseScooter(chosen);
        // The scooter's address is ecu_mac with colons added, C00000002001 becoming
        // C0:00:00:00:20:01.
        scooter = new EzScooterStandIn("C0:00:00:00:20:01", new byte[]{0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77,
                (byte) 0x88, (byte) 0x99, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF});
        controller = Robolectric.buildService(EZBleService.class).create();
        meter = new EZMeter();
        // Subscribes before any link so no reply is missed.
        meter.readObservable().subscribe(replies::add);
    }

    @After
    public void tearDown() throws Exception {
        scooter.disconnect();    // let the service see the link go before it ends: its state is static
        await(() -> !meter.isConnectOn(), "link closed");
        controller.destroy();
        System.clearProperty(KGClientCreator.SERVER);
        KgServer.stop();
    }

    private void await(BooleanSupplier done, String what) throws Exception {
        // Up to 200 rounds of idling and 50 ms sleeps, about 10 s, before the named condition is
        // asserted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private EZResponseCmd reply(int cmd) throws Exception {
        // Up to 200 polls of at most 50 ms each; replies with other command numbers are dropped,
        // so two replies with the same number are read in the order they came.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            EZResponseCmd r = replies.poll(50, TimeUnit.MILLISECONDS);
            if (r != null && r.getCmd() == cmd) {
                return r;
            }
        }
        throw new AssertionError("no reply to " + cmd);
    }

    private BluetoothGattServer phoneServer() throws Exception {
        // Reads the private gattServer field of the service's main Bluetooth thread.
        Field server = galmetia.com.scooterblethd.ScooterBleThread.class.getDeclaredField("gattServer");
        server.setAccessible(true);
        return (BluetoothGattServer) server.get(controller.get().mainBleThread);
    }

    /** The bind screen's connect: bond, scooter joins, key exchange through SSO, ALL_READY. */
    private void pair() throws Exception {
        // The scooter must be in pairing mode before the connect request, and it can only join the
        // phone's server once the service reports paired and started.
        scooter.enterPairingMode();
        EZBleService.tryConnection(true);
        await(() -> controller.get().mainBleThread.isPaired() && controller.get().mainBleThread.isBleStart(), "bonded");
        assertTrue(scooter.connect(phoneServer()));
        await(meter::isConnectOn, "ALL_READY");
        // Pairing counts as finished only once the bound code from the key exchange has been
        // saved.
        await(() -> !KGUtils.getBoundCode(VIN).isEmpty(), "bound code saved");
    }

    @Test
    public void j34_firstPairingExchangesKeyThenReconnectsWithStoredKey() throws Exception {
        pair();
        assertTrue(KGUtils.isKeyDeviceExists(VIN));
        chosen.bonding_info = KGUtils.getBoundCode(VIN);   // as the account refresh brings it
        SSOUtils.saveChooseScooter(chosen);

        // Drops and restores the link; the reconnect has to reach ALL_READY using the stored key.
        scooter.disconnect();
        await(() -> !meter.isConnectOn(), "link lost");
        assertTrue(scooter.connect(phoneServer()));
        await(meter::isConnectOn, "ALL_READY again");
        meter.writeSubject().onNext(EZInfoCmd.INFO_STATUS);
        assertEquals(Long.valueOf(2), reply(1005).getData());   // sealed with the stored key
        assertEquals(chosen.bonding_info, KGUtils.getBoundCode(VIN)); // no second exchange
    }

    @Test
    public void j35_commandsAndTimeout() throws Exception {
        pair();
        // The main command is answered with status 1005, reporting 1, and the scooter ends up
        // unlocked.
        meter.writeSubject().onNext(new EZMainCmd((byte) 5));
        assertEquals(Long.valueOf(1), reply(1005).getData());
        assertFalse(scooter.isLocked());
        // This command's effect is checked on the scooter, since no reply to it is read.
        meter.writeSubject().onNext(new EZMainCmd((byte) 3));
        await(scooter::isTrunkOpen, "trunk open");
        meter.writeSubject().onNext(EZSettingCmd.SETTING_RECHARGE.asWrite(90));
        // The write is acknowledged under 2012 without error, and the read that follows returns
        // the written 90.
        EZResponseCmd written = reply(2012);
        assertTrue(written.isWrite() && !written.isError());
        meter.writeSubject().onNext(EZSettingCmd.SETTING_RECHARGE);
        assertEquals(Long.valueOf(90), reply(2012).getData());
        meter.writeSubject().onNext(EZInfoCmd.INFO_BATTERY);
        assertEquals(Long.valueOf(76), reply(1002).getData());

        meter.writeSubject().onNext(new EZCmd(EZCmd.Type.CHARGE, 3003, true, null)); // this scooter never answers
        // The error reply has to appear within reply()'s polling window for this to pass.
        assertTrue(reply(3003).isError());
    }

    @Test
    public void j36_powerAndErrorNotifications() throws Exception {
        pair();
        // Power changes arrive as status 1005 reports: 1 when on, 2 when off.
        scooter.setPowerOn(true);
        assertEquals(Long.valueOf(1), reply(1005).getData());
        scooter.setPowerOn(false);
        assertEquals(Long.valueOf(2), reply(1005).getData());
        // Each raise is reported under 99999; the first report carries 1 text and the second
        // carries 2.
        scooter.raiseErrors(new int[][]{{0x11, 0x02}, {0x27, 0x05}});
        assertEquals(1, reply(99999).getTexts().length);
        assertEquals(2, reply(99999).getTexts().length);
    }
}
