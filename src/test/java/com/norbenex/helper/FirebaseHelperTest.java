/*
 * Robolectric tests of FirebaseHelper's Google sign-in round trip. GoogleSignIn starts an activity
 * for result, with request code 9001, on the activity given to Init. OnActivityResult turns the
 * returned intent into a Unity message, which is read back from the log under the tag Unity, and
 * errors are read from the tag FirebaseHelper. The action of the launch intent depends on which
 * sign-in activities the package manager resolves.
 */
package com.norbenex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.norbenex.UnityWithAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelperTest {
    /**
     * Starts sign-in, checks request code 9001 and the e and h fields of the options parcelled
     * under googleSignInOptions, and returns the intent action so the caller can compare the
     * chosen mode.
     */
    private static String signInAction(Activity activity) {
        FirebaseHelper.GoogleSignIn();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        GoogleSignInOptions options = started.intent.getParcelableExtra("googleSignInOptions");
        assertTrue(options.e);
        assertEquals("000000000000-placeholder.apps.googleusercontent.com", options.h);
        return started.intent.getAction();
    }

    @Test
    public void signInStartsTheIntentOfTheModeTheDeviceResolves() {
        Activity activity = Robolectric.buildActivity(UnityWithAdsActivity.class).setup().get();
        // Init must run first, because the started intent is read from this activity's shadow and
        // sign-in has to launch from it.
        FirebaseHelper.Init(activity);
        // Nothing resolves yet, so the NO_IMPL action is chosen.
        assertEquals("com.google.android.gms.auth.NO_IMPL", signInAction(activity));
        String fallback = "com.google.android.gms.auth.APPAUTH_SIGN_IN";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(fallback), new ResolveInfo());
        assertEquals(fallback, signInAction(activity));
        String signIn = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        // Once both actions resolve, GOOGLE_SIGN_IN is picked over the APPAUTH fallback.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(signIn), new ResolveInfo());
        assertEquals(signIn, signInAction(activity));
    }

    @Test
    public void anAccountSendsItsIdTokenToUnity() {
        FirebaseHelper.OnActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("token1")));
        assertEquals("VGame_FirebaseHelper OnGoogleSignIn token1", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void aFailureStatusOrNoDataSendsAnEmptyTokenAndLogs() {
        // Both results are cancelled. The first carries status 13 and the second has no data at
        // all, which is reported as status 8.
        FirebaseHelper.OnActivityResult(9001, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(13)));
        FirebaseHelper.OnActivityResult(9001, Activity.RESULT_CANCELED, null);
        // Each failure still sends one Unity message, with an empty token after the method name,
        // and logs a throwable whose message is the status.
        assertEquals(2, ShadowLog.getLogsForTag("Unity").size());
        assertEquals("VGame_FirebaseHelper OnGoogleSignIn ", ShadowLog.getLogsForTag("Unity").get(1).msg);
        assertEquals("Status{statusCode=13}", ShadowLog.getLogsForTag("FirebaseHelper").get(0).throwable.getMessage());
        assertEquals("Status{statusCode=8}", ShadowLog.getLogsForTag("FirebaseHelper").get(1).throwable.getMessage());
    }

    @Test
    public void anotherRequestCodeIsIgnored() {
        // Request code 1 is not 9001, so even a valid account produces no Unity message and no
        // log.
        FirebaseHelper.OnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("token1")));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FirebaseHelper").isEmpty());
    }
}
