/*
 * Robolectric tests of the detail tab for the member's chosen scooter that uses a KG meter, linked
 * to a KgMeterStandIn. meterRadio routes KGBleScanner to MeterStandInClient and signs in.
 * openDetail registers the meter, stores its bind code under the scooter's VIN, and opens the
 * detail page. link creates the KGBleService the tab asked for and waits for the connection and
 * the variant reply. page selects nested tabs by title and returns the shown fragment. Tests
 * change values on the meter and wait for the overview, log, mileage, battery and warning pages to
 * show them. unplug unwinds this in order after each test.
 */
package com.dordefen.kg.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGBleService;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.ble.kg.scan.KGBleScanner;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.detail.check.CheckingState;
import com.dordefen.kg.ui.detail.check.KGSelfCheckActivity;
import com.dordefen.kg.ui.detail.check.KGSelfCheckViewModel;
import com.dordefen.kg.ui.detail.log.DetailBatteryFragment;
import com.dordefen.kg.ui.detail.log.DetailEngineFragment;
import com.dordefen.kg.ui.detail.log.DetailLogFragment;
import com.dordefen.kg.ui.detail.log.DetailTireFragment;
import com.dordefen.kg.ui.detail.log.LogMainFragment;
import com.dordefen.kg.ui.detail.overview.OverviewCheckFragment;
import com.dordefen.kg.ui.detail.overview.OverviewGreenFragment;
import com.dordefen.kg.ui.detail.overview.OverviewMainFragment;
import com.dordefen.kg.ui.detail.overview.OverviewMileageFragment;
import com.dordefen.kg.ui.detail.warning.WarningFragment;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.slideup.calendar.CalendarSlideUpView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import stubs.meter.KgMeterStandIn;
import stubs.meter.MeterStandInClient;

/** MainActivity's detail tab on the seed member's KG scooter, against its meter stand-in (J40-J50). */
public class DetailTabKgTest extends AppTestBase {
    /**
     * Used to watch the link state, observe replies and send commands to the linked meter.
     */
    private final KGMeter kg = new KGMeter();
    private KgMeterStandIn meter;
    private ServiceController<KGBleService> service;
    private MainActivity main;
    private InfoMainFragment detail;

    @Before
    public void meterRadio() {
        phoneReady();
        // The system property names the client class KGBleScanner uses, so it must be set before
        // the app scans; the client's list is emptied so no meter from an earlier test is found.
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient.class.getName());
        MeterStandInClient.get().clear();
        signIn("0912345678", "abc12345");
    }

    /** The meter leaves and its link ends before the service does: the link's state is static. */
    @After
    public void unplug() throws InterruptedException {
        MeterStandInClient.get().clear();
        if (meter != null) meter.dropLink();
        // Polls up to 100 rounds of 20 ms of looper time plus 20 ms of sleep, about 4 s at most,
        // and moves on even if the link still reports up.
        for (int i = 0; i < 100 && kg.isConnectOn(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The launcher goes as the process does: its pages would take up the next test's link.
        if (launcher != null) launcher.destroy();
        if (service != null) service.destroy();
        // Clears the property so later tests in the same JVM get the default scanner client.
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY);
    }

    /** Opens the detail tab with the chosen KG scooter's meter bound but not yet linked. */
    private void openDetail() {
        main = launch();
        Scooter chosen = SSOUtils.getChooseScooter();
        assertTrue(chosen.isKGMeter());
        meter = new KgMeterStandIn(chosen.ecu_mac, "KG-METER");
        // The bind code bytes 1, 2, 3, 4 are also written under the VIN key as "01020304", two hex
        // digits per byte, so the app holds the code the meter expects.
        meter.setBindCode(new byte[]{1, 2, 3, 4});
        KGPreference.INSTANCE.writeString(app, chosen.vin, "01020304");
        // The meter is registered before the tab starts the service, so the scanner can find it.
        MeterStandInClient.get().add(meter);
        BottomNavigationView pages = main.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < pages.getMenu().size(); i++) {
            if (main.getString(R.string.detail_page_title).contentEquals(pages.getMenu().getItem(i).getTitle())) {
                pages.setSelectedItemId(pages.getMenu().getItem(i).getItemId());
            }
        }
        ShadowLooper.idleMainLooper();
        detail = child(main.getSupportFragmentManager(), InfoMainFragment.class);
    }

    /** Runs the meter service that the tab started, as the system would, until the meter is linked. */
    private void link() throws InterruptedException {
        Intent start = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(KGBleService.class.getName(), start.getComponent().getClassName());
        // The log tabs are rebuilt on the meter's variant, which the home page reads on connect: pages are picked after it.
        io.reactivex.observers.TestObserver<?> variant = kg.readObservable().filter(c -> c.isControlIDEqual(KGCmdTable.VARIANT_SET)).take(1).test();
        // Unlike the EZ setup, onStartCommand is run here too, with flags 0 and start id 1.
        service = Robolectric.buildService(KGBleService.class, start).create().startCommand(0, 1);
        waitUntil("meter linked", kg::isConnectOn);
        waitUntil("variant read", () -> variant.valueCount() > 0);
        // Idling after the variant reply lets the rebuilt log tabs settle before a test selects
        // one.
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The detail tab, the meter linked, then its overview's mileage page. */
    private OverviewMileageFragment mileagePage() throws Exception {
        openDetail();
        link();
        return page(page(detail, R.string.detail_tab_overview, OverviewMainFragment.class),
                R.string.detail_tab_mileage, OverviewMileageFragment.class);
    }

    /** The page of a tabbed fragment, after selecting its tab by title. */
    private <T extends Fragment> T page(Fragment host, int title, Class<T> type) {
        // Every tab whose custom title equals the string is selected. host must have a TabLayout
        // with id tabs, and type is searched only among host's direct children.
        TabLayout tabs = host.requireView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(title).contentEquals(title(tabs.getTabAt(i)))) tabs.getTabAt(i).select();
        }
        // The pager scrolls to the tab's page over a few frames.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return child(host.getChildFragmentManager(), type);
    }

    private static CharSequence title(TabLayout.Tab tab) {
        return ((TextView) tab.getCustomView().findViewById(R.id.text_view_title)).getText();
    }

    private static String card(Fragment page, int card) {
        return ((TextView) page.requireView().findViewById(card).findViewById(R.id.value)).getText().toString();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void j40_detailTabHasTheMeterPagesAndOffersConnectUntilLinked() throws Exception {
        openDetail();
        TabLayout tabs = detail.requireView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(main.getString(R.string.detail_tab_overview), title(tabs.getTabAt(0)).toString());
        assertEquals(main.getString(R.string.detail_tab_manual), title(tabs.getTabAt(3)).toString());
        // The HUD action offers connecting, so it must be visible while the meter is bound but not
        // linked.
        View action = detail.requireView().findViewById(R.id.hud_action);
        assertTrue(action != null && action.isShown());
        link();
        // After linking, the HUD may be removed or only hidden, so both count as gone.
        waitUntil("HUD hidden", () -> detail.requireView().findViewById(R.id.hud_action) == null
                || !detail.requireView().findViewById(R.id.hud_action).isShown());
    }

    @Test
    public void j41_checkCardShowsPlateMileageAndVoltage() throws Exception {
        openDetail();
        link();
        OverviewCheckFragment check = page(page(detail, R.string.detail_tab_overview, OverviewMainFragment.class),
                R.string.detail_tab_check, OverviewCheckFragment.class);
        // "-" is the card's text before the meter's data arrives.
        waitUntil("mileage", () -> !card(check, R.id.card_mileage_total).equals("-"));
        assertEquals("KGA-1001", text(check, R.id.text_kg_id));
        assertEquals("1234.5", card(check, R.id.card_mileage_total));
        assertEquals("45.6", card(check, R.id.card_mileage_remain));
        assertEquals("72", card(check, R.id.card_voltage));
        // The self-check button is enabled once the meter is linked.
        assertTrue(check.requireView().findViewById(R.id.text_view_moto_check).isEnabled());
    }

    @Test
    public void j42_mileageShowsTripAndSpeedsThenARangeFromTheCalendar() throws Exception {
        OverviewMileageFragment mileage = mileagePage();
        waitUntil("speeds", () -> !card(mileage, R.id.card_max_speed).equals("-"));
        assertEquals("45", card(mileage, R.id.card_max_speed));
        assertEquals("22", card(mileage, R.id.card_avg_speed));
        assertEquals("7.8", text(mileage, R.id.text_mileage));
        click(mileage.requireView().findViewById(R.id.layout_mode));
        // The mode picker is a dialog fragment in the page's parent manager under this tag; its
        // view is searched by text for the range option.
        View picker = mileage.getParentFragmentManager().findFragmentByTag("DetailMileageFragment.Dialog").requireView();
        click(find(picker, main.getString(R.string.detail_mileage_range)));
        assertTrue(((CalendarSlideUpView) main.findViewById(R.id.calendar_slide_up_view)).isShow());
    }

    @Test // J42: a range picked on the calendar sums the meter's days in it (yesterday is the history's first day)
    public void j42_calendarRangeSumsTheDaysItCovers() throws Exception {
        OverviewMileageFragment mileage = mileagePage();
        // The range sum needs the meter's day history, so the test waits until it has been read.
        waitUntil("day history", () -> KGUtils.getKGInfo().getMileage().getHistroyMileage() != null);
        click(mileage.requireView().findViewById(R.id.layout_mode));
        View picker = mileage.getParentFragmentManager().findFragmentByTag("DetailMileageFragment.Dialog").requireView();
        click(find(picker, main.getString(R.string.detail_mileage_range)));
        // The meter's days from yesterday back: 10.0, 10.1, 10.2, none, 10.4, 10.5, 10.6 km.
        View calendar = main.findViewById(R.id.calendar_slide_up_view);
        // The calendar opens on today's month. If the range start falls before that month's first
        // grid cell, the test steps back one month and recomputes the grid for it.
        Calendar grid = gridStart(daysAgo(0));
        if (daysAgo(5).before(grid)) {
            click(calendar.findViewById(R.id.calendar_last));
            grid = gridStart(daysAgo(5));
        }
        RecyclerView cells = calendar.findViewById(R.id.recyclerView);
        cells.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 480, 800);
        // Picks five days ago through two days ago. With index 0 being yesterday, these are
        // indexes 4, 3, 2 and 1: 10.4 + 0 + 10.2 + 10.1 = 30.7.
        click(cells.findViewHolderForAdapterPosition(position(grid, daysAgo(5))).itemView);
        click(cells.findViewHolderForAdapterPosition(position(grid, daysAgo(2))).itemView);
        click(calendar.findViewById(R.id.calendar_confirm));
        waitUntil("range shown", () -> text(mileage, R.id.text_mode).contains(" - "));
        assertEquals("30.7", text(mileage, R.id.text_mileage));
    }

    @Test // J42: a range shown follows the meter's day history when a new one comes in
    public void j42_rangeSumFollowsANewDayHistory() throws Exception {
        OverviewMileageFragment mileage = mileagePage();
        waitUntil("day history", () -> KGUtils.getKGInfo().getMileage().getHistroyMileage() != null);
        // Pushes the range straight into the calendar's static subject, skipping the calendar's
        // cells.
        CalendarSlideUpView.dateChooseSubject.onNext(new android.util.Pair<>(daysAgo(5), daysAgo(2)));
        waitUntil("range shown", () -> text(mileage, R.id.text_mileage).equals("30.7"));
        // The fourth day before today now has 20.0 km; the meter's next reply brings the page up to date.
        KGUtils.getKGInfo().getMileage().setHistroyMileage(new int[]{100, 101, 102, 200, 104, 105, 106});
        waitUntil("the new sum", () -> text(mileage, R.id.text_mileage).equals("50.7"));
    }

    private static Calendar daysAgo(int days) {
        // Keeps the current time of day and moves only the date back.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** The first cell of the calendar's grid for the month of `day`: the Sunday on or before the 1st. */
    private static Calendar gridStart(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so moving by 1 minus it lands on the Sunday on or before
        // the 1st. If the 1st is a Wednesday (4), it moves back 3 days.
        first.add(Calendar.DATE, 1 - first.get(Calendar.DAY_OF_WEEK));
        return first;
    }

    /**
     * Counts one-day steps from the grid start until the day of year matches; day must be on or
     * after grid. For a grid starting Sunday the 29th of a 31-day month, the 3rd of the next month
     * is at position 5.
     */
    private static int position(Calendar grid, Calendar day) {
        int position = 0;
        for (Calendar cell = (Calendar) grid.clone(); cell.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR); cell.add(Calendar.DATE, 1)) position++;
        return position;
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string, or null if
     * none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void j43_ecoShowsCo2OilAndTrees() throws Exception {
        openDetail();
        link();
        OverviewGreenFragment eco = page(page(detail, R.string.detail_tab_overview, OverviewMainFragment.class),
                R.string.detail_tab_eco, OverviewGreenFragment.class);
        // empty_value is the total's text before the meter's data arrives.
        waitUntil("eco", () -> !text(eco, R.id.text_total_reduce).equals(main.getString(R.string.empty_value)));
        assertFalse(card(eco, R.id.card_oil).equals("-"));
        assertFalse(card(eco, R.id.card_tree).equals("-"));
    }

    @Test
    public void j44_selfCheckPassesOnAHealthyMeterAndFailsOnABatteryWarning() throws Exception {
        openDetail();
        link();
        OverviewCheckFragment check = page(page(detail, R.string.detail_tab_overview, OverviewMainFragment.class),
                R.string.detail_tab_check, OverviewCheckFragment.class);
        // The first round clears the second warning byte and expects SUCCESS. The second sets it
        // to 2, which the test name ties to a battery warning, and expects FAIL.
        for (boolean healthy : new boolean[]{true, false}) {
            meter.getWarnings()[1] = (byte) (healthy ? 0 : 2);
            click(check.requireView().findViewById(R.id.text_view_moto_check));
            KGSelfCheckActivity activity = follow(main, KGSelfCheckActivity.class);
            KGSelfCheckViewModel model = new ViewModelProvider(activity).get(KGSelfCheckViewModel.class);
            // Waits for a state that has a result but is not DONE, so SUCCESS or FAIL is read
            // rather than a state that follows it.
            waitUntil("check result", () -> model.getCheckingState().getValue().getHasResult()
                    && model.getCheckingState().getValue() != CheckingState.DONE);
            assertEquals(healthy ? CheckingState.SUCCESS : CheckingState.FAIL, model.getCheckingState().getValue());
            // Finishing the activity lets the next round's click open a fresh self-check.
            activity.finish();
        }
    }

    @Test // J44: the check page's button still opens the self-check after the page is swiped away and back
    public void j44_selfCheckOpensAfterItsPageIsSwipedAwayAndBack() throws Exception {
        openDetail();
        link();
        OverviewMainFragment overview = page(detail, R.string.detail_tab_overview, OverviewMainFragment.class);
        OverviewCheckFragment check = page(overview, R.string.detail_tab_check, OverviewCheckFragment.class);
        page(overview, R.string.detail_tab_eco, OverviewGreenFragment.class);
        // Moving to the eco page detaches the check page's view; the same fragment instance is
        // then expected back attached when its tab is reselected.
        waitUntil("check page off screen", () -> !check.requireView().isAttachedToWindow());
        page(overview, R.string.detail_tab_check, OverviewCheckFragment.class);
        waitUntil("check page back", () -> check.requireView().isAttachedToWindow());
        click(check.requireView().findViewById(R.id.text_view_moto_check));
        // getNextStartedActivity consumes the start; null means the button did nothing.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue("self-check not opened", opened != null);
        assertEquals(KGSelfCheckActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void j45_logTabsFollowTheVariantAndMarkWarnings() throws Exception {
        openDetail();
        link();
        LogMainFragment log = page(detail, R.string.detail_tab_log, LogMainFragment.class);
        TabLayout tabs = log.requireView().findViewById(R.id.tabs);
        // Four log tabs with the meter's starting variant; variant 0 below leaves three, with
        // battery first.
        assertEquals(4, tabs.getTabCount());
        meter.getWarnings()[0] = (byte) 0x80;   // tire warning
        waitUntil("tire warning dot", () -> tabs.getTabAt(0).getCustomView().findViewById(R.id.ivStatus).isShown());
        // Only the tire tab's status dot is shown for this warning.
        assertFalse(tabs.getTabAt(1).getCustomView().findViewById(R.id.ivStatus).isShown());
        meter.setVariant(0);    // no TPMS
        // Asks the meter for its variant again so the app sees the change made above.
        kg.writeSubject().onNext(KGCmdTable.VARIANT_SET.asRead());
        waitUntil("tire tab gone", () -> tabs.getTabCount() == 3);
        assertEquals(main.getString(R.string.detail_tab_battery), title(tabs.getTabAt(0)).toString());
    }

    @Test
    public void j46_tirePageShowsTheMetersPressures() throws Exception {
        openDetail();
        link();
        DetailTireFragment tire = page(page(detail, R.string.detail_tab_log, LogMainFragment.class), R.string.detail_tab_tire, DetailTireFragment.class);
        waitUntil("pressures", () -> card(tire, R.id.card_front).equals("32"));
        assertEquals("36", card(tire, R.id.card_back));
        // No command is sent, so the page is expected to pick up the new pressure from the app's
        // own later reads.
        meter.setFrontPressure(28);
        waitUntil("changed pressure", () -> card(tire, R.id.card_front).equals("28"));
    }

    @Test
    public void j47_batteryPageShowsCyclesTemperatureVoltageAndCharge() throws Exception {
        openDetail();
        link();
        DetailBatteryFragment battery = page(page(detail, R.string.detail_tab_log, LogMainFragment.class),
                R.string.detail_tab_battery, DetailBatteryFragment.class);
        waitUntil("battery", () -> card(battery, R.id.card_cycle).equals("120"));
        assertEquals("30", card(battery, R.id.card_temperature));
        assertEquals("48", card(battery, R.id.card_voltage));
        assertEquals("05.01 20:30", card(battery, R.id.card_start_charge));
        assertEquals("05.01 22:10", card(battery, R.id.card_end_charge));
        assertFalse(battery.requireView().findViewById(R.id.text_charging).isShown());
        // Switching the meter to charging should reveal the charging label that was hidden.
        meter.setCharging(true);
        waitUntil("charging", () -> battery.requireView().findViewById(R.id.text_charging).isShown());
    }

    @Test
    public void j48_j49_enginePageShowsTopSpeedAndRidePageTheAngleAndG() throws Exception {
        openDetail();
        link();
        LogMainFragment log = page(detail, R.string.detail_tab_log, LogMainFragment.class);
        DetailEngineFragment engine = page(log, R.string.detail_tab_engine, DetailEngineFragment.class);
        waitUntil("top speed", () -> card(engine, R.id.card_max_speed).equals("45"));
        DetailLogFragment ride = page(log, R.string.detail_tab_other, DetailLogFragment.class);
        waitUntil("angle", () -> card(ride, R.id.card_angle).equals("12"));
        assertEquals("1.1", card(ride, R.id.card_g_value));
    }

    @Test
    public void j50_warningListShowsRaisedWarningsOrItsEmptyState() throws Exception {
        openDetail();
        link();
        WarningFragment warnings = page(detail, R.string.detail_tab_warn, WarningFragment.class);
        // The check page's voltage of 72 shows that the first reply was read. The warning page is
        // looked up again afterwards, since moving between tabs may give a different fragment.
        waitUntil("first read", () -> card(page(page(detail, R.string.detail_tab_overview, OverviewMainFragment.class),
                R.string.detail_tab_check, OverviewCheckFragment.class), R.id.card_voltage).equals("72"));
        // With no warnings raised yet, the empty state is shown.
        warnings = page(detail, R.string.detail_tab_warn, WarningFragment.class);
        assertTrue(warnings.requireView().findViewById(R.id.empty_text).isShown());
        meter.getWarnings()[0] = (byte) 0x09;   // battery and engine heat
        // Waits for the parsed warning state before reopening the page, so the lists are built
        // from it.
        waitUntil("warning read", () -> com.dordefen.kg.util.KGUtils.getKGInfo().getWarn().isEngineHot());
        warnings = page(detail, R.string.detail_tab_warn, WarningFragment.class);
        assertFalse(warnings.requireView().findViewById(R.id.empty_text).isShown());
        // This local name hides the main activity field for the rest of the test.
        androidx.recyclerview.widget.RecyclerView main = warnings.requireView().findViewById(R.id.list_view_main);
        androidx.recyclerview.widget.RecyclerView hint = warnings.requireView().findViewById(R.id.list_view_hint);
        // The two raised warnings may fall in either list, so only their total is checked.
        assertEquals(2, main.getAdapter().getItemCount() + hint.getAdapter().getItemCount());
    }
}
