/*
 * Checks the others tab's buttons, its call-service row and its logout. With scooter index 1
 * chosen, the contract and store buttons are absent. They appear, together with the scooter
 * button, after the first scooter is picked in the main screen's slide-up chooser, so the button
 * set follows the chosen scooter. The call row must start ACTION_CALL on the service number.
 * Logout must clear the user, show sign-in, and make the server refuse the old token.
 */
package com.dordefen.kg.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.account.login.LoginActivity;
import com.dordefen.kg.util.SSOUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The others tab: its buttons by meter type, the service line and logout (J87–J89). */
public class OthersTabTest extends OthersTestBase {

    @Test // J87
    public void buttonsFollowTheChosenScootersMeterType() throws Exception {
        signInWith(1);
        OthersMainFragment tab = othersTab();
        assertNotNull(button(tab, ButtonContent.BUTTON_ACCOUNT));
        assertNotNull(button(tab, ButtonContent.BUTTON_VERSION));
        assertNull(button(tab, ButtonContent.BUTTON_CONTRACT));
        assertNull(button(tab, ButtonContent.BUTTON_EMU_STORE));

        MainActivity main = (MainActivity) tab.requireActivity();
        main.showMotoChoose();
        RecyclerView list = main.findViewById(R.id.slide_up_moto_choose).findViewById(R.id.recyclerView);
        // The chooser's list is laid out by hand so row 0 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The same tab is reused after the choice. button lays the lists out again, so the new
        // rows are found without reopening the tab.
        assertNotNull(button(tab, ButtonContent.BUTTON_CONTRACT));
        assertNotNull(button(tab, ButtonContent.BUTTON_EMU_STORE));
        assertNotNull(button(tab, ButtonContent.BUTTON_SCOOTER));
    }

    @Test // J88
    public void serviceLineIsCalledOnceThePhonePermissionIsHeld() throws Exception {
        signInWith(0);
        // CALL_PHONE is granted before the tap, so the tab can place the call directly and its
        // intent can be read back at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OthersMainFragment tab = othersTab();
        click(tab.requireView().findViewById(R.id.view_call_service));
        Intent call = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800000000", call.getDataString());
    }

    @Test // J89
    public void logoutEndsTheSessionAndShowsSignIn() throws Exception {
        signInWith(0);
        String token = SSOUtils.getToken(app);
        OthersMainFragment tab = othersTab();
        click(tab.requireView().findViewById(R.id.button_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the logout", () -> SSOUtils.getUser(app) == null);
        // Advances the main looper by one second so that work posted with a delay up to then runs
        // before the started activity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // The token saved before logout is polled until the server answers Syscode 401, showing
        // the session ended on the server and not only on the phone.
        waitUntil("the session's end", () -> new SSOApiClient(KGClientCreator.getNormalClient()).getAccountInfo(token).blockingGet().Syscode == 401);
    }
}
