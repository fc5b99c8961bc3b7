/*
 * Launches MainActivity through AppTestBase, sometimes after a direct server sign-in, and checks
 * what the launcher does on its own: opening the database, sending a logged-out user to
 * LoginActivity, loading and picking scooters, the tutorial, an expired token and a restart on
 * configuration change. choose() opens the picker, lays out its list by hand and clicks a row. A
 * PageProbe fragment observes the meter type the activity reports to its pages.
 */
package com.dordefen.kg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.ui.account.login.LoginActivity;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's own jobs: start, member check, scooter choice, tutorial, token watchdog, restart (J1–J4, J15, J16). */
public class MainActivityTest extends AppTestBase {

    /** Stands for a tab page: the pages are told the chosen scooter's meter type. */
    public static class PageProbe extends Fragment implements MeterChangeListener {
        /**
         * Starts at -9 so that J3 can tell a real report from no call at all.
         */
        int meterType = -9;

        @Override
        public void onMeterTypeChange(int meterType) {
            this.meterType = meterType;
        }
    }

    /** The map page checks these on resume and would ask for them first. */
    @Before
    public void grantMapPermissions() {
        // JUnit runs the base class's @Before first, so these grants come after the server and
        // session are reset and before any launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The main screen's own view (a tab page may hold one with the same id, e.g. the others tab's mask). */
    private static boolean visible(MainActivity main, int id) {
        // Only the direct children of the bottom bar's parent are searched, so a same-id view
        // deeper in a tab page is skipped. If none of them matches, findViewById takes whatever
        // comes first in the tree.
        android.view.ViewGroup root = (android.view.ViewGroup) main.findViewById(R.id.bottom_navigation).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return root.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks the scooter at `position` in the scooter picker. */
    private static void choose(MainActivity main, int position) throws InterruptedException {
        main.showMotoChoose();
        assertTrue(visible(main, R.id.mask));
        RecyclerView list = main.findViewById(R.id.slide_up_moto_choose).findViewById(R.id.recyclerView);
        // Measuring and laying out the list at 480 by 800 pixels binds its rows, so
        // findViewHolderForAdapterPosition has a holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The server lists three scooters for the test member, so positions 0 to 2 are valid.
        assertEquals(3, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test // J1
    public void launcherStartsTheApplicationItsDatabaseAndTheMainScreen() {
        MainActivity main = launch();
        assertSame(app, KGApplication.getAppContext());
        assertTrue(KGApplication.getDb().getOpenHelper().getWritableDatabase().isOpen());
        assertTrue(main.findViewById(R.id.viewPager) != null && visible(main, R.id.bottom_navigation));
    }

    @Test // J2
    public void memberCheckSendsToSignInAndLoadsTheScootersAfterward() {
        MainActivity main = launch();
        // Peeking keeps the sign-in request queued for started(); the plain started-activity queue
        // is then drained, so the later null check sees only new starts.
        assertEquals(LoginActivity.REQUEST, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        Intent request = started(main, LoginActivity.class);
        shadowOf(main).getNextStartedActivity();
        assertNull(SSOUtils.getChooseScooter());

        signIn("0912345678", "abc12345");
        // The result is RESULT_CANCELED, but the session now holds a signed-in member. The
        // activity therefore opens no new sign-in and selects the member's first scooter,
        // RFKG00000000001.
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("RFKG00000000001", SSOUtils.getChooseScooter().vin);
    }

    @Test // J3
    public void choosingAScooterTellsThePagesItsMeterType() throws Exception {
        signIn("0912345678", "abc12345");
        MainActivity main = launch();
        PageProbe page = new PageProbe();
        // commitNow attaches the probe at once, so it is among the fragments told the meter type
        // when position 2 is picked.
        main.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        choose(main, 2);
        assertEquals("RFEZ20000000001", SSOUtils.getChooseScooter().vin);
        assertEquals(4, page.meterType);
        assertFalse(visible(main, R.id.mask));
    }

    /** Clicks the tutorial through; returns how many steps it showed. */
    private static int tutorialSteps(MainActivity main) {
        int steps = 0;
        // The loop stops after at most nine clicks, so a tutorial that never hides its mask still
        // ends it. The fake bottom bar must show on the third step only (steps == 2).
        for (; visible(main, R.id.tutorial_mask) && steps < 9; steps++) {
            assertEquals(steps == 2, visible(main, R.id.fake_bottom));
            main.findViewById(R.id.tutorial_mask).performClick();
        }
        return steps;
    }

    @Test // J4
    public void tutorialShowsItsStepsPerMeterTypeOnce() throws Exception {
        signIn("0912345678", "abc12345");
        MainActivity main = launch();
        // The first scooter's tutorial has three steps and is then marked seen. The scooter at
        // position 2 brings a four-step one, and a fresh launch shows none.
        assertEquals(3, tutorialSteps(main));
        assertFalse(TutorialManager.isNeedShowTutorial(main, 2));
        choose(main, 2);
        assertEquals(4, tutorialSteps(main));
        assertFalse(visible(launch(), R.id.tutorial_mask));
    }

    @Test // J15
    public void expiredTokenIsToldSignsOutAndSignsInAgain() throws Exception {
        signIn("0912345678", "abc12345");
        // Moving the server's clock 25 * 3600_000 ms (25 hours) ahead makes the saved token count
        // as expired, as the dialog below shows.
        server.advanceClock(25 * 3600_000L);
        phoneReady();
        MainActivity main = launch();
        // The saved session is signed in, so nothing starts at launch; the expiry is found only
        // through a background reply, hence the wait for the dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        waitUntil("expiry dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_token_expired),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("sign-in", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent request = started(main, LoginActivity.class);
        assertFalse(SSOUtils.getMember(main).isLogin());

        // Signed in again, the main screen is usable: the loading dialog of the logout is gone.
        signIn("0912345678", "abc12345");
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // Once the new sign-in is returned, no KGProgressDialog fragment from the logout may
        // remain.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof KGProgressDialog);
        }
    }

    @Test // J16
    public void configurationChangeRestartsTheAppThroughMainActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        // Raising the font scale to 1.3 is a configuration change. The activity answers it by
        // scheduling an alarm whose pending intent starts MainActivity, and then finishes itself.
        config.fontScale = 1.3f;
        controller.configurationChange(config);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
