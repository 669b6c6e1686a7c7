// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Gives only the code and message joined by a space; the SDK's AdError gives a JSON text of
     * its fields.
     */
    @Override
    public String toString() {
        return code + " " + message;
    }
}
