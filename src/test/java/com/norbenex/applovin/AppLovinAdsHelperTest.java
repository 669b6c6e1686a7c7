/*
 * Robolectric tests of the AppLovin native ad helper, reusing the log helpers from the AdMob test.
 * They cover the guard that logs and refuses calls before initialisation, per-size loading and
 * colouring, reload after hide and after expiry, and the retry backoff that a memory trim stops.
 * Unlike the AdMob test, each test does its own initialisation, so the guard test can start
 * uninitialised.
 */
package com.norbenex.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.norbenex.admob.AdmobAdsHelperTest.count;
import static com.norbenex.admob.AdmobAdsHelperTest.messages;
import static com.norbenex.admob.AdmobAdsHelperTest.unity;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norbenex.R;
import com.norbenex.UnityWithAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdsHelperTest {
    /**
     * Fixed unit ids for the small and medium lists; tests that need units of their own define
     * other ids.
     */
    private static final String SMALL = "0123456789abcdef";
    private static final String MEDIUM = "fedcba9876543210";
    private UnityWithAdsActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(UnityWithAdsActivity.class).setup().get();
    }

    /** Lets each load in flight finish, so none stays marked as loading for the next test. */
    @After
    public void finishLoads() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guardsLogUntilInitialized() throws Exception {
        // initialized is a private static field, so it is reset through reflection; an earlier
        // test in the same JVM may already have set it to true.
        Field initialized = AppLovinAdsHelper.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // While uninitialised, each guarded call logs its own name and returns without acting, and
        // IsNativeAdsReady returns false.
        assertFalse(AppLovinAdsHelper.IsNativeAdsReady("", 0));
        AppLovinAdsHelper.InitNativeAds(new String[] {SMALL}, null);
        AppLovinAdsHelper.SetManualLoad(true);
        // The list must match exactly, so nothing else may be logged under AppLovinAdsHelper, and
        // the order must follow the calls.
        assertEquals(List.of("IsNativeAdsReady - AppLovin native ads not initialized",
                "InitNativeAds - AppLovin native ads not initialized",
                "SetManualLoad - AppLovin native ads not initialized"), messages("AppLovinAdsHelper"));
    }

    @Test
    public void nativeAdsLoadShowColourAndHide() throws InterruptedException {
        // Initialised with a 30 s delay, which the hide step below first sets to 0.
        AppLovinAdsHelper.Init(true, 30);
        AppLovinAdsHelper.InitNativeAds(new String[] {SMALL}, new String[] {MEDIUM});
        List<String> messages = unity();
        // The paid message joins the unit, network and a value with pipes, where AdMob's uses
        // underscores.
        assertTrue(messages.containsAll(List.of("VGame_NativeAppLovin OnNativeAdLoaded 0", "VGame_NativeAppLovin OnNativeAdLoaded 1",
                "VGame_NativeAppLovin OnNativeAdPaid " + SMALL + "|AppLovin|0.0015")));
        assertTrue(AppLovinAdsHelper.IsNativeAdsReady(SMALL, 0));
        assertFalse(AppLovinAdsHelper.IsNativeAdsReady(SMALL, 1));

        // Shows the ad at x 10, y 20, size 300 by 100, with a red title and a green
        // call-to-action.
        AppLovinAdsHelper.ShowNativeAds(SMALL, 0, 10, 20, 300, 100, "#FF0000", "#00FF00");
        AppLovinNativeAdView view = activity.findViewById(R.id.small_applovin_native_ad);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_applovin_container).getVisibility());
        TextView title = view.findViewById(R.id.title_text_view);
        assertEquals("Title of " + SMALL, title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) view.findViewById(R.id.cta_button)).getCurrentTextColor());
        // The text colour is applied to the title but not to the ad label, which keeps its own
        // colour.
        assertFalse(((TextView) view.findViewById(R.id.ad_notification_view)).getCurrentTextColor() == Color.RED);
        // The star rating view must be visible in the small template.
        assertEquals(View.VISIBLE, view.findViewById(R.id.star_rating_view).getVisibility());

        // Once the wall clock is past the 0 s delay, hiding drops the shown ad and loads its unit again.
        AppLovinAdsHelper.SetDelayRefresh(0);
        // Sleeps briefly in real time so that the time elapsed before hiding exceeds the zero
        // delay.
        Thread.sleep(2);
        AppLovinAdsHelper.HideNativeAds(0);
        assertEquals(View.GONE, activity.findViewById(R.id.native_applovin_container).getVisibility());
        // The reload is requested during the hide itself and is logged before the looper runs;
        // draining the looper then completes it.
        assertTrue(messages("AppLovinNativeAdCtrl").contains("LoadAds_Internal 0 - " + SMALL));
        unity();
        assertTrue(AppLovinAdsHelper.IsNativeAdsReady(SMALL, 0));
    }

    @Test
    public void eachLoadedAdKeepsItsOwnViewAndSize() {
        String first = "00000000000000a1";
        String second = "00000000000000a2";
        // With manual load off, InitNativeAds loads every listed unit once the looper drains.
        AppLovinAdsHelper.Init(false, 0);
        AppLovinAdsHelper.SetManualLoad(false);
        // first appears in both lists and second only in the small list, so each must get its own
        // ad at its own size.
        AppLovinAdsHelper.InitNativeAds(new String[] {first, second}, new String[] {first});
        unity();
        assertTrue(AppLovinAdsHelper.IsNativeAdsReady(second, 0));
        assertTrue(AppLovinAdsHelper.IsNativeAdsReady(first, 1));
        AppLovinAdsHelper.ShowNativeAds(first, 0, 10, 20, 300, 100, "#FF0000", "#00FF00");
        unity();
        TextView title = activity.findViewById(R.id.small_applovin_native_ad).findViewById(R.id.title_text_view);
        // After first is shown, the small view must show first's title, whatever second loaded.
        assertEquals("Title of " + first, title.getText().toString());
    }

    @Test
    public void anExpiredAdIsDroppedAndLoadedAgain() {
        // A unit of its own: loaders stay bound to the first view they served.
        String expiring = "00000000000000e1";
        AppLovinAdsHelper.Init(false, 0);
        AppLovinAdsHelper.SetManualLoad(false);
        AppLovinAdsHelper.InitNativeAds(new String[] {expiring}, null);
        unity();
        AppLovinNativeAdView view = activity.findViewById(R.id.small_applovin_native_ad);
        // A listener built directly, with a null first argument and given the ad that the view
        // holds for the unit, triggers the expiry path.
        new AppLovinNativeAdController.NativeAdListener(null, view, expiring).onNativeAdExpired(view.getLoadedAdForUnit(expiring));
        // Expiry drops the ad at once; the reload completes only when the looper drains.
        assertFalse(AppLovinAdsHelper.IsNativeAdsReady(expiring, 0));
        unity();
        assertTrue(AppLovinAdsHelper.IsNativeAdsReady(expiring, 0));
    }

    @Test
    public void failuresRetryWithBackoffUntilTrimMemory() {
        AppLovinAdsHelper.Init(false, 0);
        AppLovinAdsHelper.SetManualLoad(false);
        AppLovinAdsHelper.InitNativeAds(new String[] {"bad"}, null);
        // 6000 ms covers the first load and two retries, 2000 ms and then 4000 ms apart, which
        // gives three failures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000 + 4000));
        assertEquals(3, count("AppLovinNativeAdCtrl", "onNativeAdLoadFailed"));
        // Trimming memory at level 40 must stop any further retries.
        activity.onTrimMemory(40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A minute later the count is still 3, so no retry ran after the trim.
        assertEquals(3, count("AppLovinNativeAdCtrl", "onNativeAdLoadFailed"));
    }
}
