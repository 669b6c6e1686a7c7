/*
 * Builds the Google Sign-In intent from the fixed action and the given options, and offers a debug
 * logger bound to one tag. The intent names no component or package, so the system resolves it by
 * its action alone.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Builds the sign-in intent; LOGGER logs which sign-in intent is asked for.
 */
public final class SignInIntentHelper {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final SignInLogger LOGGER = new SignInLogger("GoogleSignIn");

    /**
     * The sign-in intent, carrying the options under "googleSignInOptions".
     */
    public static Intent getSignInIntent(Context context, GoogleSignInOptions options) {
        // putExtra returns the same Intent, so the chained call returns the new intent with the
        // options stored as a Parcelable extra.
        return new Intent(SIGN_IN_ACTION).putExtra("googleSignInOptions", options);
    }

    public static final class SignInLogger {
        private final String tag;

        SignInLogger(String tag) {
            this.tag = tag;
        }

        /**
         * Logs at debug level under the tag fixed when the logger was built.
         */
        public void d(String message) {
            Log.d(tag, message);
        }
    }
}
