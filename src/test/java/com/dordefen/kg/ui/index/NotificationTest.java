/*
 * Drives the home tab under Robolectric: the notification centre with its tabs and new badges, a
 * notification's detail and its web page, the ad banner, and the scooter picker. Each test starts
 * from home(KG, null, false). It then follows the activity each click starts and polls the view
 * tree with waitUntil until asynchronous loads arrive. Server state is read back through
 * SSOApiClient with the saved sign-in token, so opening a detail is confirmed as a read mark on
 * the server and not only in the UI.
 */
package com.dordefen.kg.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordefen.kg.R;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.network.entity.notification.Notification;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.WebActivity;
import com.dordefen.kg.ui.index.notify.NotifyCollectionActivity;
import com.dordefen.kg.ui.index.notify.NotifyCollectionDetailActivity;
import com.dordefen.kg.util.SSOUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The home tab without a meter: its scooter picker (J3), the notification centre and the banner (J27-J29). */
public class NotificationTest extends HomeTestBase {

    /**
     * True when the custom view of tab `tab` shows its new marker. getTabAt and getCustomView are
     * dereferenced directly, so an index past the tab count or a tab without a custom view throws
     * NullPointerException instead of returning false.
     */
    private static boolean tabIsNew(NotifyCollectionActivity centre, int tab) {
        TabLayout tabs = centre.findViewById(R.id.tabs);
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.image_view_new).getVisibility() == View.VISIBLE;
    }

    /**
     * Fetches the list of `kind` with the saved token, blocking on the call, and returns the read
     * flag of the entry whose id matches. An id absent from that list fails the test with an
     * AssertionError rather than returning false.
     */
    private boolean readOnServer(int kind, long id) {
        for (Notification n : new SSOApiClient(KGClientCreator.getNormalClient()).getNotificationList(SSOUtils.getToken(app), kind).blockingGet().data) {
            if (n.id == id) return n.isRead();
        }
        throw new AssertionError("no notification " + id);
    }

    @Test // J27, J28
    public void centreListsEachKindWithNewBadgesAndADetailMarksItRead() throws Exception {
        MainActivity main = home(KG, null, false);
        click(main.findViewById(R.id.text_view_notify));
        NotifyCollectionActivity centre = follow(main, NotifyCollectionActivity.class);
        ViewPager pager = centre.findViewById(R.id.view_pager);
        ViewGroup events = (ViewGroup) pager.getChildAt(0);
        // The row count and both badges are checked in one condition because they may arrive at
        // different times. Two events are expected, and the second row is the one whose title is
        // checked and then opened.
        waitUntil("the event list", () -> events.getChildCount() == 2 && tabIsNew(centre, 0) && tabIsNew(centre, 1));
        View oldest = events.getChildAt(1);
        assertEquals("Spring riding event", ((TextView) oldest.findViewById(R.id.text_view_title)).getText().toString());

        click(oldest);
        NotifyCollectionDetailActivity detail = follow(centre, NotifyCollectionDetailActivity.class);
        assertEquals("Spring riding event", text(detail, R.id.text_view_title));
        assertTrue(detail.findViewById(R.id.text_view_go_web).getVisibility() == View.VISIBLE);
        // Polled rather than asserted once, because the read mark for notification 101 in kind 1
        // need not have reached the server by the time the detail is shown.
        waitUntil("read on the server", () -> readOnServer(1, 101));
        click(detail.findViewById(R.id.text_view_go_web));
        WebActivity web = follow(detail, WebActivity.class);
        // The last URL the WebView loaded is fetched over the network and its body decoded as
        // UTF-8. The check passes only if that page contains the notification's title, which ties
        // the link to this notification.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Spring riding event"));
    }

    @Test // J29
    public void homeBannerShowsTheAdNotificationAndOpensItsDetail() throws Exception {
        MainActivity main = home(KG, null, false);
        ViewPager banner = main.findViewById(R.id.view_pager_banner);
        // Exactly one ad is expected. Both the adapter count and the number of attached pages must
        // be 1 before the first child is used.
        waitUntil("the ad banner", () -> banner.getAdapter().getCount() == 1 && banner.getChildCount() == 1);
        ImageView image = banner.getChildAt(0).findViewById(R.id.image_view);
        // Glide crops the fetched image to the banner; the placeholder keeps its own size.
        waitUntil("the banner image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth());
        // Tapping the banner page opens the same detail screen the notification centre uses, here
        // for the ad's title.
        click(banner.getChildAt(0));
        NotifyCollectionDetailActivity detail = follow(main, NotifyCollectionDetailActivity.class);
        assertEquals("New colours", text(detail, R.id.text_view_title));
    }

    @Test // J3
    public void homePickerChoosesAnotherScooterAndTheHomeTabFollowsItsMeterType() throws Exception {
        MainActivity main = home(KG, null, false);
        assertTrue(visible(main, R.id.text_view_flash));
        click(main.findViewById(R.id.text_view_car));
        RecyclerView list = main.findViewById(R.id.slide_up_moto_choose).findViewById(R.id.recyclerView);
        // The picker's RecyclerView gets no size in the test, so it is measured and laid out at a
        // fixed 480 by 800 pixels. Without this no view holders are created, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // EZ2 is an adapter position from the base class. Picking it saves that scooter as the
        // chosen one, which the asserts below read back through SSOUtils.
        click(list.findViewHolderForAdapterPosition(EZ2).itemView);
        assertEquals("EZB-3001", SSOUtils.getChooseScooter().licenseNumber);
        assertTrue(text(main, R.id.text_view_car).startsWith(SSOUtils.getChooseScooter().getShownID()));
        // After the switch the flash row is hidden and the OTA time row is shown, so the home tab
        // has rebuilt itself for the new scooter.
        assertFalse(visible(main, R.id.text_view_flash));
        assertTrue(visible(main, R.id.text_view_ota_time));
    }

    /**
     * Only used on the detail screen. The cast assumes the view with `id` is a TextView.
     */
    private static String text(NotifyCollectionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
