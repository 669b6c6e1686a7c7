/*
 * Posts each DispatchRequest to a Handler bound to the main looper, so requests run on the main
 * thread; the boolean returned is Handler.post's answer to whether the request was queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs requests on the main thread, in the order they are dispatched.
 */
final class RequestDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    boolean dispatch(DispatchRequest request) {
        return handler.post(request);
    }
}
