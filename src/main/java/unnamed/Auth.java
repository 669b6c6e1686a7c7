/*
 * One shared Api instance, created once when the class loads.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Holds GOOGLE_SIGN_IN_API, the Google sign-in Api that sign-in clients are built for.
 */
public final class Auth {
    public static final Api GOOGLE_SIGN_IN_API = new Api();
}
