/*
 * Listens for paid events. Only for kind 0 does it forward the AdValue, with the source name fixed
 * at construction. Every other kind drops the event without logging.
 */
package unnamed;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.norbenex.admob.AdmobAppOpenAdHandler;

/**
 * Kind 0 hands an app open ad's paid event, with the ad's source name, to AdmobAppOpenAdHandler.
 */
public final class PaidEventDispatcher implements OnPaidEventListener {
    private final String sourceName;
    private final int kind;

    public PaidEventDispatcher(String sourceName, int kind) {
        this.sourceName = sourceName;
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        if (kind == 0) {
            AdmobAppOpenAdHandler.onAppOpenPaidEvent(sourceName, adValue);
        }
    }
}
