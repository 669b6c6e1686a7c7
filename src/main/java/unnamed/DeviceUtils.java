/*
 * Uses Resources.getSystem, so the value comes from the system configuration rather than any
 * activity's resources.
 */
package unnamed;

import android.content.res.Resources;

public final class DeviceUtils {
    /** The screen's orientation, as Configuration codes it. */
    public static int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }
}
