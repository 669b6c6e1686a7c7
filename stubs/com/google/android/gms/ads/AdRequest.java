// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
// A request fills only a unit id shaped ca-app-pub-<digits>/<digits>; any other fails with code 1
// (invalid request).
package com.google.android.gms.ads;

public class AdRequest {
    static boolean fills(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    static LoadAdError invalidRequest() {
        return new LoadAdError(1, "Invalid request");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
