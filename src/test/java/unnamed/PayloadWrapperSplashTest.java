/*
 * Checks, under Robolectric, how PayloadWrapper behaves around a splash web controller and an ad
 * activity. It covers when a jump opens the target URL, how a finished render shows the loaded
 * view and cancels the pending timeout, and which events the ad page reports. Started activities
 * are read from the Robolectric shadows, and sent events from each InnerSendEventMessage's sent
 * list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.view.View;

import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.adx.sdk.ui.InnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayloadWrapperSplashTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh manager, a
     * fresh controller and a fresh page wrapper around that controller.
     */
    private final InnerSplashMgr mgr = new InnerSplashMgr();
    private final SplashWebController controller = new SplashWebController();
    private final PayloadWrapper page = new PayloadWrapper(controller, 0);

    @Test
    public void jumpOpensAfterInteractionOrWhenThePolicyAllows() {
        // Activities are started from this global context, which is why shadowOf(app) sees the
        // intents.
        GlobalInner.getInstance().context = app;
        mgr.n = new InnerSendEventMessage();
        mgr.o = new InnerSplashMgr.Bid(1.5);
        controller.splashListener = new InnerSplashMgr.a(mgr);

        // Before m is set and before any interaction, neither a blank page nor a URL opens
        // anything.
        page.onJump("about:blank");
        page.onJump("https://a.example/1");
        assertNull(shadowOf(app).getNextStartedActivity());
        // Setting m to 0 is what lets the next URL open without user interaction.
        mgr.m = 0;
        page.onJump("https://a.example/2");
        assertEquals("https://a.example/2", shadowOf(app).getNextStartedActivity().getDataString());
        // After the user has interacted, a jump opens its URL.
        page.markUserInteracted();
        page.onJump("https://a.example/3");
        assertEquals("https://a.example/3", shadowOf(app).getNextStartedActivity().getDataString());
        // Exactly two autoJump events are expected, both carrying the bid price 1.5.
        assertEquals(List.of("autoJump 1.5 1", "autoJump 1.5 0"), mgr.n.sent);
    }

    @Test
    public void renderShowsTheLoadedViewAndCancelsTheTimeout() {
        Handler handler = InnerTaskManager.getInstance().getThreadHandler();
        // The timeout is posted a minute ahead, so it is still pending when each check runs.
        controller.timeoutTask = () -> { };
        handler.postDelayed(controller.timeoutTask, 60000);
        // With no loaded view, a finished render leaves the timeout posted.
        page.onRenderComplete();
        assertTrue(handler.hasCallbacks(controller.timeoutTask));

        controller.loadedView = new View(app);
        controller.loadedView.setVisibility(View.INVISIBLE);
        // With a loaded view, the render makes it visible and removes the pending timeout.
        page.onRenderComplete();
        assertEquals(View.VISIBLE, controller.loadedView.getVisibility());
        assertFalse(handler.hasCallbacks(controller.timeoutTask));

        handler.postDelayed(controller.timeoutTask, 60000);
        // cancelTimeout removes the posted timeout directly.
        page.cancelTimeout();
        assertFalse(handler.hasCallbacks(controller.timeoutTask));
    }

    @Test
    public void adPageReportsJumpsAndCloses() {
        InnerActivity activity = Robolectric.buildActivity(InnerActivity.class).create().get();
        activity.e = new InnerSendEventMessage();
        activity.h0 = "r";
        activity.i0 = "ad";
        activity.V = new View(activity);
        // The activity's event message, the two strings that appear in each report and the view
        // that onClose hides are set before the wrapper is built.
        PayloadWrapper adPage = new PayloadWrapper(activity, 10);
        // A non-URL jump starts no activity but is still reported.
        adPage.onJump("background");
        assertNull(shadowOf(activity).getNextStartedActivity());
        adPage.onJump("https://a.example/4");
        assertEquals("https://a.example/4", shadowOf(activity).getNextStartedActivity().getDataString());
        // Closing hides the activity's view with GONE and reports "close".
        adPage.onClose();
        assertEquals(View.GONE, activity.V.getVisibility());
        // Every action is reported in order as "unClickable", then h0, i0, "appdetail" and the
        // action.
        assertEquals(List.of("unClickable r ad appdetail background", "unClickable r ad appdetail https://a.example/4",
                "unClickable r ad appdetail close"), activity.e.sent);
    }
}
