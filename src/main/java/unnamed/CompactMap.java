/*
 * Iterates in insertion order; create returns a new empty map on each call.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Insertion-ordered map from a key to its value list.
 */
final class CompactMap extends LinkedHashMap<Object, Object> {
    static CompactMap create() {
        return new CompactMap();
    }
}
