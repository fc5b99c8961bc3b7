/*
 * Checks the home tab with an EZ2 meter already bound to this phone, covering the link's repeated
 * requests, the shown mileage and DCU version, and the lock button. asked counts the frames the
 * meter received that match a command's first two bytes, and the tests take those bytes from
 * KGCmdTable frames.
 */
package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertTrue;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.util.KGUtils;

import org.junit.Test;

import stubs.meter.Ez2MeterStandIn;

/** The home tab with an EZ2 meter bound to this phone (J19, J21). */
public class HomeEz2Test extends HomeTestBase {
    private final Ez2MeterStandIn meter = new Ez2MeterStandIn("C0:00:00:00:30:01");

    /**
     * The top bit of the first byte is masked, so 0x85 and 0x05 both count as 0x05; callers mask
     * their id0 the same way.
     */
    private int asked(int id0, int id1) {
        int n = 0;
        for (byte[] frame : meter.getReceived()) {
            if ((frame[0] & 0x7F) == id0 && (frame[1] & 0xFF) == id1) n++;
        }
        return n;
    }

    @Test // J19
    public void linkAsksErrorsWritesHistoryMileageAndFetchesTheDcuVersion() throws Exception {
        MainActivity main = home(EZ2, meter, true);
        waitLinked(main);
        byte[] error = KGCmdTable.ERROR.asRead().toFrame();
        // Two or more error reads show the request repeats rather than being sent once.
        waitUntil("error reads every second", () -> asked(error[0] & 0x7F, error[1] & 0xFF) >= 2);
        byte[] history = KGCmdTable.HISTROY_MILEAGE.asWrite(0).toFrame();
        // By the time the error reads repeat, the history-mileage write with argument 0 has been
        // sent at least once.
        assertTrue(asked(history[0] & 0x7F, history[1] & 0xFF) >= 1);
        waitUntil("the mileage", () -> text(main, R.id.text_view_mileage).equals(main.getString(R.string.home_mileage, "45.6")));
        // The DCU version fetched over the link is saved into the EZ2 settings.
        waitUntil("the DCU version", () -> !KGUtils.getEz2Setting().getDcuVersion().isEmpty());
        assertTrue(visible(main, R.id.text_view_ota_time));
    }

    @Test // J21
    public void lockButtonTogglesTheMetersLockAndShowsIt() throws Exception {
        MainActivity main = home(EZ2, meter, true);
        waitLinked(main);
        // A bound meter starts unlocked, so the click locks it.
        waitControl(main, R.id.text_view_lock, R.string.home_lock, R.string.home_state_off);
        click(main.findViewById(R.id.text_view_lock));
        waitUntil("the meter locked", meter::getLocked);
        waitControl(main, R.id.text_view_lock, R.string.home_lock, R.string.home_state_on);
    }
}
