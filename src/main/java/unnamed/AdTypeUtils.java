package unnamed;

/**
 * Helpers for types kept as numbers.
 */
public final class AdTypeUtils {
    private AdTypeUtils() {
    }

    /** Whether two type numbers name the same type. */
    public static boolean matches(int type, int other) {
        return type == other;
    }
}
