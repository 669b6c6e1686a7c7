/*
 * Robolectric tests of the AdMob helper, plus the log-reading helpers that the other tests import.
 * Every message sent to Unity is observed as a log entry under the Unity tag, so unity() first
 * drains the main looper and then returns everything logged so far. The tests cover per-size
 * native ad loading, showing and hiding, retry backoff after failed loads, memory trimming, and
 * the exact event order of app open and rewarded interstitial shows.
 */
package com.norbenex.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsHelperTest {
    private UnityWithAdsActivity activity;

    /** The messages logged under a tag, oldest first. */
    public static List<String> messages(String tag) {
        // Copies only the message text; within a test, entries build up until ShadowLog.clear is
        // called.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** How many messages under a tag start with the prefix. */
    public static long count(String tag, String prefix) {
        // Matches by prefix, so every failure message counts whatever follows the prefix.
        return messages(tag).stream().filter(message -> message.startsWith(prefix)).count();
    }

    /** What Unity has been sent, once the main looper has run what is due. */
    public static List<String> unity() {
        // idle runs every task due at the current looper time but does not move the clock, so
        // delayed retries stay pending.
        shadowOf(Looper.getMainLooper()).idle();
        return messages("Unity");
    }

    @Before
    public void start() {
        // Each test gets a freshly set-up activity; Init's 30 is the delay that the hide step in
        // the first native test relies on.
        activity = Robolectric.buildActivity(UnityWithAdsActivity.class).setup().get();
        AdmobAdsHelper.Init(true, 30);
        // Init must report OnInit to Unity once the looper has drained.
        assertTrue(unity().contains("VGame_NativeAdmob OnInit "));
    }

    /** Lets each load in flight finish, so none stays marked as loading for the next test. */
    @After
    public void finishLoads() {
        // idle runs only tasks already due, so work delayed further stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdsLoadOneAtATimeShowAndHide() {
        AdmobAdsHelper.InitNativeAds(new String[] {"ca-app-pub-1/11"}, new String[] {"ca-app-pub-1/12"});
        // Before the looper runs, exactly one load request is pending even though two units were
        // given, which shows that loads go one at a time.
        assertTrue(AdmobNativeAdController.s_pendingNativeAdLoadRequests.size() == 1);
        List<String> messages = unity();
        // After draining, both sizes report a load: 0 for the first list's unit and 1 for the
        // second list's unit.
        assertTrue(messages.containsAll(List.of("VGame_NativeAdmob OnNativeAdLoaded 0", "VGame_NativeAdmob OnNativeAdLoaded 1")));
        assertTrue(AdmobAdsHelper.IsNativeAdsReady("ca-app-pub-1/11", 0));
        // The unit was listed only for size 0, so it is not ready at size 1.
        assertFalse(AdmobAdsHelper.IsNativeAdsReady("ca-app-pub-1/11", 1));

        // Shows the ad at x 10, y 20, size 300 by 100, with a red headline and a green
        // call-to-action.
        AdmobAdsHelper.ShowNativeAds("ca-app-pub-1/11", 0, 10, 20, 300, 100, "#FF0000", "#00FF00");
        AdmobNativeAdView view = activity.findViewById(R.id.gnt_small_native_ad);
        TextView headline = view.findViewById(R.id.primary);
        assertEquals("Headline of ca-app-pub-1/..." , headline.getText().toString());
        // #FF0000 and #00FF00 must parse to Color.RED and Color.GREEN.
        assertEquals(Color.RED, headline.getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) view.findViewById(R.id.cta)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_admob_container).getVisibility());
        // The paid event reaches Unity as the unit, network, value, currency and a final field,
        // joined by underscores.
        assertTrue(unity().contains("VGame_NativeAdmob OnNativeAdPaid ca-app-pub-1/11_AdMob Network_1500_USD_1"));

        // Within the 30 s delay the shown ad goes back to the pool; after it, the unit reloads.
        AdmobAdsHelper.HideNativeAds(0);
        // Draining without moving the clock keeps the test inside the 30 s delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.native_admob_container).getVisibility());
        assertTrue(AdmobAdsHelper.IsNativeAdsReady("ca-app-pub-1/11", 0));
    }

    @Test
    public void oneUnitForBothSizesFillsEach() {
        // The same unit id in both lists must fill a separate ad for each size.
        AdmobAdsHelper.InitNativeAds(new String[] {"ca-app-pub-1/51"}, new String[] {"ca-app-pub-1/51"});
        unity();
        assertTrue(AdmobAdsHelper.IsNativeAdsReady("ca-app-pub-1/51", 0));
        assertTrue(AdmobAdsHelper.IsNativeAdsReady("ca-app-pub-1/51", 1));
    }

    @Test
    public void aViewMadeInCodeInflatesTheMediumTemplate() {
        // Built in code rather than inflated from a layout, so LazyInit has to inflate the
        // template itself.
        AdmobNativeAdView view = new AdmobNativeAdView(activity);
        view.LazyInit();
        assertTrue(view.findViewById(R.id.native_ad_view) != null);
        assertTrue(view.findViewById(R.id.media_view) != null);
    }

    @Test
    public void failedLoadRetriesWithBackoff() {
        // A null second list is accepted; only the first list's unit loads.
        AdmobAdsHelper.InitNativeAds(new String[] {"bad-unit"}, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The first load fails as soon as the looper drains.
        assertEquals(1, count("NativeAdsController", "onAdFailedToLoad"));
        // Moving the clock forward 2000 ms runs exactly one retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, count("NativeAdsController", "onAdFailedToLoad"));
        // A further 3999 ms brings no third attempt, so the wait after the second failure is at
        // least 4000 ms and has grown since the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertEquals(2, count("NativeAdsController", "onAdFailedToLoad"));
        AdmobNativeAdController.OnTrimMemoryBackground();
    }

    @Test
    public void trimMemoryDropsAdsAndForegroundReloadsThem() {
        AdmobAdsHelper.InitNativeAds(new String[] {"ca-app-pub-1/21"}, null);
        unity();
        // Trimming memory drops the loaded ads, so the unit is no longer ready.
        activity.onTrimMemory(80);
        assertFalse(AdmobAdsHelper.IsNativeAdsReady("ca-app-pub-1/21", 0));
        // A stop followed by a start must load the dropped unit again once the looper drains.
        AdmobAdsHelper.OnActivityStop();
        AdmobAdsHelper.OnActivityStart();
        unity();
        assertTrue(AdmobAdsHelper.IsNativeAdsReady("ca-app-pub-1/21", 0));
    }

    @Test
    public void appOpenAdLoadsShowsOnceAndLoadsTheNext() {
        // A unit that fails to load reports the failure to Unity with its unit id.
        AdmobAdsHelper.InitAppOpenAd("bad-unit");
        assertTrue(unity().contains("VGame_NativeAdmob AppOpenAd_onAdLoadFailed bad-unit"));
        AdmobAdsHelper.InitAppOpenAd("ca-app-pub-1/31");
        assertTrue(unity().contains("VGame_NativeAdmob AppOpenAd_onAdLoaded ca-app-pub-1/31"));
        // Clearing the log makes the next assertion an exact, ordered match of what one show
        // sends.
        ShadowLog.clear();
        AdmobAdsHelper.ShowAppOpenAds();
        // One show sends showed, paid and closed in order, and then a fresh load of the same unit.
        assertEquals(List.of("VGame_NativeAdmob AppOpenAd_onAdShowed ca-app-pub-1/31",
                "VGame_NativeAdmob AppOpenAd_onPaidEvent ca-app-pub-1/31_AdMob Network_2500_USD_1",
                "VGame_NativeAdmob AppOpenAd_onAdClosed ",
                "VGame_NativeAdmob AppOpenAd_onAdLoaded ca-app-pub-1/31"), unity());
    }

    @Test
    public void rewardedInterstitialRewardsOnceThenIsNoLongerReady() {
        // An empty unit id must not make the ad ready.
        AdmobAdsHelper.LoadRewardedInterstitial("");
        assertFalse(AdmobAdsHelper.IsRewardedInterstitialReady());
        AdmobAdsHelper.LoadRewardedInterstitial("ca-app-pub-1/41");
        assertTrue(unity().contains("VGame_NativeAdmob RewardedInterstitial_onAdLoaded "));
        assertTrue(AdmobAdsHelper.IsRewardedInterstitialReady());
        ShadowLog.clear();
        AdmobAdsHelper.ShowRewardedInterstitial();
        // The reward, coins_10, arrives after the paid event and before the dismissal.
        assertEquals(List.of("VGame_NativeAdmob RewardedInterstitial_onAdShowed ",
                "VGame_NativeAdmob RewardedInterstitial_onAdImpression ",
                "VGame_NativeAdmob RewardedInterstitial_onPaidEvent ca-app-pub-1/41_AdMob Network_2500_USD_1",
                "VGame_NativeAdmob RewardedInterstitial_OnRewarded coins_10",
                "VGame_NativeAdmob RewardedInterstitial_OnDismissed "), unity());
        // After one show, the ad is no longer ready.
        assertFalse(AdmobAdsHelper.IsRewardedInterstitialReady());
    }
}
