/*
 * Robolectric tests that drive MainActivity to the detail page's manual tab, press its open button
 * and check the PDF viewer activity that this starts. openManualTab switches the bottom navigation
 * to the detail page and selects that page's last tab. viewerStarted waits for the activity start
 * the button requests. The tests check several things. The downloaded file's URI is saved under
 * KGPreference.MANUAL_PATH. A viewer that fails clears that entry, and reopening downloads the
 * file again to the same path. Choosing another scooter opens a different file. The viewer's
 * previous and next buttons follow the page shown.
 */
package com.dordefen.kg.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.detail.manu.DetailManualFragment;
import com.dordefen.kg.ui.detail.manu.PDFViewerActivity;
import com.dordefen.kg.util.SSOUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

/** The detail tab's owner's manual (J54) and the PDF viewer it opens (J55), against the stand-in server. */
public class DetailManualTest extends AppTestBase {

    /**
     * Selects every bottom navigation item whose title equals detail_page_title, so if several
     * matched, the last one would stay selected. The manual is taken to be the last tab of
     * InfoMainFragment's TabLayout.
     */
    private DetailManualFragment openManualTab(MainActivity main) {
        BottomNavigationView pages = main.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < pages.getMenu().size(); i++) {
            if (main.getString(R.string.detail_page_title).contentEquals(pages.getMenu().getItem(i).getTitle())) {
                pages.setSelectedItemId(pages.getMenu().getItem(i).getItemId());
            }
        }
        // Fragment transactions run on the main looper, so without idling here InfoMainFragment
        // would not yet be in the manager and child would throw.
        ShadowLooper.idleMainLooper();
        InfoMainFragment detail = child(main.getSupportFragmentManager(), InfoMainFragment.class);
        TabLayout tabs = detail.requireView().findViewById(R.id.tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        ShadowLooper.idleMainLooper();
        return child(detail.getChildFragmentManager(), DetailManualFragment.class);
    }

    /**
     * Returns the first fragment of exactly this manager that is an instance of type, without
     * searching nested managers, so callers chain through getChildFragmentManager. With no match
     * it throws an AssertionError naming the class, which fails the test with a readable message.
     */
    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * peekNextStartedActivityForResult leaves the pending start in place, so callers consume it
     * with getNextStartedActivityForResult before waiting for a later one.
     */
    private Intent viewerStarted(MainActivity main) throws InterruptedException {
        waitUntil("viewer started", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return started(main, PDFViewerActivity.class);
    }

    @Test
    public void j54_manualIsDownloadedKeptAndDownloadedAgainWhenTheViewerFails() throws Exception {
        phoneReady();
        signIn("0912345678", "abc12345");
        MainActivity main = launch();
        DetailManualFragment manual = openManualTab(main);
        click(manual.requireView().findViewById(R.id.button_open));
        Intent viewer = viewerStarted(main);
        // The saved value is a URI string, which URI.create and the File(URI) constructor need to
        // carry the file scheme; an empty default means nothing is kept.
        String path = KGPreference.readString(app, KGPreference.MANUAL_PATH, "");
        File file = new File(URI.create(path));
        // ISO-8859-1 maps each byte to one char, so the raw file header can be compared with the
        // PDF signature text.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        assertTrue(file.getName().startsWith("ie125"));

        // The file went missing: the viewer reports an error, and the tab downloads it again.
        shadowOf(main).getNextStartedActivityForResult();
        // The file is deleted after the first start was consumed, so the viewer built next with
        // the same intent finds nothing to open.
        assertTrue(file.delete());
        PDFViewerActivity failed = Robolectric.buildActivity(PDFViewerActivity.class, viewer).setup().get();
        ShadowLooper.idleMainLooper();
        // The viewer finishes with RESULT_ERROR and the kept path is cleared to the empty default.
        assertEquals(PDFViewerActivity.RESULT_ERROR, shadowOf(failed).getResultCode());
        assertEquals("", KGPreference.readString(app, KGPreference.MANUAL_PATH, ""));
        // Handing the viewer's error result back to MainActivity is what makes the manual tab
        // download the file again and start a second viewer.
        returnResult(main, viewer, failed);
        viewerStarted(main);
        assertTrue(file.exists());
        // The new download lands at the same path, which is saved again.
        assertEquals(path, KGPreference.readString(app, KGPreference.MANUAL_PATH, ""));
    }

    @Test // J54: after another scooter is picked on the home tab, its own manual opens, not the one kept
    public void j54_manualFollowsTheScooterPickedOnTheHomeTab() throws Exception {
        phoneReady();
        signIn("0912345678", "abc12345");
        MainActivity main = launch();
        click(openManualTab(main).requireView().findViewById(R.id.button_open));
        viewerStarted(main);
        // Consumes the first start so the later viewerStarted waits for the second open.
        shadowOf(main).getNextStartedActivityForResult();
        BottomNavigationView pages = main.findViewById(R.id.bottom_navigation);
        // Item 0 of the bottom navigation is the home page, where the scooter chooser lives.
        pages.setSelectedItemId(pages.getMenu().getItem(0).getItemId());
        ShadowLooper.idleMainLooper();
        click(main.findViewById(R.id.text_view_car));
        RecyclerView list = main.findViewById(R.id.slide_up_moto_choose).findViewById(R.id.recyclerView);
        // RecyclerView creates view holders only during layout, so without this 480 by 800 pass
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 2 is the third scooter in the chooser, which the next line expects to be the
        // one with plate EZB-3001.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("EZB-3001", SSOUtils.getChooseScooter().licenseNumber);
        click(openManualTab(main).requireView().findViewById(R.id.button_open));
        // The viewer's intent carries the file as a URI string under this extra key.
        String opened = viewerStarted(main).getStringExtra("PDFViewerActivity.FILE_PATH");
        assertEquals("ez-r-manual.pdf", new File(URI.create(opened)).getName());
    }

    @Test
    public void j55_viewerShowsThePagesWithPreviousAndNext() throws Exception {
        phoneReady();
        signIn("0912345678", "abc12345");
        MainActivity main = launch();
        click(openManualTab(main).requireView().findViewById(R.id.button_open));
        // Builds the viewer straight from the intent the manual tab started, with no result round
        // trip.
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, viewerStarted(main)).setup().get();
        ImageView page = viewer.findViewById(R.id.pdf_image);
        // The page is drawn after setup returns, so the test polls for a drawable.
        waitUntil("first page", () -> page.getDrawable() != null);
        // On the first page, previous is hidden and next is shown.
        assertFalse(viewer.findViewById(R.id.button_pre_doc).isShown());
        assertTrue(viewer.findViewById(R.id.button_next_doc).isShown());
        Object first = page.getDrawable();
        click(viewer.findViewById(R.id.button_next_doc));
        // Identity comparison: a new drawable object means the next page was rendered.
        waitUntil("second page", () -> page.getDrawable() != first);
        assertTrue(viewer.findViewById(R.id.button_pre_doc).isShown());
        // After one step next is hidden, so the manual served here ends on its second page.
        assertFalse(viewer.findViewById(R.id.button_next_doc).isShown());
        assertNotNull(page.getDrawable());
    }
}
