/*
 * Shared helpers for the others-tab tests, built on AppTestBase. signInWith stores the chosen
 * scooter. othersTab launches the main screen and returns the others fragment found by title and
 * type. button finds a row by its title text, and open clicks it and starts the screen its intent
 * names. Activities started here keep their Robolectric controllers in a map, so destroy can later
 * take them through pause, stop and destroy.
 */
package com.dordefen.kg.ui.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.util.SSOUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Signs the seeded member in and opens the others tab's screens. */
public abstract class OthersTestBase extends AppTestBase {
    /**
     * The seeded member's phone and password, also used directly by tests that call the server or
     * fill in forms.
     */
    protected static final String PHONE = "0912345678";
    protected static final String PASSWORD = "abc12345";

    /** Signs the member in with its scooter at `index` chosen (0 KG, 1 EZ, 2 EZ2). */
    protected Scooter signInWith(int index) {
        signIn(PHONE, PASSWORD);
        // The index is into the scooter list saved at sign-in. An index past its end throws
        // IndexOutOfBoundsException.
        Scooter scooter = SSOUtils.getScooters(app).get(index);
        SSOUtils.saveChooseScooter(scooter);
        return scooter;
    }

    /** Starts the program and opens its others tab (found by its fragment, not its place). */
    protected OthersMainFragment othersTab() {
        MainActivity main = launch();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // Matches the menu item by its title, not by its position. If no title matches, nothing is
        // selected, and the search below throws "no others tab" unless an others fragment happens
        // to be resumed already.
        for (int i = 0; i < bar.getMenu().size(); i++) {
            MenuItem item = bar.getMenu().getItem(i);
            if (main.getString(R.string.others_tab).contentEquals(item.getTitle())) bar.setSelectedItemId(item.getItemId());
        }
        // Idling lets the selection's fragment transaction run before the fragments are searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment counts, so a fragment of the right type that the manager
            // holds but has not resumed is passed over.
            if (fragment instanceof OthersMainFragment && fragment.isResumed()) return (OthersMainFragment) fragment;
        }
        throw new AssertionError("no others tab");
    }

    /** The tab's button with this content, laid out. */
    protected static View button(OthersMainFragment tab, ButtonContent button) {
        // Searches the main list first, then the others list, and returns the first laid-out row
        // whose text_view matches the button's title string. Only rows that fit in 480 by 800 are
        // children, so a row below that height is reported as null, the same as an absent button.
        // Tests rely on that null to assert a button is hidden.
        for (int listId : new int[]{R.id.main_button_list, R.id.others_button_list}) {
            RecyclerView list = tab.requireView().findViewById(listId);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.text_view);
                if (tab.getString(button.text).contentEquals(title.getText())) return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the screen of an others-tab button from the program's start. */
    protected <T extends Activity> T open(ButtonContent button, Class<T> type) throws InterruptedException {
        return open(othersTab(), button, type);
    }

    protected <T extends Activity> T open(OthersMainFragment tab, ButtonContent button, Class<T> type) throws InterruptedException {
        click(button(tab, button));
        // The click must have started exactly the requested screen. The class name is asserted
        // before the screen is built, so a wrong target fails here.
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent, type);
    }

    /**
     * Maps each activity started through start to its controller. Entries are never removed.
     */
    private final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    protected <T extends Activity> T start(Intent intent, Class<T> type) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Closes a screen as the system does once it has finished. */
    protected void destroy(Activity activity) {
        // Only activities started through start have a controller here. Any other activity makes
        // get return null, and this line throws.
        controllers.get(activity).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
