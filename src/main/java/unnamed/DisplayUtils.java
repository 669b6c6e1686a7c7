/*
 * orientationName turns Configuration orientation codes into names. Any code other than portrait
 * or landscape, 0 included, gives UNDEFINED.
 */
package unnamed;

import android.content.res.Configuration;

public final class DisplayUtils {
    /** The name of a Configuration orientation code. */
    public static String orientationName(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "PORTRAIT";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "LANDSCAPE";
            default:
                return "UNDEFINED";
        }
    }

    /**
     * Appends the parts in order with no separator; a null part appends the text null.
     */
    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}
