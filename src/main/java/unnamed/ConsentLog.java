/*
 * Logs consent messages at DEBUG under the tag Consent.
 */
package unnamed;

import android.util.Log;

final class ConsentLog {
    static void log(String message) {
        Log.d("Consent", message);
    }
}
