package com.dordefen.kg.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.List;

/** A page's busy state follows a request from subscribe to its end, whatever the end. */
@RunWith(RobolectricTestRunner.class)
public class ProgressUtilTest {

    private static class Page implements ProgressUtil.Page {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onProgressing() {
            calls.add("progressing");
        }

        @Override
        public void onProgressComplete() {
            calls.add("complete");
        }
    }

    @Test
    public void progressingUntilSuccessErrorOrDispose() {
        Page page = new Page();
        SingleSubject<String> request = SingleSubject.create();
        List<String> results = new ArrayList<>();
        request.compose(ProgressUtil.<String>bindProgressing(page)).subscribe(r -> results.add(r));
        assertEquals(List.of("progressing"), page.calls);
        request.onSuccess("ok");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok"), results);
        assertEquals(List.of("progressing", "complete"), page.calls);

        Page failing = new Page();
        Single.<String>error(new RuntimeException()).compose(ProgressUtil.<String>bindProgressing(failing)).subscribe(r -> { }, e -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("progressing", "complete"), failing.calls);

        Page left = new Page();
        SingleSubject.<String>create().compose(ProgressUtil.<String>bindProgressing(left)).subscribe().dispose();
        assertEquals(List.of("progressing", "complete"), left.calls);
    }
}
