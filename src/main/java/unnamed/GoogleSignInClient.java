/*
 * Holds the sign-in settings for one application context. getSignInMode probes PackageManager with
 * the intent built by SignInIntentHelper and returns a number that callers branch on. The stored
 * options are returned as they were given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

/**
 * The Google sign-in client: the app's context, the sign-in Api and the options it signs in with.
 */
public final class GoogleSignInClient {
    private final Context context;
    private final Api api;
    private final GoogleSignInOptions options;
    private final ApiExceptionMapper exceptionMapper;

    public GoogleSignInClient(Activity activity, Api api, GoogleSignInOptions options, ApiExceptionMapper exceptionMapper) {
        // Only the application context is kept, so the client holds no reference to the activity.
        // A null activity throws here.
        this.context = activity.getApplicationContext();
        this.api = api;
        this.options = options;
        this.exceptionMapper = exceptionMapper;
    }

    public Context getApplicationContext() {
        return context;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }

    /**
     * The sign-in mode, from what the device can resolve: 4 when an activity takes the sign-in
     * intent, 3 when one takes only the fallback (APPAUTH_SIGN_IN) sign-in, 1 when none does.
     */
    public int getSignInMode() {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = SignInIntentHelper.getSignInIntent(context, options);
        if (packageManager.resolveActivity(intent, 0) != null) {
            return 4;
        }
        // Changes the action on the same intent, keeping what SignInIntentHelper put in it, for
        // the second lookup. This lookup runs only when the first one found nothing.
        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        return packageManager.resolveActivity(intent, 0) != null ? 3 : 1;
    }
}
