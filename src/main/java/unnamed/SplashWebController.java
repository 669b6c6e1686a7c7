/*
 * Holds one splash ad's state while its web page loads. finishRender cancels the pending timeout
 * on the task manager's thread handler and then makes the loaded view visible.
 */
package unnamed;

import android.view.View;

import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.common.InnerTaskManager;

/**
 * State of a splash ad shown in a web page: its listener, whether the user has touched it, the
 * loaded view and the pending load timeout.
 */
final class SplashWebController {
    InnerSplashMgr.a splashListener;
    boolean userInteracted;
    View loadedView;
    Runnable timeoutTask;

    /**
     * The page has rendered: the timeout no longer applies and the loaded view is shown.
     */
    static void finishRender(SplashWebController controller) {
        // removeCallbacks only cancels timeoutTask if it was posted to this same thread handler.
        InnerTaskManager.getInstance().getThreadHandler().removeCallbacks(controller.timeoutTask);
        // loadedView must already be set when this runs.
        controller.loadedView.setVisibility(View.VISIBLE);
    }
}
