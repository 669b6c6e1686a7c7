// Stand-in for Google Play services' ApiException: a failed call, told by its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.toString());
    }
}
