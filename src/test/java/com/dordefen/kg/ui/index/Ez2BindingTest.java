package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.index.bind.ez2.Ez2BindingActivity;
import com.dordefen.kg.util.KGUtils;

import org.junit.Test;

import stubs.meter.Ez2MeterStandIn;

/** J26: pairing an unbound EZ2 meter from the home tab, through the tutorial on the first bind; also once the KG scooter was chosen first (J3, J19). */
public class Ez2BindingTest extends HomeTestBase {
    private final Ez2MeterStandIn meter = new Ez2MeterStandIn("C0:00:00:00:30:01");

    @Test // J26, J17: the linked home shows the meter's update time, and no battery row (EZ2 reports none)
    public void homePairsAnUnboundEz2MeterAfterTheTutorial() throws Exception {
        meter.getSettingBlock()[16] = 21;
        meter.getSettingBlock()[17] = 15;
        MainActivity main = home(EZ2, meter, false);
        pair(main);
        waitUntil("the update time", () -> text(main, R.id.text_view_ota_time).equals(main.getString(R.string.home_ota_time, "21:15")));
        assertFalse(visible(main, R.id.text_view_battery));
    }

    @Test // J3, J19: the KG link's service stops when the EZ2 scooter is picked; the home page follows the EZ2 one
    public void ez2ScooterPickedAfterTheKgOnePairsAndLinksOnTheHomeTab() throws Exception {
        MainActivity main = home(KG, meter, false);
        click(main.findViewById(R.id.text_view_car));
        RecyclerView list = main.findViewById(R.id.slide_up_moto_choose).findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(EZ2).itemView);
        runServices();
        pair(main);
        // J67: the settings tab follows the EZ2 link too, and shows its safe mode.
        com.google.android.material.bottomnavigation.BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(nav.getMenu().getItem(3).getItemId());
        meter.setSafeMode(true);
        waitUntil("safe mode HUD", () -> shows(main, R.string.hud_ez2_safe_mode));
    }

    @Test // J26: back from tutorial 2 shows tutorial 1, whose next goes on again; back on the first page closes the screen
    public void tutorialBackStepsAndNextAgainThenBackClosesOnTheFirstPage() throws Exception {
        MainActivity main = home(EZ2, meter, false);
        waitUntil("the pairing entry", () -> visible(main, R.id.text_view_pair));
        click(main.findViewById(R.id.text_view_pair));
        Ez2BindingActivity binding = openBinding(shadowOf(main).getNextStartedActivity(), Ez2BindingActivity.class);
        waitUntil("tutorial 1", () -> binding.findViewById(R.id.image_view_right) != null);
        click(binding.findViewById(R.id.image_view_right));
        waitUntil("tutorial 2", () -> binding.getSupportFragmentManager().getBackStackEntryCount() == 2);
        binding.onBackPressed();
        waitUntil("tutorial 1 again", () -> binding.getSupportFragmentManager().getBackStackEntryCount() == 1);
        click(binding.findViewById(R.id.image_view_right));
        waitUntil("tutorial 2 again", () -> binding.getSupportFragmentManager().getBackStackEntryCount() == 2);
        binding.onBackPressed();
        waitUntil("tutorial 1 again", () -> binding.getSupportFragmentManager().getBackStackEntryCount() == 1);
        binding.onBackPressed();
        assertTrue(binding.isFinishing());
    }

    private void pair(MainActivity main) throws Exception {
        waitUntil("the pairing entry", () -> visible(main, R.id.text_view_pair));
        click(main.findViewById(R.id.text_view_pair));
        Ez2BindingActivity binding = openBinding(shadowOf(main).getNextStartedActivity(), Ez2BindingActivity.class);
        waitUntil("tutorial 1", () -> binding.findViewById(R.id.image_view_right) != null);
        click(binding.findViewById(R.id.image_view_right));
        waitUntil("tutorial 2", () -> binding.findViewById(R.id.image_view_left) != null
                && binding.getSupportFragmentManager().getBackStackEntryCount() == 2);
        click(binding.findViewById(R.id.image_view_right));
        waitUntil("paired", binding::isFinishing);
        assertTrue(meter.isBound());
        waitLinked(main);
        assertTrue(KGUtils.getEz2Setting().getHasBond());
    }
}
