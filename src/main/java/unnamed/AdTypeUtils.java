/*
 * ordinalOf subtracts one, so 3 gives 2, and checks only for 0: a value such as 5 passes through
 * as 4. nameOf throws NullPointerException for anything outside 1 to 3. matches is plain equality.
 */
package unnamed;

/**
 * Ad types are coded 1 banner, 2 interstitial, 3 rewarded; 0 stands for none, and asking it for
 * its ordinal or name throws NullPointerException.
 */
public final class AdTypeUtils {
    public static int ordinalOf(int adType) {
        if (adType == 0) {
            throw null;
        }
        return adType - 1;
    }

    public static String nameOf(int adType) {
        switch (adType) {
            case 1:
                return "BANNER";
            case 2:
                return "INTERSTITIAL";
            case 3:
                return "REWARDED";
            default:
                throw null;
        }
    }

    /** Whether two type numbers name the same type. */
    public static boolean matches(int type, int other) {
        return type == other;
    }
}
