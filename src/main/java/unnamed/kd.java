package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Holds a, the Google sign-in Api that sign-in clients are built for.
 */
public final class kd {
    public static final Api a = new Api();
}
