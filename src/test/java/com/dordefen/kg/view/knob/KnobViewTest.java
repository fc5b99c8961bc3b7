/*
 * Checks that tapping a scale label on a KnobView or a SeekLine sets its progress and label and
 * reports to its listener. The label helper searches label_container's children by text and fails
 * the test when no label matches.
 */
package com.dordefen.kg.view.knob;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.kg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Setting choosers: a tapped scale label moves the knob or seek line and reports the value. */
@RunWith(RobolectricTestRunner.class)
public class KnobViewTest {

    private static TextView label(ViewGroup owner, String text) {
        ViewGroup labels = owner.findViewById(R.id.label_container);
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            if (label.getText().toString().equals(text)) return label;
        }
        throw new AssertionError("no label " + text);
    }

    @Test
    public void rangeKnobAndSeekLineFollowTappedLabels() {
        KnobView knob = new KnobView(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        knob.setListener(reported::add);
        knob.setScaleWithRange(20, 100, 5);
        // With a range starting at 20, tapping 60 gives progress 40 (60 − 20), and that 40 is
        // reported once.
        label(knob, "60").performClick();
        assertEquals(40, knob.getProgress());
        assertEquals("60", knob.getProgressLabel());
        assertEquals(List.of(40), reported);

        // Replacing the scale with text labels makes the progress label the tapped text itself.
        knob.setScaleWithLabels(new String[]{"off", "10 s", "30 s"});
        label(knob, "30 s").performClick();
        assertEquals("30 s", knob.getProgressLabel());

        SeekLine seek = new SeekLine(RuntimeEnvironment.getApplication());
        List<Integer> seekReported = new ArrayList<>();
        seek.setListener(seekReported::add);
        seek.setLabels(new String[]{"1", "2", "3", "5"});
        // On the SeekLine, progress is the label's position, not its value: "3" sits at index 2,
        // so progress and the report are both 2.
        label(seek, "3").performClick();
        assertEquals(2, seek.getProgress());
        assertEquals(List.of(2), seekReported);
    }
}
