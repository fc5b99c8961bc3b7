/*
 * Exercises the map tab under Robolectric with a faked GPS fix, a signed-in member and that
 * member's first scooter chosen. It covers the service-point list and its filters, search, the
 * marker and detail screens, and the find-car page with its call service, flashlight, compass and
 * parking note. It also covers opening find-car from a stall notification. phoneWithGps runs
 * before each test, so every map opens with the permissions granted, GPS on (unless a test turns
 * it off) and a scooter chosen. Fragments are found by a recursive walk of the fragment managers.
 * List rows are read by binding a fresh view holder and capturing the item its click emits. The
 * parked place and note are written and read through SSOUtils.
 */
package com.dordefen.kg.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.StalledEventHandler;
import com.dordefen.kg.ble.kg.KGBleService;
import com.dordefen.kg.ble.kg.scan.KGBleScanner;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.entity.CurrentKGLocation;
import com.dordefen.kg.service.KGCallService;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.account.PhotoViewActivity;
import com.dordefen.kg.ui.index.ChargeTutorialActivity;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.FindInfoDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import stubs.meter.KgMeterStandIn;
import stubs.meter.MeterStandInClient;

/** The map tab: service points, their search and detail, and find-my-car (J56–J66). */
public class MapTabTest extends AppTestBase {
    /** The phone stands at Taipei Main Station; the car is parked 190 m south of it. */
    private static final double ME_LAT = 25.0478, ME_LNG = 121.5170, CAR_LAT = 25.0461;

    /**
     * Set by openMap, or directly in the notification test. fragment() and the follow calls read
     * it, so a map must be opened before any fragment lookup.
     */
    private MainActivity main;

    @Before
    public void phoneWithGps() {
        // Every permission the map, call and notification paths use is granted up front, so no
        // prompt interrupts a test. The Bluetooth permissions are granted only in the flashlight
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
        // The GPS provider is enabled and given a last known fix at the phone's coordinates,
        // stamped with the current time. Distances in the list and compass are expected to be
        // measured from this fix; for example, a point at these same coordinates reads 0.
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(ME_LAT);
        fix.setLongitude(ME_LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Every test runs signed in as this member, and the scooter list read just below belongs
        // to them.
        signIn("0912345678", "abc12345");
        // The member's KG scooter, as the launcher chooses it; the parked place is kept per scooter.
        SSOUtils.saveChooseScooter(SSOUtils.getScooters(app).get(0));
    }

    /** Starts the launcher (the member's KG scooter is chosen) and opens its map tab. */
    private MapMainFragment openMap() {
        // launch() opens MainActivity with the chosen scooter and stores it in `main` for the
        // lookups below.
        main = launch();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // The map item is found by its localized title rather than a fixed id. If no title
        // matches, nothing is selected, and the fragment() call below returns null.
        for (int i = 0; i < bar.getMenu().size(); i++) {
            MenuItem item = bar.getMenu().getItem(i);
            if (item.getTitle().toString().equals(main.getString(R.string.main_tab_map))) {
                bar.setSelectedItemId(item.getItemId());
            }
        }
        // Idling the main looper lets the tab's fragment transaction commit before the fragment is
        // searched for.
        ShadowLooper.idleMainLooper();
        return fragment(MapMainFragment.class);
    }

    /**
     * Searches every fragment attached to the current MainActivity, including nested child
     * fragments.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first: each fragment is checked before its children, and the first match in list order
     * wins. Returns null when no fragment of that type is attached at any depth.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * The list is a RecyclerView nested inside the slide-up detail view of the node page. The
     * adapter's items change when a filter button is pressed.
     */
    private static RecyclerView.Adapter<?> list(NodeListFragment nodes) {
        return ((RecyclerView) nodes.requireView().findViewById(R.id.mapDetailSlideUpView).findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Reads the item at `position` without relying on the on-screen rows. It subscribes for one
     * click event, binds a detached view holder inside a throwaway FrameLayout, and clicks it. The
     * subscription comes before the click so the emitted item is captured. If nothing is emitted
     * during the click, null is returned.
     */
    private static KGMapItem row(RecyclerView.Adapter<?> adapter, int position) {
        AtomicReference<KGMapItem> item = new AtomicReference<>();
        ((MapItemAdapter) adapter).itemClickEvent.take(1).subscribe(item::set);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(holder, position);
        holder.itemView.performClick();
        return item.get();
    }

    /** The node list once the sale points of the KG scooter's type are on it. */
    private NodeListFragment nodes() throws InterruptedException {
        openMap();
        NodeListFragment nodes = fragment(NodeListFragment.class);
        // Four sale points are expected for the chosen scooter's type before the list is returned.
        waitUntil("sale points", () -> list(nodes).getItemCount() == 4);
        return nodes;
    }

    /** Taps the marker at `position` on the map view. */
    private static void tapMarker(MapView view, LatLng position) {
        // getMapAsync hands over the map on a later main-looper turn, so the looper is idled
        // before map.get() is read. Without this, map.get() would still be null.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        view.getMapAsync(map::set);
        ShadowLooper.idleMainLooper();
        // The projection turns the marker's coordinates into screen pixels. The touch is placed 5
        // pixels above that point.
        Point p = map.get().getProjection().toScreenLocation(position);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same spot, 50 ms apart, make a tap. The looper is then idled so
        // the marker click is handled.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drains the queue of started services. Each getNextStartedService call removes one entry, so
     * non-matching starts skipped on the way are gone for later calls. Throws when the queue
     * empties without a match.
     */
    private Intent startedService(Class<?> type) {
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Moves the saved car position to CAR_LAT on the phone's own longitude. The gap is 25.0478 −
     * 25.0461 = 0.0017° of latitude, about 0.0017 × 111,195 m ≈ 189 m, which the compass test
     * expects within 3 m.
     */
    private void parkCar() {
        CurrentKGLocation car = SSOUtils.fetchCurrentKGLocation(app);
        car.latitude = CAR_LAT;
        car.longitude = ME_LNG;
        car.createTime = System.currentTimeMillis();
        SSOUtils.saveCurrentKGLocation(car, app);
    }

    private FindCarFragment findTab() throws InterruptedException {
        MapMainFragment map = openMap();
        ((TabLayout) map.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // Waits until the find-car fragment is both attached and resumed, so its view exists
        // before the test reads it.
        waitUntil("find-car page", () -> fragment(FindCarFragment.class) != null && fragment(FindCarFragment.class).isResumed());
        return fragment(FindCarFragment.class);
    }

    @Test // J56
    public void mapTabHasNodesAndFindTabsAndShowsTheFindInfoOnce() throws InterruptedException {
        MapMainFragment map = openMap();
        TabLayout tabs = map.requireView().findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // When the map first opens, no dialog is showing. The info dialog is expected only after
        // the find tab is chosen.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()));
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by tag in the map fragment's parent fragment manager.
        FindInfoDialog info = (FindInfoDialog) map.getParentFragmentManager().findFragmentByTag("FindInfoDialog");
        assertNotNull(info);
        // Tapping the don't-show-again button must store FIND_CAR_INFO as false. A default of true
        // is passed, so a key that was never written fails the check.
        click(info.requireView().findViewById(R.id.text_view_no_again));
        assertFalse(KGPreference.getBoolean(app, KGPreference.FIND_CAR_INFO, true));
        // Leaving the find tab and coming back must not bring the dialog back once the flag is
        // off.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(null, map.getParentFragmentManager().findFragmentByTag("FindInfoDialog"));
    }

    @Test // J56, J57: a scooter without find-car (an old or low KG meter) gets the service points alone
    public void lowKgMeterHasOnlyTheNodesTabWithKgCharging() throws InterruptedException {
        // The first scooter is saved as a LOW_KG_METER before the map opens, so openMap builds the
        // tabs for that meter type.
        com.dordefen.kg.network.entity.Scooter low = SSOUtils.getScooters(app).get(0);
        low.meterType = com.dordefen.kg.network.entity.Scooter.LOW_KG_METER;
        SSOUtils.saveChooseScooter(low);
        MapMainFragment map = openMap();
        assertEquals(1, ((TabLayout) map.requireView().findViewById(R.id.tabs)).getTabCount());
        NodeListFragment nodes = fragment(NodeListFragment.class);
        assertTrue(shows(main, R.string.map_node_kg_charge));
        click(nodes.requireView().findViewById(R.id.button_charge));
        // The charge list is told apart by its first row's type, because the repair list also has
        // five rows.
        waitUntil("KG charge sites", () -> list(nodes).getItemCount() == 5 && row(list(nodes), 0) instanceof com.dordefen.kg.network.entity.location.ChargeSite);
    }

    @Test // J56: the GPS HUD
    public void mapTabAsksForGpsWhenItIsOff() {
        // Turns GPS off after phoneWithGps turned it on, so the map starts without a usable
        // provider.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openMap();
        assertTrue(shows(main, R.string.search_no_gps));
    }

    @Test // J57
    public void serviceMapListsSaleFixAndChargePointsForTheScooterNearestFirst() throws InterruptedException {
        NodeListFragment nodes = nodes();
        // The sale list comes first and is ordered nearest first, so row 0 is the sale point
        // closest to the fix.
        assertEquals("KG 臺北中正門市", row(list(nodes), 0).getTitle());
        click(nodes.requireView().findViewById(R.id.button_fix));
        waitUntil("repair points", () -> list(nodes).getItemCount() == 5);
        click(nodes.requireView().findViewById(R.id.button_charge));
        waitUntil("charge sites", () -> list(nodes).getItemCount() == 5 && row(list(nodes), 0) instanceof com.dordefen.kg.network.entity.location.ChargeSite);
        KGMapItem nearest = row(list(nodes), 0);
        assertEquals("臺北車站充電站", nearest.getTitle());
        // The nearest charge site sits at the phone's position, giving distance 0. The next row
        // must be farther away.
        assertEquals(0, nearest.getDistance());
        assertTrue(row(list(nodes), 1).getDistance() > 0);
    }

    @Test // J58
    public void searchFindsPointsByEitherTaiSpellingAndByCity() throws InterruptedException {
        NodeListFragment nodes = nodes();
        click(nodes.requireView().findViewById(R.id.button_search));
        NodeSearchActivity search = follow(main, NodeSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // The query's spelling of the city differs from the one in the expected title. Matching
        // across the two spellings is what this step checks.
        type(search, R.id.edit_text_search, "台北");
        waitUntil("search by text", () -> results.getAdapter().getItemCount() == 1);
        assertEquals("KG 臺北中正門市", row(results.getAdapter(), 0).getTitle());
        // The text is cleared so that only the city spinner filters. Position 2 must leave a
        // single result with the title asserted below.
        type(search, R.id.edit_text_search, "");
        ((Spinner) search.findViewById(R.id.spinner_city)).setSelection(2);
        waitUntil("search by city", () -> results.getAdapter().getItemCount() == 1
                && "KG 新北板橋門市".equals(row(results.getAdapter(), 0).getTitle()));
        type(search, R.id.edit_text_search, "nowhere");
        // A query with no match shows the empty-result view instead of rows.
        waitUntil("nothing found", () -> search.findViewById(R.id.text_view_nothing).getVisibility() == View.VISIBLE);
    }

    @Test // J59
    public void markerOpensTheDetailThatCallsAndNavigates() throws InterruptedException {
        NodeListFragment nodes = nodes();
        // The tap lands on the sale point at these coordinates, which opens its detail screen.
        tapMarker(nodes.requireView().findViewById(R.id.map), new LatLng(25.0461, 121.5170));
        NodeDetailActivity detail = follow(main, NodeDetailActivity.class);
        assertTrue(shows(detail, R.string.node_status_normal));
        assertEquals("KG 臺北中正門市", ((TextView) detail.findViewById(R.id.text_view_title)).getText().toString());
        click(detail.findViewById(R.id.button_call));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call button starts ACTION_CALL with the point's number as a tel: URI.
        assertEquals("tel:02-2311-0001", call.getDataString());
        // The coordinates keep their points on a phone that writes decimals with commas.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            click(detail.findViewById(R.id.button_find));
        } finally {
            Locale.setDefault(phone);
        }
        Intent navigate = shadowOf(detail).getNextStartedActivity();
        // The navigate intent is aimed at the maps app's package, with a geo: query built from the
        // point's coordinates.
        assertEquals("com.google.android.apps.maps", navigate.getPackage());
        assertTrue(navigate.getDataString().startsWith("geo:0,0?q=25.046100,121.517000("));
    }

    @Test // J60
    public void chargeSiteDetailOpensTheChargeTutorial() throws InterruptedException {
        NodeListFragment nodes = nodes();
        click(nodes.requireView().findViewById(R.id.button_charge));
        waitUntil("charge sites", () -> list(nodes).getItemCount() == 5 && row(list(nodes), 0) instanceof com.dordefen.kg.network.entity.location.ChargeSite);
        // Opens the detail of the first charge site directly instead of tapping its marker.
        NodeDetailActivity.start(main, row(list(nodes), 0));
        NodeDetailActivity detail = follow(main, NodeDetailActivity.class);
        // The charge-site detail shows the free-slot count it received for this site.
        assertEquals("4", ((TextView) detail.findViewById(R.id.text_view_charge_empty)).getText().toString());
        click(detail.findViewById(R.id.button_charge_app));
        // The charge-app button starts a view intent for the link checked here.
        assertEquals("https://yescharge.page.link/home", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail.findViewById(R.id.button_charge_hint));
        ChargeTutorialActivity tutorial = follow(detail, ChargeTutorialActivity.class);
        // Each step's text and picture shows.
        for (int id : new int[]{R.id.hint1, R.id.hint2, R.id.hint3, R.id.hint4, R.id.hint5, R.id.hint6, R.id.label1, R.id.label2}) {
            assertTrue(((TextView) tutorial.findViewById(id)).getText().length() > 0);
        }
        for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6}) {
            assertNotNull(((android.widget.ImageView) tutorial.findViewById(id)).getDrawable());
        }
    }

    @Test // J61
    public void findCarShowsTheParkedPlaceRunsTheCallServiceAndFollowsAStall() throws InterruptedException {
        FindCarFragment find = findTab();
        TextView remind = find.requireView().findViewById(R.id.text_view_remind);
        // With no parked place saved yet, the page shows the no-location message and the find
        // button stays disabled.
        assertTrue(shows(main, R.string.search_kg_nolocation));
        assertFalse(find.requireView().findViewById(R.id.text_view_find).isEnabled());
        // The call service must have been started with meter type 2 for the chosen scooter.
        // startedService removes this start from the queue.
        Intent service = startedService(KGCallService.class);
        assertEquals(2, service.getIntExtra(KGCallService.KEY_METER_TYPE, -1));
        parkCar();
        // After the car position is saved, a stall broadcast limited to the app's own package
        // makes the page reload the parked place.
        app.sendBroadcast(new Intent("com.dordefen.kg.STALLED_BROADCAST").setPackage(app.getPackageName()));
        // Formatting search_kg_location with an empty argument gives its fixed prefix. The
        // reminder must start with that prefix once the parked time shows.
        waitUntil("parked time", () -> remind.getText().toString().startsWith(app.getString(R.string.search_kg_location, "")));
        assertTrue(find.requireView().findViewById(R.id.text_view_find).isEnabled());
        assertEquals(View.GONE, find.requireView().findViewById(R.id.view_mask).getVisibility());
    }

    @Test // J62
    public void flashLightReachesTheKgMeterAndBlocksForOneAndAHalfSeconds() throws InterruptedException {
        // The scanner takes its client class from this system property. The property is cleared in
        // finally so other tests get the default.
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient.class.getName());
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // A meter is registered at the scooter's ECU MAC with bind code 1, 2, 3, 4. The matching
        // code string is stored under the scooter's VIN, so the app can bind to it.
        KgMeterStandIn meter = new KgMeterStandIn(SSOUtils.getScooters(app).get(0).ecu_mac, "KG-METER");
        meter.setBindCode(new byte[]{1, 2, 3, 4});
        KGPreference.writeString(app, SSOUtils.getScooters(app).get(0).vin, "01020304");
        MeterStandInClient.get().add(meter);
        FindCarFragment find = findTab();
        new KGMeter().checkServiceSource();
        // The KGBleService start request is taken from the queue and run by hand, because
        // Robolectric records started services without creating them. The service is destroyed in
        // finally.
        ServiceController<KGBleService> service = Robolectric.buildService(KGBleService.class, startedService(KGBleService.class)).create().startCommand(0, 1);
        try {
            View light = find.requireView().findViewById(R.id.text_view_light);
            // The light button is enabled only once the meter link is up. After a tap it stays
            // disabled until the block ends.
            waitUntil("meter link", light::isEnabled);
            click(light);
            waitUntil("flash on", () -> meter.getFlashOn());
            assertFalse(light.isEnabled());
            waitUntil("block over", light::isEnabled);
        } finally {
            service.destroy();
            System.clearProperty(KGBleScanner.CLIENT_PROPERTY);
        }
    }

    @Test // J63
    public void compassShowsTheWayAndDistanceToTheCar() throws InterruptedException {
        // An orientation sensor is registered so the compass has one to listen to.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(orientation);
        parkCar();
        FindCarFragment find = findTab();
        click(find.requireView().findViewById(R.id.text_view_find));
        FindCompassDialogActivity compass = follow(main, FindCompassDialogActivity.class);
        // Waits for the unit to read metres, then expects about 189 m to the car within 3 m, as
        // worked out in parkCar.
        waitUntil("distance", () -> "m".contentEquals(((TextView) compass.findViewById(R.id.text_view_distance_util)).getText()));
        float metres = Float.parseFloat(((TextView) compass.findViewById(R.id.text_view_distance_value)).getText().toString());
        assertEquals(189, metres, 3);
        // A heading of 90° is sent to every listener. The arrow must then carry a RotateAnimation.
        SensorEvent heading = SensorEventBuilder.newBuilder(orientation, new float[]{90, 0, 0}).build();
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(heading);
        RotateAnimation arrow = (RotateAnimation) compass.findViewById(R.id.image_view_scan).getAnimation();
        assertNotNull(arrow);
    }

    /** Picks `which` in the photo menu of the note screen. */
    private static void photoMenu(int which) {
        // The latest dialog is taken as the photo menu. Item 1 picks from the gallery and item 0
        // views the saved photo, as the tests use them.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    @Test // J64
    public void parkingNoteKeepsTextGalleryPhotoAndNotificationSwitch() throws Exception {
        FindCarFragment find = findTab();
        click(find.requireView().findViewById(R.id.text_view_note));
        // Built through a controller instead of follow(), so the test drives pause, stop and
        // destroy itself before reading the saved location.
        ActivityController<FindNoteDialogActivity> screen = Robolectric.buildActivity(FindNoteDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        FindNoteDialogActivity note = screen.get();
        type(note, R.id.edit_text_note, "B2 pillar 17");
        click(note.findViewById(R.id.button_take_photo));
        photoMenu(1);
        // The started intent wraps the pick request in EXTRA_INTENT, and that inner intent must be
        // ACTION_PICK.
        Intent pick = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A three-byte file in the cache is returned as the picked image. The later length check
        // on the saved copy relies on those three bytes.
        File picked = new File(app.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(note).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil("photo shown", () -> note.findViewById(R.id.image_view_photo).getVisibility() == View.VISIBLE);
        ((android.widget.CompoundButton) note.findViewById(R.id.note_switch)).setChecked(true);
        click(note.findViewById(R.id.button_confirm));
        assertTrue(note.isFinishing());
        screen.pause().stop().destroy();
        CurrentKGLocation saved = SSOUtils.fetchCurrentKGLocation(app);
        assertEquals("B2 pillar 17", saved.note);
        assertTrue(saved.getToggle());
        // The photo is stored in the files directory under photoName plus .jpg with the same three
        // bytes, so the pick was copied in.
        assertEquals(3, new File(app.getFilesDir(), saved.photoName + ".jpg").length());
    }

    @Test // J65
    public void notePhotoOpensInThePhotoViewer() throws Exception {
        // A one-byte photo and its base name are saved on the car record before the note screen
        // opens, so the screen starts with a photo.
        File photo = new File(app.getFilesDir(), "parking_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1});
        }
        CurrentKGLocation car = SSOUtils.fetchCurrentKGLocation(app);
        car.photoName = "parking_1";
        SSOUtils.saveCurrentKGLocation(car, app);
        FindCarFragment find = findTab();
        click(find.requireView().findViewById(R.id.text_view_note));
        FindNoteDialogActivity note = follow(main, FindNoteDialogActivity.class);
        click(note.findViewById(R.id.image_view_edit));
        photoMenu(0);
        Intent view = shadowOf(note).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), view.getComponent().getClassName());
        // The viewer receives the photo's absolute path in the "Data" extra.
        assertEquals(photo.getAbsolutePath(), view.getStringExtra("Data"));
    }

    @Test // J66
    public void parkingNotificationOpensFindCar() throws InterruptedException {
        // Launching with KEY_STALLED_NOTIFY set must open the map tab and move its pager to page
        // 1, the find-car page.
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(app).putExtra(StalledEventHandler.KEY_STALLED_NOTIFY, true)).setup().get();
        ShadowLooper.idleMainLooper();
        MapMainFragment map = fragment(MapMainFragment.class);
        assertNotNull(map);
        waitUntil("find-car page", () -> ((ViewPager2) map.requireView().findViewById(R.id.view_pager)).getCurrentItem() == 1);
    }
}
