// Stand-in for the Google Mobile Ads SDK (AdMob): an ad network is not rebuilt here.
// Every filled ad names "AdMob Network" as its source.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo = new AdapterResponseInfo("AdMob Network");

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
