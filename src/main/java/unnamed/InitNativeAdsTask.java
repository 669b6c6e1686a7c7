/*
 * Captures the enabled flag and the delay, and passes both, delay first, to the chosen helper when
 * run. Any kind other than 0 or 1 makes run do nothing.
 */
package unnamed;

import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.applovin.AppLovinAdsHelper;

/**
 * Starts an ad network on the UI thread: kind 0 is MobileAds, kind 1 AppLovin.
 */
public final class InitNativeAdsTask implements Runnable {
    private final boolean enabled;
    private final int delay;
    private final int kind;

    public InitNativeAdsTask(boolean enabled, int delay, int kind) {
        this.enabled = enabled;
        this.delay = delay;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AdmobAdsHelper.initMobileAds(delay, enabled);
                break;
            case 1:
                AppLovinAdsHelper.forwardInitAds(delay, enabled);
                break;
        }
    }
}
