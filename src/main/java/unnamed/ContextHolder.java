/*
 * Holds one Context, set once at construction and never replaced.
 */
package unnamed;

import android.content.Context;

final class ContextHolder {
    final Context context;

    ContextHolder(Context context) {
        this.context = context;
    }
}
