package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * A sign-in result: b its status, c the signed-in account (null when there is none).
 */
public final class o51 {
    public final Status b;
    public final GoogleSignInAccount c;

    public o51(GoogleSignInAccount account, Status status) {
        this.c = account;
        this.b = status;
    }
}
