/*
 * getCached returns a CachedValue, whose bitmap is held weakly and may already be collected, so
 * callers must null-check it.
 */
package unnamed;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.util.Map;

/**
 * Keeps bitmaps in memory by key, with their extras.
 */
interface BitmapMemoryCache {
    CachedValue getCached(MemoryCache$Key key);

    void putCached(MemoryCache$Key key, Bitmap bitmap, Map extras);

    void trimMemory(int level);

    void clearMemory();
}
