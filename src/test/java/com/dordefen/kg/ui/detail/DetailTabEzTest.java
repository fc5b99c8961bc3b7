/*
 * Robolectric tests of the detail tab for the member's scooter whose meter is EZMeter-based,
 * linked to an EzScooterStandIn over Bluetooth. openDetail signs in and picks the second saved
 * scooter. It then opens the detail page and creates the EZBleService from the intent the tab
 * issued. Next it pairs the scooter, reaches the service's BLE thread and GATT server by
 * reflection, and connects the scooter to it. Each test then selects a page by its tab title,
 * pushes an info command into EZMeter's write subject, and waits for the page's cards to show the
 * scooter's reply. unpair runs after each test.
 */
package com.dordefen.kg.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattServer;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.ez.EZBleService;
import com.dordefen.kg.ble.ez.EZMeter;
import com.dordefen.kg.ble.ez.ezcmd.EZInfoCmd;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.stubs.EzScooterStandIn;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.detail.log.EZLogFragment;
import com.dordefen.kg.ui.detail.overview.EZOverviewFragment;
import com.dordefen.kg.ui.detail.warning.EZWarningFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import galmetia.com.scooterblethd.ScooterBleThread;

/** MainActivity's detail tab on the seed member's EZ scooter, paired with its stand-in (J51-J53). */
public class DetailTabEzTest extends AppTestBase {
    /**
     * Used to read whether the link is up and to send info commands; the tests expect both to act
     * on the link that the service opens.
     */
    private final EZMeter ez = new EZMeter();
    private EzScooterStandIn scooter;
    private ServiceController<EZBleService> service;
    private InfoMainFragment detail;

    /**
     * The scooter disconnects first and the test waits for the link to report closed before the
     * service is destroyed. The wait also runs when openDetail failed before creating the scooter.
     */
    @After
    public void unpair() throws Exception {
        if (scooter != null) scooter.disconnect();
        waitUntil("link closed", () -> !ez.isConnectOn());
        if (service != null) service.destroy();
    }

    /** Opens the detail tab on the EZ scooter and pairs with it as the bind screen does. */
    private void openDetail() throws Exception {
        phoneReady();
        signIn("0912345678", "abc12345");
        // Index 1 is the second scooter in the member's saved list; the assertion fails fast if
        // that scooter does not use an EZ meter.
        Scooter chosen = SSOUtils.getScooters(app).get(1);
        assertTrue(chosen.isEZMeter());
        SSOUtils.saveChooseScooter(chosen);
        // The regex puts a colon after each pair of characters except the last, so "A1B2C3"
        // becomes "A1:B2:C3".
        scooter = new EzScooterStandIn(chosen.ecu_mac.replaceAll("(..)(?!$)", "$1:"), server.ezKey(chosen.scooter_id));
        MainActivity main = launch();
        BottomNavigationView pages = main.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < pages.getMenu().size(); i++) {
            if (main.getString(R.string.detail_page_title).contentEquals(pages.getMenu().getItem(i).getTitle())) {
                pages.setSelectedItemId(pages.getMenu().getItem(i).getItemId());
            }
        }
        ShadowLooper.idleMainLooper();
        detail = child(main.getSupportFragmentManager(), InfoMainFragment.class);
        // Robolectric records startService instead of running it, so the test takes the recorded
        // intent, checks its target, and only calls create() on the service.
        Intent start = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(EZBleService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(EZBleService.class, start).create();
        // The scooter must accept pairing before tryConnection starts the bond.
        scooter.enterPairingMode();
        EZBleService.tryConnection(true);
        // mainBleThread is private to EZBleService and is read by reflection, so renaming that
        // field breaks this setup.
        Field thread = EZBleService.class.getDeclaredField("mainBleThread");
        thread.setAccessible(true);
        ScooterBleThread phone = (ScooterBleThread) thread.get(service.get());
        // The GATT server is read only after bonding and BLE start, since the scooter connects to
        // that server.
        waitUntil("bonded", () -> phone.isPaired() && phone.isBleStart());
        Field gatt = ScooterBleThread.class.getDeclaredField("gattServer");
        gatt.setAccessible(true);
        assertTrue(scooter.connect((BluetoothGattServer) gatt.get(phone)));
        waitUntil("linked", ez::isConnectOn);
    }

    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Selects the detail tab whose custom view title equals the string resource, idles so the page
     * fragment is attached, then finds it among the detail fragment's children.
     */
    private <T extends Fragment> T page(int title, Class<T> type) {
        TabLayout tabs = detail.requireView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView tab = tabs.getTabAt(i).getCustomView().findViewById(R.id.text_view_title);
            if (detail.getString(title).contentEquals(tab.getText())) tabs.getTabAt(i).select();
        }
        ShadowLooper.idleMainLooper();
        return child(detail.getChildFragmentManager(), type);
    }

    /**
     * Each card is a view group whose value text sits in a child with id value.
     */
    private static String card(Fragment page, int card) {
        return ((TextView) page.requireView().findViewById(card).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void j51_overviewShowsTheScootersMileageAndWhatItSaved() throws Exception {
        openDetail();
        EZOverviewFragment overview = page(R.string.detail_tab_overview, EZOverviewFragment.class);
        // Asks the scooter for mileage; once the total arrives, the remaining distance and oil
        // cards are checked without a further wait.
        ez.writeSubject().onNext(EZInfoCmd.INFO_MILEAGE);
        waitUntil("mileage", () -> card(overview, R.id.card_mileage_total).equals("123.4"));
        assertEquals("38.5", card(overview, R.id.card_mileage_remain));
        assertEquals("3.1", card(overview, R.id.card_oil));
    }

    @Test
    public void j52_logShowsTheBatteryAndPowerState() throws Exception {
        openDetail();
        EZLogFragment log = page(R.string.detail_tab_log, EZLogFragment.class);
        ez.writeSubject().onNext(EZInfoCmd.INFO_BATTERY);
        waitUntil("battery", () -> card(log, R.id.card_battery).equals("76"));
        // The power state is changed before the status request, so the reply reports power on.
        scooter.setPowerOn(true);
        ez.writeSubject().onNext(EZInfoCmd.INFO_STATUS);
        waitUntil("power on", () -> detail.getString(R.string.detail_ez_power_on)
                .contentEquals(((TextView) log.requireView().findViewById(R.id.text_power)).getText()));
    }

    @Test
    public void j53_warningsSplitIntoReturnAndHintLists() throws Exception {
        openDetail();
        page(R.string.detail_tab_overview, EZOverviewFragment.class);
        scooter.raiseErrors(new int[][]{{0x21, 5}, {0x11, 2}});   // a motor error and a battery hint
        // Waits until the parsed warnings hold one hint before opening the warning page, so its
        // lists are built from the errors just read.
        waitUntil("errors read", () -> KGUtils.getEZInfo().getWarns().getHintWarning().size() == 1);
        EZWarningFragment warnings = page(R.string.detail_tab_warn, EZWarningFragment.class);
        RecyclerView needReturn = warnings.requireView().findViewById(R.id.list_view_main);
        RecyclerView hints = warnings.requireView().findViewById(R.id.list_view_hint);
        // Each raised error lands in exactly one of the two lists.
        assertEquals(1, needReturn.getAdapter().getItemCount());
        assertEquals(1, hints.getAdapter().getItemCount());
    }
}
