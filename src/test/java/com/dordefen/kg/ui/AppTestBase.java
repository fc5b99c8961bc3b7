package com.dordefen.kg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.kg.entity.member.UnLogin;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.util.SSOUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.KgServer;

/**
 * Runs the program from its launcher against the stand-in server: follows the screens it starts,
 * clicks past the 300 ms click throttle and waits for background replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected KgServer server;
    protected Context app;
    /** The launcher last started by launch(). */
    protected ActivityController<MainActivity> launcher;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = KgServer.start(0);
        System.setProperty(KGClientCreator.SERVER, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The session store caches the member and the chosen scooter in static fields.
        SSOUtils.saveUser(new UnLogin(), app);
        SSOUtils.saveChooseScooter(null);
        // Material's bar queue is a static singleton whose timeouts ran on the last test's main
        // looper: a bar left showing there would hold back every HUD bar of this test.
        java.lang.reflect.Field bars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        bars.setAccessible(true);
        bars.set(null, null);
    }

    @After
    public void stopServer() {
        System.clearProperty(KGClientCreator.SERVER);
        KgServer.stop();
    }

    /** Signs in as the sign-in page does (LaunchApp's -Dkg.login). */
    protected static void signIn(String phone, String password) {
        LoginParameter parameter = new LoginParameter();
        parameter.phone = phone;
        parameter.newPassword = password;
        assertTrue(new SSOApiClient(KGClientCreator.getNormalClient()).login(parameter).blockingGet().isSuccess());
    }

    /** The phone's location and Bluetooth are granted and on, so the home page links its meter without asking. */
    protected void phoneReady() {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
    }

    /** Starts the manifest's launcher. */
    protected MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        launcher = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = launcher.get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The intent `from` started last for a result, still queued. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " not started", next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    /** Opens the screen `from` started last, as the system does. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Hands a finished screen's result back to the screen that started it with `request`. */
    protected static void returnResult(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) throws InterruptedException {
        Long last = lastClicks.get(view);
        if (last != null) Thread.sleep(Math.max(0, last + 320 - System.currentTimeMillis()));
        view.performClick();
        // Timed after the click: the screen's throttle starts its 300 ms when the click reaches it.
        lastClicks.put(view, System.currentTimeMillis());
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The screen's clock moves with the wait, so that queued HUD bars and animations run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Whether a shown TextView in the activity's window has this text (HUD bars, titles). */
    protected static boolean shows(Activity activity, int stringRes) {
        return shows(activity.getWindow().getDecorView(), activity.getString(stringRes));
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
