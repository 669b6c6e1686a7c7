/*
 * Writes two durations into the caller's map under keys the caller picks, replacing any entries
 * already under them.
 */
package unnamed;

import java.util.Map;

public final class VideoDurationUtils {
    /** Puts the shortest and longest video duration, in seconds, under their keys. */
    public static void putDurations(String minKey, int min, int max, String maxKey, Map<String, Object> values) {
        values.put(minKey, min);
        values.put(maxKey, max);
    }
}
