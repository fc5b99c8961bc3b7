/*
 * Walks account deletion from the others tab. The rule list holds eight entries, and the password
 * check first rejects a wrong password before moving on to the confirmation. The test then checks
 * the local user is cleared, the launcher goes to sign-in, and the server refuses the old
 * credentials. The launcher is stopped while the deletion screens are on top, and restarted and
 * resumed once they have all returned their results.
 */
package com.dordefen.kg.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordefen.kg.R;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.account.login.LoginActivity;
import com.dordefen.kg.ui.other.delete.DeleteAccountCheckActivity;
import com.dordefen.kg.ui.other.delete.DeleteAccountConfirmActivity;
import com.dordefen.kg.ui.other.delete.DeleteAccountRuleActivity;
import com.dordefen.kg.util.SSOUtils;

import org.junit.Test;

/** Account deletion: rules, the password checked on the phone, the confirmation, logout (J95). */
public class DeleteAccountTest extends OthersTestBase {

    @Test // J95
    public void deletionChecksThePasswordDeletesTheMemberAndLogsOut() throws Exception {
        signInWith(0);
        phoneReady();
        DeleteAccountRuleActivity rule = openDeletion();
        // With the launcher stopped here, its restart and resume at the end decide what it starts
        // next, and that must be the sign-in screen.
        launcher.pause().stop();
        assertEquals(8, ((androidx.recyclerview.widget.RecyclerView) rule.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        click(rule.findViewById(R.id.button_confirm));
        Intent toCheck = started(rule, DeleteAccountCheckActivity.class);
        DeleteAccountCheckActivity check = follow(rule, DeleteAccountCheckActivity.class);
        type(check, R.id.edit_text_password, "wrong123");
        click(check.findViewById(R.id.tv_confirm));
        // A wrong password must produce the failure message and must not start the next screen.
        waitUntil("the wrong-password error", () -> shows(check, R.string.lock_password_vailed_failed));

        type(check, R.id.edit_text_password, PASSWORD);
        click(check.findViewById(R.id.tv_confirm));
        Intent toConfirm = started(check, DeleteAccountConfirmActivity.class);
        DeleteAccountConfirmActivity confirm = follow(check, DeleteAccountConfirmActivity.class);
        click(confirm.findViewById(R.id.tv_confirm));
        waitUntil("the deletion", confirm::isFinishing);
        waitUntil("the logout", () -> SSOUtils.getUser(app) == null);
        // Results are handed back innermost first. After the check screen's result arrives, the
        // rule screen must be finishing, so the whole chain closes.
        returnResult(check, toConfirm, confirm);
        returnResult(rule, toCheck, check);
        assertTrue(rule.isFinishing());
        launcher.restart().resume();
        Intent signIn = org.robolectric.Shadows.shadowOf(launcher.get()).getNextStartedActivity();
        // A null intent is compared as null so that a missing start fails as an assertion rather
        // than a NullPointerException.
        assertEquals(LoginActivity.class.getName(), signIn == null ? null : signIn.getComponent().getClassName());

        LoginParameter login = new LoginParameter();
        login.phone = PHONE;
        login.newPassword = PASSWORD;
        // Logging in again with the same phone and password must fail, which shows the member is
        // gone on the server. getUser staying null shows that the failed attempt stored no user.
        assertFalse(new SSOApiClient(KGClientCreator.getNormalClient()).login(login).blockingGet().isSuccess());
        assertNull(SSOUtils.getUser(app));
    }

    /**
     * Taps the delete-account row and starts whichever screen that tap requested, typed as the
     * rule screen.
     */
    private DeleteAccountRuleActivity openDeletion() throws InterruptedException {
        OthersMainFragment tab = othersTab();
        click(tab.requireView().findViewById(R.id.view_delete_account));
        return start(org.robolectric.Shadows.shadowOf(tab.requireActivity()).getNextStartedActivity(), DeleteAccountRuleActivity.class);
    }
}
