/*
 * debug runs String.format first, so the format and arguments must match or it throws. payload is
 * fixed at construction.
 */
package unnamed;

import android.util.Log;

/**
 * Holds one component's payload.
 */
final class ComponentHolder {
    final Object payload;

    ComponentHolder(Object payload) {
        this.payload = payload;
    }

    static void debug(String format, Object... args) {
        Log.d("ComponentHolder", String.format(format, args));
    }
}
