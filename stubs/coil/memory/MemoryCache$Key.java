// Stand-in for Coil's MemoryCache.Key: the key a cached image is stored under; keys of the same text are equal.
package coil.memory;

public final class MemoryCache$Key {
    public final String key;

    public MemoryCache$Key(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the text only. Coil's Key also compares its extras.
        return other instanceof MemoryCache$Key && key.equals(((MemoryCache$Key) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
