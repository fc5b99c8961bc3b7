package com.dordefen.kg;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.sftp.SFTPConnector;
import com.dordefen.kg.stubs.EzScooterStandIn;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.util.SSOUtils;

import org.robolectric.RuntimeEnvironment;

import stubs.camera.CameraStandIn;
import stubs.meter.Ez2MeterStandIn;
import stubs.meter.KgMeterStandIn;
import stubs.meter.MeterSftpStandIn;
import stubs.meter.MeterStandIn;
import stubs.meter.MeterStandInClient;
import stubs.server.KgServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as its users do, in its host (Robolectric): the application, then the
 * manifest's launcher activity. Prints the screen's view tree with its texts and, with
 * -Drobolectric.graphicsMode=NATIVE, writes target/screen.png. Run by name only (README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // The maker's HTTP services are stood in for by stubs.server.KgServer (-Dkg.port, default a free port).
        KgServer server = KgServer.start(Integer.getInteger("kg.port", 0));
        System.setProperty(KGClientCreator.SERVER, server.baseUrl());
        System.out.println("=== stand-in server at " + server.baseUrl() + " ===");
        KGApplication app = (KGApplication) RuntimeEnvironment.getApplication();
        // The phone's back camera (stubs.camera.CameraStandIn) sees the image file -Dkg.camera.
        CameraStandIn.install(app);
        System.out.println("=== application " + app.getClass().getName() + " started ===");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("the manifest has no launcher activity yet");
            return;
        }
        String login = System.getProperty("kg.login");
        if (login != null) {
            // -Dkg.login=phone:password signs in first, as the sign-in page would.
            LoginParameter parameter = new LoginParameter();
            parameter.phone = login.split(":", 2)[0];
            parameter.newPassword = login.split(":", 2)[1];
            System.out.println("=== sign-in " + parameter.phone + ": "
                    + new SSOApiClient(KGClientCreator.getNormalClient()).login(parameter).blockingGet().Syscode + " ===");
        }
        startScooter(server, app);
        // -Dkg.page=N opens MainActivity on its N-th tab (its "page" extra).
        if (System.getProperty("kg.page") != null) {
            launch.putExtra("page", Integer.getInteger("kg.page"));
        }
        Activity activity = null;
        // The screen a user sees is the last one started: the launcher may open sign-in or the gesture lock.
        for (Intent next = launch; next != null; next = shadowOf(activity).getNextStartedActivity()) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("=== " + type.getName() + " ===");
        }
        runServices(app);
        // -Dkg.click=id[,id...] taps those views of the screen in turn, as a user would, each followed by a few seconds.
        for (String id : System.getProperty("kg.click", "").split(",")) {
            if (id.isEmpty()) continue;
            activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
            System.out.println("=== tapped " + id + " ===");
            runServices(app);
        }
        String open = System.getProperty("kg.open");
        if (open != null) {
            // -Dkg.open=<activity class> then opens that screen from the top one, as its row or button would (e.g. the DVR screen).
            activity.startActivity(new Intent(activity, Class.forName(open)));
            activity = Robolectric.buildActivity(Class.forName(open).asSubclass(Activity.class), shadowOf(activity).getNextStartedActivity()).setup().get();
            for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            System.out.println("=== " + open + " ===");
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }

    /**
     * Starts the stand-in of the signed-in member's chosen scooter, by its kind: a KG or EZ2 meter on the stand-in BLE radio, or an EZ scooter ready to pair.
     */
    private static void startScooter(KgServer server, KGApplication app) throws java.io.IOException {
        List<Scooter> scooters = SSOUtils.getScooters(app);
        if (scooters.isEmpty()) {
            return;
        }
        // -Dkg.scooter=N chooses the member's N-th scooter (0 KG, 1 EZ, 2 EZ2 in the seed), as the picker would.
        SSOUtils.saveChooseScooter(scooters.get(Math.min(Integer.getInteger("kg.scooter", 0), scooters.size() - 1)));
        Scooter chosen = SSOUtils.getChooseScooter();
        // The phone is ready, as after the user answers the location and Bluetooth prompts (and the map tab's and the camera screen's).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        BluetoothAdapter.getDefaultAdapter().enable();
        if (chosen.isEZMeter()) {
            String mac = chosen.ecu_mac.replaceAll("(..)(?!$)", "$1:");
            new EzScooterStandIn(mac, server.ezKey(chosen.scooter_id)).enterPairingMode();
            System.out.println("=== EZ scooter stand-in " + mac + " waits for the phone's GATT server ===");
            return;
        }
        System.setProperty("kg.ble.client", MeterStandInClient.class.getName());
        MeterStandIn meter = chosen.isEZ2Meter() ? new Ez2MeterStandIn(chosen.ecu_mac) : new KgMeterStandIn(chosen.ecu_mac, "KG-METER");
        MeterStandInClient.get().add(meter);
        if (Boolean.getBoolean("kg.paired")) {
            // -Dkg.paired=true: the meter was paired with this phone before (the code the app keeps per VIN).
            meter.setBindCode(new byte[]{1, 2, 3, 4});
            KGPreference.writeString(app, chosen.vin, "01020304");
        }
        if (meter instanceof KgMeterStandIn) {
            // The KG meter's Wi-Fi side: its SFTP server with the DVR clips, which the setting kg.sftp points the app at.
            MeterSftpStandIn sftp = MeterSftpStandIn.start((KgMeterStandIn) meter, Integer.getInteger("kg.sftp.port", 0));
            System.setProperty(SFTPConnector.ADDRESS_SETTING, sftp.address());
            System.out.println("=== KG meter's SFTP stand-in at " + sftp.address() + " over " + sftp.root() + " ===");
        }
        System.out.println("=== " + (chosen.isEZ2Meter() ? "EZ2" : "KG") + " meter stand-in " + chosen.ecu_mac + " on the stand-in BLE radio ===");
    }

    /**
     * Runs the services the screens started (the meter links), as the system would, and lets them
     * work for a few seconds.
     */
    private static void runServices(KGApplication app) throws Exception {
        Map<String, ServiceController<?>> running = new HashMap<>();
        for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
            String name = service.getComponent().getClassName();
            if (!running.containsKey(name)) {
                running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
                System.out.println("=== service " + name + " ===");
            }
            running.get(name).withIntent(service).startCommand(0, running.size());
        }
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
