/*
 * Stand-in for Google's token service behind GoogleAccountCredential (see GoogleSignInStandIn): a
 * Robolectric shadow that hands the signed-in account an access token instead of asking Play
 * services for one.
 */
package stubs.google;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;

@Implements(GoogleAccountCredential.class)
public class ShadowGoogleAccountCredential {
    @RealObject
    private GoogleAccountCredential credential;

    @Implementation
    public String getToken() throws IOException {
        if (credential.getSelectedAccount() == null) {
            throw new IOException("no account signed in");
        }
        return "standin-" + Integer.toHexString(credential.getSelectedAccount().name.hashCode());
    }
}
