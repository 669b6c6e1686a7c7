/*
 * Throws NullPointerException or IllegalArgumentException with a message naming the part at fault.
 * The key is checked first, so with both null the message reports the key. illegalArgument never
 * returns normally.
 */
package unnamed;

/**
 * Argument checks that throw.
 */
public final class Checks {
    /**
     * Map entries take neither a null key nor a null value.
     */
    static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
