/*
 * Covers the account screens under Robolectric: user info loaded from the server over a cached
 * copy, the gesture-lock switch behind a password check, the name edit, and the password change.
 * Each test signs in with signInWith(0) first. The edit tests reach their screen through openEdit,
 * which passes through the info screen. Results are read back on both sides: on the server through
 * SSOApiClient, and locally through SSOUtils and KGUtils.
 */
package com.dordefen.kg.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.dordefen.kg.R;
import com.dordefen.kg.entity.member.User;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.account.lock.GestureLockIntroductionActivity;
import com.dordefen.kg.ui.account.lock.PasswordCheckActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Account info, the gesture-lock switch, the name edit and the password change (J90–J93). */
public class AccountTest extends OthersTestBase {

    /**
     * The cast assumes the view with `id` is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the info screen from the account button, taps edit, and starts the intent the info
     * screen issued. The edit tests get their edit screen this way.
     */
    private UserEditActivity openEdit() throws InterruptedException {
        UserInfoActivity info = open(ButtonContent.BUTTON_ACCOUNT, UserInfoActivity.class);
        click(info.findViewById(R.id.button_edit));
        return start(shadowOf(info).getNextStartedActivity(), UserEditActivity.class);
    }

    @Test // J90
    public void accountInfoShowsTheCachedUserThenTheServersAndSavesIt() throws Exception {
        signInWith(0);
        User user = SSOUtils.getUser(app);
        // A different name is cached first. Waiting for the server's name then proves the screen
        // replaced the cached value, and the next check shows it was saved locally.
        user.userInfo.name = "Cached Name";
        SSOUtils.saveUser(user, app);
        UserInfoActivity info = open(ButtonContent.BUTTON_ACCOUNT, UserInfoActivity.class);
        waitUntil("the server's name", () -> text(info, R.id.text_view_name).equals("Ming Wang"));
        assertEquals(PHONE, text(info, R.id.text_view_phone));
        assertEquals("Ming Wang", SSOUtils.getUser(app).userInfo.name);
        // The password row shows the server's password hash masked.
        TextView password = info.findViewById(R.id.text_view_password);
        assertFalse(text(info, R.id.text_view_password).isEmpty());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test // J91
    public void gestureLockSwitchChecksThePasswordThenSetsUpTheLockAndKeepsTheFlag() throws Exception {
        signInWith(0);
        UserInfoActivity info = open(ButtonContent.BUTTON_ACCOUNT, UserInfoActivity.class);
        // The switch starts PasswordCheckActivity for a result. The test types the password,
        // confirms, and returns that screen's result to the info screen, which must then start the
        // gesture-lock introduction.
        click(info.findViewById(R.id.switch_parent));
        Intent check = started(info, PasswordCheckActivity.class);
        PasswordCheckActivity password = follow(info, PasswordCheckActivity.class);
        type(password, R.id.edit_text_password, PASSWORD);
        click(password.findViewById(R.id.text_view_confirm));
        returnResult(info, check, password);
        started(info, GestureLockIntroductionActivity.class);
        info.finish();
        destroy(info);
        // The flag is read from the personal settings after the info screen is finished and
        // destroyed.
        assertTrue(KGUtils.getPersonalSetting().getToggleGestureLockFlag());
    }

    @Test // J92
    public void nameEditIsSavedOnTheServerAndADeadTokenLogsOut() throws Exception {
        signInWith(0);
        UserEditActivity edit = openEdit();
        type(edit, R.id.text_view_name, "Ming Wang Jr");
        click(edit.findViewById(R.id.button_confirm));
        waitUntil("the edit to finish", edit::isFinishing);
        destroy(edit);
        SSOApiClient sso = new SSOApiClient(KGClientCreator.getNormalClient());
        // The new name is read back from the server with the current token and from the local user
        // copy.
        assertEquals("Ming Wang Jr", sso.getAccountInfo(SSOUtils.getToken(app)).blockingGet().data.name);
        assertEquals("Ming Wang Jr", SSOUtils.getUser(app).userInfo.name);

        UserEditActivity again = openEdit();
        // Moves the server clock forward one year: 24 × 60 × 60,000 ms = 86,400,000 ms a day,
        // times 365 = 31,536,000,000 ms. The 24L makes the product long, because it exceeds int's
        // 2,147,483,647. The second save is expected to hit the expired sign-in.
        server.advanceClock(24L * 60 * 60_000 * 365);
        type(again, R.id.text_view_name, "Nobody");
        click(again.findViewById(R.id.button_confirm));
        waitUntil("the expired-sign-in dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.login_duplicate), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog must log the member out, which clears the stored user.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the logout", () -> SSOUtils.getUser(app) == null);
    }

    @Test // J93
    public void passwordChangeChecksTheOldPasswordAndTheFormat() throws Exception {
        signInWith(0);
        UserEditActivity edit = openEdit();
        click(edit.findViewById(R.id.button_change_password));
        PasswordChangeActivity change = start(shadowOf(edit).getNextStartedActivity(), PasswordChangeActivity.class);
        // The old password is correct here, so the error can only come from the six-character new
        // password failing the format rule.
        type(change, R.id.edit_view_password_old, PASSWORD);
        type(change, R.id.edit_view_password_new, "short1");
        type(change, R.id.edit_view_password_again, "short1");
        click(change.findViewById(R.id.button_confirm));
        waitUntil("the format error", () -> shows(change, R.string.login_password_format));

        // The new password is well formed but the old one is wrong. The server's message must show
        // and the screen must stay open.
        type(change, R.id.edit_view_password_old, "wrong123");
        type(change, R.id.edit_view_password_new, "newpass99");
        type(change, R.id.edit_view_password_again, "newpass99");
        click(change.findViewById(R.id.button_confirm));
        waitUntil("the server's refusal", () -> shows(change, "The old password is wrong."));
        assertFalse(change.isFinishing());

        // Only the old password is retyped. Both new-password fields still hold newpass99.
        type(change, R.id.edit_view_password_old, PASSWORD);
        click(change.findViewById(R.id.button_confirm));
        waitUntil("the change to finish", change::isFinishing);
        // The new password must now pass both the local password check and a fresh server login.
        PasswordCheckActivity recheck = start(new Intent(app, PasswordCheckActivity.class), PasswordCheckActivity.class);
        type(recheck, R.id.edit_text_password, "newpass99");
        click(recheck.findViewById(R.id.text_view_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(recheck).getResultCode());
        LoginParameter login = new LoginParameter();
        login.phone = PHONE;
        login.newPassword = "newpass99";
        assertTrue(new SSOApiClient(KGClientCreator.getNormalClient()).login(login).blockingGet().isSuccess());
    }
}
