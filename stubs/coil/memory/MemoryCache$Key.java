// Stand-in for Coil's MemoryCache.Key: the key a cached image is stored under.
package coil.memory;

public final class MemoryCache$Key {
    public final String key;

    public MemoryCache$Key(String key) {
        this.key = key;
    }
}
