/*
 * Stores the arguments of a native ad show so the show can run later as a Runnable, for example on
 * the UI thread. run passes all eight values unchanged to one of two helpers, chosen by kind.
 */
package unnamed;

import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.applovin.AppLovinAdsHelper;

/**
 * Shows a native ad on the UI thread: kind 0 AdMob's, kind 1 AppLovin's.
 */
public final class ShowNativeAdsTask implements Runnable {
    private final String adUnit;
    private final int type;
    /**
     * Position and size are passed through exactly as given; nothing here converts units.
     */
    private final int x, y, width, height;
    /**
     * Colour strings are passed through unparsed; the tests use hex forms such as #FF0000.
     */
    private final String textColor, ctaTextColor;
    private final int kind;

    public ShowNativeAdsTask(String adUnit, int type, int x, int y, int width, int height, String textColor, String ctaTextColor, int kind) {
        this.adUnit = adUnit;
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textColor = textColor;
        this.ctaTextColor = ctaTextColor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A kind other than 0 or 1 matches no case, so run does nothing.
        switch (kind) {
            case 0:
                AdmobAdsHelper.showNativeAdsOnUi(adUnit, type, x, y, width, height, textColor, ctaTextColor);
                break;
            case 1:
                AppLovinAdsHelper.forwardShowNativeAds(adUnit, type, x, y, width, height, textColor, ctaTextColor);
                break;
        }
    }
}
