/*
 * Checks the home tab with a KG meter already bound to this phone. It covers the dashboard values,
 * the request pattern, a raised warning and the lock, flash and box buttons. Each test waits for
 * the link before acting, and the meter object records every frame it receives and exposes its
 * lock, flash and box states. asked counts the received frames whose first two bytes exactly equal
 * a command's frame.
 */
package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.kgcmd.KGCommand;
import com.dordefen.kg.ui.MainActivity;

import org.junit.Test;

import stubs.meter.KgMeterStandIn;

/** The home tab with a KG meter bound to this phone (J17, J18, J21-J23). */
public class HomeKgTest extends HomeTestBase {
    private final KgMeterStandIn meter = new KgMeterStandIn("C0:00:00:00:10:01", "KG-METER");

    /**
     * The match is exact, with no masking of either byte.
     */
    private int asked(KGCommand command) {
        int n = 0;
        for (byte[] frame : meter.getReceived()) {
            if (frame[0] == command.toFrame()[0] && frame[1] == command.toFrame()[1]) n++;
        }
        return n;
    }

    @Test // J17, J18
    public void dashboardShowsTheMetersValuesAndARaisedErrorAsTheWarningBanner() throws Exception {
        MainActivity main = home(KG, meter, true);
        waitLinked(main);
        waitUntil("the mileage", () -> text(main, R.id.text_view_mileage).equals(main.getString(R.string.home_mileage, "45.6")));
        assertTrue(text(main, R.id.text_view_max_speed).contains("45"));
        waitUntil("error reads every second", () -> asked(KGCmdTable.ERROR.asRead()) >= 2);
        // The wait is for a count of exactly one, so a second Wi-Fi read before the check makes it
        // time out.
        waitUntil("the Wi-Fi read", () -> asked(KGCmdTable.WIFI_SETTING_ALL.asRead()) == 1);
        // The version read is expected to have been sent at least once by now.
        assertTrue(asked(KGCmdTable.VERSION.asRead()) >= 1);

        // Raising a warning with first byte 8 must make the home tab show its warning banner,
        // found by tv_content.
        meter.setWarnings(new byte[]{8, 0, 0, 0});
        waitUntil("the warning banner", () -> main.findViewById(R.id.tv_content) != null);
    }

    @Test // J21
    public void lockButtonLocksTheMeterAndShowsItThenUnlocks() throws Exception {
        MainActivity main = home(KG, meter, true);
        waitLinked(main);
        click(main.findViewById(R.id.text_view_lock));
        waitUntil("the meter locked", meter::getLocked);
        waitControl(main, R.id.text_view_lock, R.string.home_lock, R.string.home_state_on);
        click(main.findViewById(R.id.text_view_lock));
        waitUntil("the meter unlocked", () -> !meter.getLocked());
        waitControl(main, R.id.text_view_lock, R.string.home_lock, R.string.home_state_off);
    }

    @Test // J22
    public void flashButtonFlashesTheLightForAMoment() throws Exception {
        MainActivity main = home(KG, meter, true);
        waitLinked(main);
        click(main.findViewById(R.id.text_view_flash));
        waitUntil("the light flashed", meter::getFlashOn);
        // The flash control ends on the off word, as the light goes back off after the flash.
        waitControl(main, R.id.text_view_flash, R.string.home_flash, R.string.home_state_off);
    }

    @Test // J23
    public void boxButtonOpensTheClosedSeatBoxOnly() throws Exception {
        MainActivity main = home(KG, meter, true);
        waitLinked(main);
        // The box starts closed, so the click opens it.
        assertFalse(meter.getBoxOpen());
        click(main.findViewById(R.id.text_view_box));
        waitUntil("the box open", meter::getBoxOpen);
        waitControl(main, R.id.text_view_box, R.string.home_box, R.string.home_state_on);
    }
}
