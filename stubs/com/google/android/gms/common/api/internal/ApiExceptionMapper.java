// Stand-in for Google Play services' ApiExceptionMapper, which a client is built with to turn a
// failed status into an ApiException.
package com.google.android.gms.common.api.internal;

public class ApiExceptionMapper {
}
