/*
 * put wraps a bitmap, its extras and its size in a CachedValue and stores it under a Coil
 * memory-cache key, replacing any earlier entry for that key.
 */
package unnamed;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps held weakly by key, so the cache keeps none alive.
 */
final class WeakBitmapCache {
    final Map<MemoryCache$Key, CachedValue> entries = new HashMap<>();

    void put(MemoryCache$Key key, Bitmap bitmap, Map extras, int size) {
        entries.put(key, new CachedValue(bitmap, extras, size));
    }
}
