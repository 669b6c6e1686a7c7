// Stand-in for Google Play services' ApiExceptionUtil: makes the ApiException for a status.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ApiExceptionUtil {
    /**
     * This always gives a plain ApiException; the library gives a ResolvableApiException for a
     * status that carries a resolution.
     */
    public static ApiException fromStatus(Status status) {
        return new ApiException(status);
    }
}
