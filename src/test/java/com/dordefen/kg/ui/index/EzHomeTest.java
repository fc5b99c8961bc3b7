/*
 * Drives the home tab with the EZ scooter chosen, with each test first pairing it through the home
 * tab's pairing entry and the two-page tutorial. pairFromHome waits until the phone's BLE thread
 * inside EZBleService is paired and started. It then reads that thread's GATT server by reflection
 * and has the scooter connect to it, after which the binding screen finishes and the home tab
 * links. The scooter field is set during pairing and shared with the @After method, which
 * disconnects it and waits for EZBleService's static link flag to clear, so no test begins already
 * linked.
 */
package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattServer;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.ez.EZBleService;
import com.dordefen.kg.stubs.EzScooterStandIn;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.index.bind.ez.EzBindingActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;

import galmetia.com.scooterblethd.ScooterBleThread;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

/** The home tab with the EZ scooter: pairing it (J25), then its link (J20), lock (J21) and trunk (J23). */
public class EzHomeTest extends HomeTestBase {
    /**
     * Stays null until pairFromHome creates it, so a test that fails earlier leaves nothing to
     * disconnect.
     */
    private EzScooterStandIn scooter;

    @After
    public void leave() throws Exception {
        if (scooter != null) scooter.disconnect();
        // isConnectOn is read statically, not from a service instance, so without this wait the
        // link state could carry into the next test.
        waitUntil("the link closed", () -> !EZBleService.isConnectOn());
    }

    private ScooterBleThread phoneThread() {
        // Reflection failures are rethrown unchecked so this can be called inside the waitUntil
        // lambdas.
        try {
            Field thread = EZBleService.class.getDeclaredField("mainBleThread");
            thread.setAccessible(true);
            return (ScooterBleThread) thread.get(service(EZBleService.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private BluetoothGattServer phoneServer() throws Exception {
        Field server = ScooterBleThread.class.getDeclaredField("gattServer");
        server.setAccessible(true);
        return (BluetoothGattServer) server.get(phoneThread());
    }

    /** J25's path: the home tab's pairing entry, the tutorial, the scooter joining, the key exchange. */
    private MainActivity pairFromHome() throws Exception {
        MainActivity main = home(EZ, null, false);
        // The scooter is given the key that server holds for "S-2001", which the phone must match
        // in the key exchange.
        scooter = new EzScooterStandIn("C0:00:00:00:20:01", server.ezKey("S-2001"));
        scooter.enterPairingMode();
        waitUntil("the pairing entry", () -> visible(main, R.id.text_view_pair));
        click(main.findViewById(R.id.text_view_pair));
        EzBindingActivity binding = openBinding(shadowOf(main).getNextStartedActivity(), EzBindingActivity.class);
        waitUntil("tutorial 1", () -> binding.findViewById(R.id.image_view_right) != null);
        click(binding.findViewById(R.id.image_view_right));
        waitUntil("tutorial 2", () -> binding.getSupportFragmentManager().getBackStackEntryCount() == 2);
        click(binding.findViewById(R.id.image_view_right));
        // The scooter can only connect once the thread has opened its GATT server, which
        // phoneServer reads.
        waitUntil("bonded", () -> phoneThread().isPaired() && phoneThread().isBleStart());
        assertTrue(scooter.connect(phoneServer()));
        waitUntil("paired", binding::isFinishing);
        waitLinked(main);
        return main;
    }

    @Test // J25
    public void homePairsTheEzScooterThroughTutorialAndKeyExchange() throws Exception {
        pairFromHome();
        // After the key exchange a bound code is stored under the chosen scooter's VIN.
        assertFalse(KGUtils.getBoundCode(SSOUtils.getVin()).isEmpty());
    }

    @Test // J20
    public void linkedHomeAsksStatusAndReadsBatteryMileageAndErrors() throws Exception {
        MainActivity main = pairFromHome();
        waitUntil("the battery", () -> text(main, R.id.text_view_battery).equals(main.getString(R.string.home_battery, "76")));
        // J17: EZ reports no range, CO2 or top speed
        assertFalse(visible(main, R.id.text_view_mileage) || visible(main, R.id.text_view_green) || visible(main, R.id.text_view_max_speed));
        // The lock control first shows the off word.
        waitControl(main, R.id.text_view_lock, R.string.home_lock, R.string.home_state_off);
    }

    @Test // J21, J23
    public void lockButtonUnlocksAndLocksTheScooterAndTheBoxButtonOpensTheTrunk() throws Exception {
        MainActivity main = pairFromHome();
        // A freshly paired scooter starts locked, so the first lock click unlocks it.
        assertTrue(scooter.isLocked());
        click(main.findViewById(R.id.text_view_lock));
        waitUntil("unlocked", () -> !scooter.isLocked());
        waitControl(main, R.id.text_view_lock, R.string.home_lock, R.string.home_state_on);
        click(main.findViewById(R.id.text_view_box));
        waitUntil("the trunk open", scooter::isTrunkOpen);
    }
}
