/*
 * Pairs an unbound KG meter from the home tab: the pairing entry starts KgBindingActivity, the
 * bind-before page's confirm binds the meter, and the screen's result goes back to MainActivity,
 * which then links. The test ends by checking that the linked KG home shows no battery row.
 */
package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.index.bind.kg.KgBindingActivity;

import org.junit.Test;

import stubs.meter.KgMeterStandIn;

/** J24: pairing an unbound KG meter from the home tab. */
public class KgBindingTest extends HomeTestBase {

    @Test // J24
    public void homePairsAnUnboundKgMeterThroughTheBindingScreens() throws Exception {
        KgMeterStandIn meter = new KgMeterStandIn("C0:00:00:00:10:01", "KG-METER");
        MainActivity main = home(KG, meter, false);
        waitUntil("the pairing entry", () -> visible(main, R.id.text_view_pair));
        click(main.findViewById(R.id.text_view_pair));
        // The intent MainActivity started is kept, since it both opens the binding screen and
        // pairs its result on return.
        Intent request = started(main, KgBindingActivity.class);
        KgBindingActivity binding = openBinding(request, KgBindingActivity.class);
        waitUntil("the bind-before page", () -> binding.findViewById(R.id.textview_confirm) != null);
        click(binding.findViewById(R.id.textview_confirm));
        waitUntil("paired", binding::isFinishing);
        assertTrue(meter.isBound());
        // The screen's result is delivered to MainActivity under that request before the link is
        // awaited.
        returnResult(main, request, binding);
        waitLinked(main);
        assertFalse(visible(main, R.id.text_view_battery)); // J17: KG reports no battery
    }
}
