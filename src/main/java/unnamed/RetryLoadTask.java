/*
 * Defers a native ad retry as a Runnable: when run with kind 21 it passes its view and ad unit to
 * the controller's scheduled retry. Any other kind does nothing when run.
 */
package unnamed;

import com.norbenex.applovin.AppLovinNativeAdController;
import com.norbenex.applovin.AppLovinNativeAdView;

/**
 * A delayed load retry; kind 21 retries an AppLovin native ad unit.
 */
public final class RetryLoadTask implements Runnable {
    private final int kind;
    private final AppLovinNativeAdView adHandler;
    private final String adUnit;

    public RetryLoadTask(int kind, AppLovinNativeAdView adHandler, String adUnit) {
        this.kind = kind;
        this.adHandler = adHandler;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        if (kind == 21) {
            AppLovinNativeAdController.runScheduledRetry(adHandler, adUnit);
        }
    }
}
