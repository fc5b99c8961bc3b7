package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.index.bind.ez2.Ez2BindingActivity;
import com.dordefen.kg.util.KGUtils;

import org.junit.Test;

import stubs.meter.Ez2MeterStandIn;

/** J26: pairing an unbound EZ2 meter from the home tab, through the tutorial on the first bind. */
public class Ez2BindingTest extends HomeTestBase {

    @Test // J26
    public void homePairsAnUnboundEz2MeterAfterTheTutorial() throws Exception {
        Ez2MeterStandIn meter = new Ez2MeterStandIn("C0:00:00:00:30:01");
        MainActivity main = home(EZ2, meter, false);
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
        assertTrue(KGUtils.getEz2Setting().getHasBond());
        waitLinked(main);
    }
}
