/*
 * Sets up Google sign-in from the default options plus the app's web client id. It starts the
 * sign-in activity and turns its result into a token string sent to Unity. Init must run first,
 * because GoogleSignIn and OnActivityResult rely on the static client and activity it stores. The
 * host activity has to forward its onActivityResult calls to OnActivityResult. Unity's
 * OnGoogleSignIn on VGame_FirebaseHelper receives the token on success and an empty string on
 * failure.
 */
package com.norbenex.helper;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.unity3d.player.UnityPlayer;
import com.norbenex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.Auth;
import unnamed.GoogleSignInClient;
import unnamed.GoogleSignInResult;
import unnamed.SignInIntentHelper;

public class FirebaseHelper {
    private static final String TAG = "FirebaseHelper";
    private static final int RC_SIGN_IN = 9001;

    private static Activity mActivity;
    private static GoogleSignInClient mGoogleSignInClient;
    private static FirebaseAuth mAuth;
    private static String googleIdToken;

    public static void Init(Activity activity) {
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.l;
        Preconditions.checkNotNull(defaultOptions);
        HashSet scopes = new HashSet<>(defaultOptions.c);
        boolean serverAuthCodeRequested = defaultOptions.f;
        boolean forceCodeForRefreshToken = defaultOptions.g;
        String serverClientId = defaultOptions.h;
        Account account = defaultOptions.d;
        String hostedDomain = defaultOptions.i;
        HashMap extensions = GoogleSignInOptions.c0(defaultOptions.j);
        String logSessionId = defaultOptions.k;
        // The default_web_client_id resource must be non-empty, or checkNotEmpty throws.
        String webClientId = activity.getString(R.string.default_web_client_id);
        Preconditions.checkNotEmpty(webClientId);
        // If the default options already carry a different server client id, Init throws
        // IllegalArgumentException instead of overriding it.
        Preconditions.checkArgument(serverClientId == null || serverClientId.equals(webClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.m);
        if (scopes.contains(GoogleSignInOptions.p)) {
            Scope conflictingScope = GoogleSignInOptions.o;
            if (scopes.contains(conflictingScope)) {
                scopes.remove(conflictingScope);
            }
        }

        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.n);
        }

        GoogleSignInOptions signInOptions = Preconditions.checkNotNull(new GoogleSignInOptions(3, new ArrayList(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, webClientId, hostedDomain, extensions, logSessionId));

        // Replaces any client and activity from an earlier Init call.
        mGoogleSignInClient = new GoogleSignInClient(activity, Auth.GOOGLE_SIGN_IN_API, signInOptions, new ApiExceptionMapper());
        mActivity = activity;
        mAuth = FirebaseAuth.getInstance();
    }

    public static void GoogleSignIn(){
        Context context = mGoogleSignInClient.getApplicationContext();
        int signInMode = mGoogleSignInClient.getSignInMode();
        // Mode 0 fails with NullPointerException before any intent is built.
        if (signInMode == 0) {
            throw new NullPointerException();
        }

        // Pick the sign-in intent matching the available sign-in implementation
        Intent intent;
        // Example: mode 3 gives index 2, the APPAUTH_SIGN_IN action; mode 4 gives index 3, the
        // unmodified intent; any other mode, such as 1 or 2, gets the NO_IMPL action.
        int modeIndex = signInMode - 1;
        if (modeIndex == 2) {
            GoogleSignInOptions options = mGoogleSignInClient.getApiOptions();
            SignInIntentHelper.LOGGER.d("getFallbackSignInIntent()");
            intent = SignInIntentHelper.getSignInIntent(context, options);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        } else if (modeIndex == 3) {
            intent = SignInIntentHelper.getSignInIntent(context, mGoogleSignInClient.getApiOptions());
        } else {
            GoogleSignInOptions options = mGoogleSignInClient.getApiOptions();
            SignInIntentHelper.LOGGER.d("getNoImplementationSignInIntent()");
            intent = SignInIntentHelper.getSignInIntent(context, options);
            intent.setAction("com.google.android.gms.auth.NO_IMPL");
        }

        // RC_SIGN_IN is the request code OnActivityResult matches on.
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(mActivity, intent, RC_SIGN_IN);
    }

    public static void OnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for any other request code are ignored.
        if (requestCode == RC_SIGN_IN) {

            GoogleSignInResult result;
            // A null intent is treated as an internal error.
            if (intent == null) {
                result = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status signInStatus = intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signInAccount = intent.getParcelableExtra("googleSignInAccount");
                if (signInAccount == null) {
                    // Without an account, the returned status is kept if present, else internal
                    // error.
                    result = new GoogleSignInResult(null, signInStatus == null ? Status.RESULT_INTERNAL_ERROR : signInStatus);
                } else {
                    result = new GoogleSignInResult(signInAccount, Status.RESULT_SUCCESS);
                }
            }

            Task<GoogleSignInAccount> task;
            Status status = result.status;
            // Success needs both a success status and an account. Otherwise the task fails with an
            // ApiException built from the status, which getResult rethrows into the catch below.
            if (status.isSuccess() && (result.account != null)) {
                task = Tasks.forResult(result.account);
            } else {
                task = Tasks.forException(ApiExceptionUtil.fromStatus(status));
            }

            try {
                // Google Sign In was successful, pass the ID token to Unity
                googleIdToken = task.getResult(ApiException.class).c;
                UnityPlayer.UnitySendMessage("VGame_FirebaseHelper", "OnGoogleSignIn", googleIdToken);
                Log.d(TAG, "firebaseAuthWithGoogle");
            } catch (ApiException e) {
                // Google Sign In failed: Unity gets an empty token
                Log.w(TAG, "Google sign in failed", e);
                UnityPlayer.UnitySendMessage("VGame_FirebaseHelper", "OnGoogleSignIn", "");
            }
        }
    }

    /**
     * Logs the call, returns silently for a null intent, otherwise starts the activity for a
     * result.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity localActivity, Intent localIntent, int requestCode) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (localIntent == null) {
            return;
        }
        localActivity.startActivityForResult(localIntent, requestCode);
    }
}
