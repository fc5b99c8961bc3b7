/*
 * Checks a HUDContainer placed in a plain activity's content view. A message given by string
 * resource shows that text on the error colour, and a second message with the same text adds no
 * bar. The BLE disconnection bar shows the no-connection text and a visible action that runs the
 * given listener. The bar helper idles the main looper before looking, since bars are added there,
 * and takes the last child as the newest bar.
 */
package com.dordefen.kg.view.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dordefen.kg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** HUD bars inside a HUDContainer: texts from resources, error colour, repeats and actions. */
@RunWith(RobolectricTestRunner.class)
public class HUDContainerTest {

    /** The bar's base layout the container holds; the last one added. */
    private static View bar(HUDContainer hud) {
        shadowOf(Looper.getMainLooper()).idle();
        return hud.getChildAt(hud.getChildCount() - 1);
    }

    private static String text(View bar) {
        return ((TextView) bar.findViewById(R.id.hud_text)).getText().toString();
    }

    @Test
    public void showsResourceTextKeepsRepeatsAndRunsTheAction() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HUDContainer hud = new HUDContainer(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(hud);

        hud.show(new HUDMessage(R.string.hud_network_error));
        View first = bar(hud);
        assertEquals(activity.getString(R.string.hud_network_error), text(first));
        // The bar's background must be a ColorDrawable, and its colour must equal the resolved
        // hud_error colour.
        assertEquals(ContextCompat.getColor(activity, R.color.hud_error), ((ColorDrawable) first.getBackground()).getColor());

        // The same text again is not shown a second time.
        hud.show(new HUDMessage(activity.getString(R.string.hud_network_error), false));
        // The same text given as a plain string still counts as a repeat: there is still one
        // child, and the type stays NORMAL.
        assertEquals(1, hud.getChildCount());
        assertEquals(HUDContainer.HudType.NORMAL, hud.getShowType());

        AtomicBoolean connect = new AtomicBoolean();
        hud.showBleDisconnection(v -> connect.set(true));
        View ble = bar(hud);
        assertEquals(activity.getString(R.string.hud_no_connection), text(ble));
        // After the disconnection bar, the container's type changes to BLE.
        assertEquals(HUDContainer.HudType.BLE, hud.getShowType());
        View action = ble.findViewById(R.id.hud_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        // performClick runs the listener at once, so the flag is already set when checked.
        action.performClick();
        assertTrue(connect.get());
    }
}
