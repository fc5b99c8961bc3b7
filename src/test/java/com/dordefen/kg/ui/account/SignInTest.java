/*
 * Walks a logged-out user through the LoginActivity that MainActivity opens, reading the server's
 * SMS codes and checking which fragment each step puts in the container. openSignIn() launches
 * MainActivity and follows the sign-in screen it started, keeping the request so that the result
 * can go back. page() and inPage() always look at the container's current fragment, and await()
 * polls until it has the wanted class. toPasswordSetUp() is the SMS path that J6, J9 and J10 start
 * from.
 */
package com.dordefen.kg.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.account.lock.GestureLockIntroductionActivity;
import com.dordefen.kg.ui.account.login.LoginActivity;
import com.dordefen.kg.ui.account.login.LoginMainFragment;
import com.dordefen.kg.ui.account.login.LoginPasswordFragment;
import com.dordefen.kg.ui.account.login.LoginVerifyFragment;
import com.dordefen.kg.ui.account.password.PasswordForgetOneFragment;
import com.dordefen.kg.ui.account.password.PasswordForgetTwoFragment;
import com.dordefen.kg.ui.account.password.PasswordSetUpFragment;
import com.dordefen.kg.ui.account.policy.PolicyActivity;
import com.dordefen.kg.util.SSOUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The sign-in flow MainActivity opens for a logged-out user (J5–J10). */
public class SignInTest extends AppTestBase {
    /**
     * Set by openSignIn(); login is replaced when J5 rebuilds the sign-in screen.
     */
    private MainActivity main;
    private Intent loginRequest;
    private LoginActivity login;

    private void openSignIn() {
        phoneReady();
        main = launch();
        loginRequest = started(main, LoginActivity.class);
        login = follow(main, LoginActivity.class);
    }

    private Fragment page() {
        // The fragment the container currently shows; each step of the flow swaps it.
        return login.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A view of the current page: the page it replaced may still be leaving, with the same ids. */
    private View inPage(int id) {
        // requireView() throws if the current page has no view yet, so callers await() the page
        // first.
        return page().requireView().findViewById(id);
    }

    /**
     * Unlike AppTestBase.type, this looks the field up in the current page only.
     */
    private void type(int id, String text) {
        ((TextView) inPage(id)).setText(text);
    }

    private void await(Class<? extends Fragment> page) throws InterruptedException {
        waitUntil(page.getSimpleName(), () -> page.isInstance(page()));
    }

    private void enterPhone(String phone) throws InterruptedException {
        type(R.id.edit_text_phone, phone);
        click(inPage(R.id.text_view_confirm));
    }

    /** The code the server sent, once the page has shown the server's word that it was sent, as a user would wait. */
    private String smsCode(String phone) throws InterruptedException {
        // The code is returned only once the sign-in screen's HUD text names the phone, so the
        // test goes on at the moment a user could.
        waitUntil("SMS code", () -> server.lastSmsCode(phone) != null && login.findViewById(R.id.hud_text) != null
                && ((TextView) login.findViewById(R.id.hud_text)).getText().toString().contains(phone));
        return server.lastSmsCode(phone);
    }

    private boolean signedIn() {
        // The base class resets the session to UnLogin, so being signed in needs both a User
        // member and isLogin().
        return SSOUtils.getMember(login) instanceof User && SSOUtils.getMember(login).isLogin();
    }

    /** Phone entry → SMS page → code: a member without a password reaches the first-password page. */
    private void toPasswordSetUp() throws InterruptedException {
        openSignIn();
        enterPhone("0922333444");
        await(LoginVerifyFragment.class);
        // The verify page masks the number: 0922333444 shows as its first four digits, then the
        // next three, then xxx.
        assertEquals("0922-333-xxx", ((TextView) inPage(R.id.text_view_phone)).getText().toString());
        // The leading x makes the code wrong, so the page must stay on LoginVerifyFragment and
        // show its message.
        type(R.id.edit_text_sns, "x" + smsCode("0922333444"));
        click(inPage(R.id.text_view_confirm));
        waitUntil("wrong-code message", () -> shows(login, R.string.login_sns_wrong));
        assertTrue(page() instanceof LoginVerifyFragment);
        // A wrong code makes the server send a new one.
        type(R.id.edit_text_sns, server.lastSmsCode("0922333444"));
        click(inPage(R.id.text_view_confirm));
        await(PasswordSetUpFragment.class);
    }

    @Test // J5
    public void phoneEntryRoutesByTheMembersState() throws Exception {
        openSignIn();
        assertTrue(page() instanceof LoginMainFragment);
        // The format error is asserted right after the click with no wait, so showing it needs no
        // server reply.
        enterPhone("0812345678");
        assertTrue(shows(login, R.string.login_error_phone_format));

        // This member has no scooter; the dialog's positive button closes it and leaves the user
        // on the phone page.
        enterPhone("0933000111");
        waitUntil("no-scooter dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.dialog_no_scooter),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(page() instanceof LoginMainFragment);

        // A member with a password is sent to the password page.
        enterPhone("0912345678");
        await(LoginPasswordFragment.class);

        // Turning the phone keeps the page the user is on.
        ActivityController<LoginActivity> turned = Robolectric.buildActivity(LoginActivity.class, loginRequest).setup();
        login = turned.get();
        enterPhone("0912345678");
        await(LoginPasswordFragment.class);
        login = turned.recreate().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page() instanceof LoginPasswordFragment);
    }

    @Test // J6
    public void smsCodeLeadsAMemberWithoutPasswordToTheSetUpPage() throws Exception {
        toPasswordSetUp();
        assertFalse(signedIn());
    }

    @Test // J7
    public void passwordLoginWarnsAfterFiveAndSixFailuresOffersACallThenSignsIn() throws Exception {
        openSignIn();
        enterPhone("0912345678");
        await(LoginPasswordFragment.class);
        // This page's button has a different id from the text_view_confirm of the other pages.
        TextView confirm = (TextView) inPage(R.id.textview_confirm);
        for (int failure = 1; failure <= 6; failure++) {
            type(R.id.edit_text_password, "abc99999");
            click(confirm);
            // Waiting for the button to be enabled again between clicks keeps each failure a
            // separate login request.
            waitUntil("login reply", confirm::isEnabled);
            if (failure < 5) {
                // The first four failures bring no dialog.
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
                continue;
            }
            // The button may be enabled again before the reply comes: the dialog is what the user waits for.
            waitUntil("failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(login.getString(failure == 5 ? R.string.dialog_password_over_five_title
                    : R.string.dialog_password_over_six_title), shadowOf(dialog).getTitle().toString());
            if (failure == 5) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                // The fifth failure's dialog is closed with its negative button and the shadow's
                // record is cleared, so the dialog found next is the sixth failure's. That one
                // stays open for the call step.
                ShadowAlertDialog.reset();
            }
        }
        // "Call" dials the service line once the user allows CALL_PHONE, which Android grants only
        // to a permission the manifest declares.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The sixth dialog's positive button starts an ACTION_CALL intent to the service line. The
        // member stays signed out until the right password is sent, which finishes the sign-in
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("call", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800-000-000", call.getDataString());
        assertFalse(signedIn());
        type(R.id.edit_text_password, "abc12345");
        click(confirm);
        waitUntil("sign-in", login::isFinishing);
        assertTrue(signedIn());
    }

    @Test // J8
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        openSignIn();
        enterPhone("0912345678");
        await(LoginPasswordFragment.class);
        // The forgot link opens the reset page with the phone number already filled in.
        click(inPage(R.id.textview_forgot));
        await(PasswordForgetOneFragment.class);
        assertEquals("0912345678", ((TextView) inPage(R.id.edit_text_phone)).getText().toString());
        // A number that is no member gets no code, so the reset stays on its first step.
        type(R.id.edit_text_phone, "0900000000");
        click(inPage(R.id.text_view_finish));
        // The refusal comes with the server's reply, hence the wait, and the page stays on the
        // first step.
        waitUntil("refusal", () -> shows(login, "This number is not a member."));
        ShadowLooper.idleMainLooper();
        assertTrue(page() instanceof PasswordForgetOneFragment);
        type(R.id.edit_text_phone, "0912345678");
        click(inPage(R.id.text_view_finish));
        await(PasswordForgetTwoFragment.class);
        // With a member's number the reset moves to the second step, where the SMS code and the
        // new password typed twice sign the member in.
        type(R.id.edit_text_sns, smsCode("0912345678"));
        type(R.id.edit_text_password, "renew2026");
        type(R.id.edit_text_password_again, "renew2026");
        click(inPage(R.id.text_view_finish));
        waitUntil("sign-in", login::isFinishing);
        assertTrue(signedIn());
    }

    @Test // J9
    public void firstPasswordNeedsThePolicyBoxThenSignsInAndOffersTheGestureLock() throws Exception {
        phoneReady();
        toPasswordSetUp();
        TextView finish = (TextView) inPage(R.id.text_view_finish);
        // The finish button starts disabled with empty fields. Clicking it with both passwords
        // typed but the policy box unchecked only shows the not-checked message.
        assertFalse(finish.isEnabled());
        type(R.id.edit_text_password, "first2026");
        type(R.id.edit_text_password_again, "first2026");
        click(finish);
        assertTrue(shows(login, R.string.login_policy_not_check));
        ((CheckBox) inPage(R.id.checkbox_policy)).setChecked(true);
        assertTrue(finish.isEnabled());
        click(finish);
        waitUntil("sign-in", login::isFinishing);
        assertTrue(signedIn());
        // After signing in, the screen offers the gesture lock by starting its introduction.
        assertEquals(GestureLockIntroductionActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Back in MainActivity the member check passes: sign-in is not opened again.
        returnResult(main, loginRequest, login);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test // J10
    public void policyLinksOpenTheTermsAndThePrivacyPolicy() throws Exception {
        toPasswordSetUp();
        // Each link opens PolicyActivity with its own title. The terms screen refuses confirm
        // until its agree box is ticked, then finishes with RESULT_OK.
        click(inPage(R.id.text_view_user_policy));
        PolicyActivity terms = follow(login, PolicyActivity.class);
        assertEquals(login.getString(R.string.login_user_policy), ((TextView) terms.findViewById(R.id.kg_title)).getText().toString());
        RecyclerView paragraphs = terms.findViewById(R.id.recycler_view_second);
        // The count is read from the adapter, which needs no layout pass.
        assertTrue(paragraphs.getAdapter().getItemCount() > 0);
        click(terms.findViewById(R.id.text_view_confirm));
        assertTrue(shows(terms, R.string.login_policy_not_check));
        assertFalse(terms.isFinishing());
        ((CheckBox) terms.findViewById(R.id.check_box_agree)).setChecked(true);
        click(terms.findViewById(R.id.text_view_confirm));
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());

        click(inPage(R.id.text_view_privacy_policy));
        PolicyActivity privacy = follow(login, PolicyActivity.class);
        assertEquals(login.getString(R.string.login_privacy_policy), ((TextView) privacy.findViewById(R.id.kg_title)).getText().toString());
    }
}
