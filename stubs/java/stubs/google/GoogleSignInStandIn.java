/*
 * Stand-in for Google sign-in (Play services' sign-in page and its token service, which a host
 * without Play services doesn't have). It signs in one account: answer() is what the sign-in page
 * hands back to the screen that asked (GoogleSignIn.getSignedInAccountFromIntent reads it), and
 * ShadowGoogleAccountCredential gives that account's access token to GoogleAccountCredential, the
 * Drive client's credential (Robolectric loads it through src/test/resources/robolectric.properties).
 */
package stubs.google;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInStandIn {
    private GoogleSignInStandIn() {
    }

    /** The sign-in page's answer (with RESULT_OK): the one account, signed in. */
    public static Intent answer() {
        return new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }
}
