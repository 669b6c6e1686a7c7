/*
 * Leaves pausing and consent handling to subclasses. notifyChange logs any reason code, then calls
 * setPaused(true) and setPaused(false), in that order.
 */
package unnamed;

/**
 * Base of the ad cache. A change that voids what was cached (reason 3: the user's consent
 * changed) passes the cache through pause, so leaving it drops every cached ad.
 */
public abstract class AdCacheBase {
    public abstract void setPaused(boolean paused);

    public abstract void onConsentChanged();

    public void notifyChange(int reason) {
        AdLog.info("Ad cache change, reason " + reason);
        setPaused(true);
        setPaused(false);
    }
}
