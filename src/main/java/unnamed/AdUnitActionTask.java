/*
 * Wraps one AdmobAdsHelper call in a Runnable that can be posted to another thread. The kind fixed
 * at construction picks the call, and any kind other than 0 or 1 makes run do nothing.
 */
package unnamed;

import com.norbenex.admob.AdmobAdsHelper;

/**
 * A UI-thread call on one AdMob ad unit: kind 0 starts the app open handler, kind 1 loads a
 * rewarded interstitial.
 */
public final class AdUnitActionTask implements Runnable {
    private final String adUnit;
    private final int kind;

    public AdUnitActionTask(String adUnit, int kind) {
        this.adUnit = adUnit;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AdmobAdsHelper.initAppOpenHandler(adUnit);
                break;
            case 1:
                AdmobAdsHelper.loadRewardedInterstitialAd(adUnit);
                break;
        }
    }
}
