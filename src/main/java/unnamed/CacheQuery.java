/*
 * The mutable fields start at 0 and 0.0 until the caller sets them.
 */
package unnamed;

/** What a caller wants served from the cache: a size and the lowest CPM it accepts. */
public final class CacheQuery {
    public int width;
    public int height;
    public double minCpm;
}
