/*
 * The constructor takes account first and status second, the reverse of the field order. Neither
 * is checked, so status may be null too.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * A sign-in result: its status and the signed-in account (null when there is none).
 */
public final class GoogleSignInResult {
    public final Status status;
    public final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }
}
