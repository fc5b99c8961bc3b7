package com.dordefen.kg.ui.other;

import android.app.Activity;
import android.content.Intent;

import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.other.contract.ContractActivity;
import com.dordefen.kg.util.SSOUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Signs the seeded member in and opens the others tab's screens. */
public abstract class OthersTestBase extends AppTestBase {
    protected static final String PHONE = "0912345678";
    protected static final String PASSWORD = "abc12345";

    /** Signs the member in with its scooter at `index` chosen (0 KG, 1 EZ, 2 EZ2). */
    protected Scooter signInWith(int index) {
        signIn(PHONE, PASSWORD);
        Scooter scooter = SSOUtils.getScooters(app).get(index);
        SSOUtils.saveChooseScooter(scooter);
        return scooter;
    }

    /** Opens the screen of an others-tab button. */
    protected <T extends Activity> T open(ButtonContent button, Class<T> type) {
        Intent intent = new Intent(app, type);
        if (type.getSimpleName().equals("VersionActivity")) intent.putExtra("METER_TYPE", SSOUtils.getChooseScooter().meterType);
        if (type == ContractActivity.class) intent.putExtra("RELOAD", true);
        return start(intent, type);
    }

    private final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    protected <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Closes a screen as the system does once it has finished. */
    protected void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
