package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.scan.KGBleScanner;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.meter.MeterStandIn;
import stubs.meter.MeterStandInClient;

/** The home tab of MainActivity for member 0912345678's scooter of a kind, with its meter stand-in. */
public abstract class HomeTestBase extends AppTestBase {
    protected static final int KG = 0, EZ = 1, EZ2 = 2;
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    @After
    public void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY);
    }

    /**
     * Signs in, chooses the member's scooter of the kind (its seed order) and puts its meter on the
     * stand-in radio, bound to this phone when `paired`; then starts the launcher on the home tab.
     */
    protected MainActivity home(int kind, MeterStandIn meter, boolean paired) throws Exception {
        // Forgets the scooter info and settings the last test cached (its EZ2 bond flag would skip a pairing's tutorial).
        KGUtils.reset();
        signIn("0912345678", "abc12345");
        phoneReady();
        SSOUtils.saveChooseScooter(SSOUtils.getScooters(app).get(kind));
        if (meter != null) {
            System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient.class.getName());
            MeterStandInClient.get().clear();
            MeterStandInClient.get().add(meter);
            if (paired) {
                meter.setBindCode(new byte[]{1, 2, 3, 4});
                KGPreference.writeString(app, SSOUtils.getVin(), "01020304");
            }
        }
        MainActivity main = launch();
        assertEquals(HomeFragment.class, main.getSupportFragmentManager().getFragments().get(0).getClass());
        runServices();
        return main;
    }

    /** Runs the services the screens asked for, as the system does: a stopped one is destroyed first. */
    protected void runServices() {
        for (Intent intent = shadowOf((android.app.Application) app).getNextStoppedService(); intent != null; intent = shadowOf((android.app.Application) app).getNextStoppedService()) {
            ServiceController<? extends Service> stopped = services.remove(intent.getComponent().getClassName());
            if (stopped != null) stopped.destroy();
        }
        for (Intent intent = shadowOf((android.app.Application) app).getNextStartedService(); intent != null; intent = shadowOf((android.app.Application) app).getNextStartedService()) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(intent).startCommand(0, services.size());
        }
    }

    /**
     * Opens a binding screen: it binds the services already running, and its own start of the
     * service arrives before the binding does, as on the phone.
     */
    protected <T extends Activity> T openBinding(Intent intent, Class<T> type) {
        bindServices();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        runServices();
        T activity = controller.start().postCreate(null).resume().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The running instance of a service the screens started. */
    protected <T extends Service> T service(Class<T> type) {
        return type.cast(services.get(type.getName()).get());
    }

    private void bindServices() {
        for (Map.Entry<String, ServiceController<? extends Service>> service : services.entrySet()) {
            shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                    new ComponentName(app.getPackageName(), service.getKey()), service.getValue().get().onBind(new Intent()));
        }
    }

    protected static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    protected static boolean visible(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until a control button shows "label\nword". */
    protected static void waitControl(MainActivity main, int id, int label, int word) throws InterruptedException {
        String want = main.getString(label) + "\n" + main.getString(word);
        waitUntil(want, () -> want.equals(text(main, id)));
    }

    protected static void waitLinked(MainActivity main) throws InterruptedException {
        waitUntil("the meter linked", () -> !visible(main, R.id.text_view_pair));
        assertTrue(text(main, R.id.text_view_car).startsWith(SSOUtils.getChooseScooter().getShownID()));
    }
}
