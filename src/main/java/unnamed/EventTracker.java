/*
 * Has a single method, so a lambda can serve as the tracker.
 */
package unnamed;

/** Receives the cache's tracking events; the caller supplies it through CacheConfig. */
public interface EventTracker {
    void track(TrackingEvent event);
}
