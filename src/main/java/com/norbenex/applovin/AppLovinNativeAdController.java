/*
 * Loads, caches and shows native ads for two view types, 0 for small and 1 for medium, each fed by
 * its own list of ad unit ids. Only one load runs at a time. s_isLoadingAd and s_loadingRequest
 * describe the load in flight, and further requests wait in a FIFO list. Every listener outcome
 * calls updatePendingNativeAdsRequests, which clears the in-flight state and starts the next
 * request. Failed loads are retried later with exponential backoff through a main-looper Handler.
 * Loaded and paid events go to Unity through UnitySendMessage. init must run first, because both
 * view fields stay null until then.
 */
package com.norbenex.applovin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.unity3d.player.UnityPlayer;
import com.norbenex.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DisplayUtils;
import unnamed.RetryLoadTask;

public final class AppLovinNativeAdController {
    private static final String TAG = "AppLovinNativeAdCtrl";
    /**
     * With the cap below, retry delays run 2s, 4s, 8s, 16s, 32s, and then 60s for every later
     * failure.
     */
    private static final long RETRY_BASE_DELAY_MS = 2000L;
    private static final long RETRY_MAX_DELAY_MS = 60000L;
    /**
     * Keyed by "type:adUnit", so one unit id used for both types gets two loaders, each with its
     * own listener.
     */
    private static final HashMap<String, MaxNativeAdLoader> s_adLoaders = new HashMap<>();
    /**
     * Requests that arrive while a load is in flight or the app is in background; they are drained
     * from the front.
     */
    private static final ArrayList<NativeAdLoadRequest> s_pendingNativeAdLoadRequests = new ArrayList<>();
    private static final Handler s_retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Consecutive failures per "type:adUnit" key; cleared on a successful load or on memory trim.
     */
    private static final HashMap<String, Integer> s_failCounts = new HashMap<>();
    private static String[] s_adUnitSmalls = new String[0];
    private static String[] s_adUnitMediums = new String[0];
    private static Activity s_mainActivity;
    private static MaxNativeAdView s_customSmallNativeAdView;
    private static MaxNativeAdView s_customMediumNativeAdView;
    private static AppLovinNativeAdView s_smallNativeAdView;
    private static AppLovinNativeAdView s_mediumNativeAdView;
    private static NativeAdLoadRequest s_loadingRequest;
    private static boolean s_isLoadingAd;
    private static boolean s_manualLoad;
    private static boolean s_inBackground;
    /**
     * Set by onTrimMemoryBackground so the next foreground reloads everything it just destroyed.
     */
    private static boolean s_reloadOnForeground;
    private static ViewGroup s_nativeAdContainer;

    private AppLovinNativeAdController() {
    }

    /**
     * Any type other than 0 maps to the medium view.
     */
    private static AppLovinNativeAdView getNativeAdViewByType(int nativeAdsType) {
        return nativeAdsType == 0 ? s_smallNativeAdView : s_mediumNativeAdView;
    }

    /**
     * Both views are assigned only by init, so this is false until init has run.
     */
    private static boolean isInitialized() {
        return s_smallNativeAdView != null && s_mediumNativeAdView != null;
    }

    private static MaxNativeAdView createMaxSmallNativeAdView() {
        // A MaxNativeAdView per type is reused by later loads of that type until a loaded ad
        // keeps it.
        if (s_customSmallNativeAdView != null) {
            Log.d(TAG, "createSmallNativeAdView cache s_customSmallNativeAdView");
            return s_customSmallNativeAdView;
        }
        Log.d(TAG, "createSmallNativeAdView create new");
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_small)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        s_customSmallNativeAdView = new MaxNativeAdView(binder, s_mainActivity);
        return s_customSmallNativeAdView;
    }

    /**
     * Unlike the small layout, this binder also binds an icon image view; the view is cached and
     * reused exactly like the small one.
     */
    private static MaxNativeAdView createMaxMediumNativeAdView() {
        if (s_customMediumNativeAdView != null) {
            return s_customMediumNativeAdView;
        }
        Log.d(TAG, "createMaxMediumNativeAdView create new");
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_medium)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        s_customMediumNativeAdView = new MaxNativeAdView(binder, s_mainActivity);
        return s_customMediumNativeAdView;
    }

    // -1 loads both small (0) and medium (1) ad units.
    public static void loadNativeAds(int nativeAdsType) {
        // Other values, such as 2, load nothing. Each unit goes through loadNativeAdsImplement, so
        // units that are already loaded or queued are skipped.
        if (nativeAdsType == -1 || nativeAdsType == 0) {
            for (String adUnit : s_adUnitSmalls) {
                loadNativeAdsImplement(s_smallNativeAdView, adUnit);
            }
        }
        if (nativeAdsType == -1 || nativeAdsType == 1) {
            for (String adUnit : s_adUnitMediums) {
                loadNativeAdsImplement(s_mediumNativeAdView, adUnit);
            }
        }
    }

    public static boolean isNativeAdsReady(String adUnit, int nativeAdsType) {
        // Needs init to have run, because the view fields are null before it.
        return getNativeAdViewByType(nativeAdsType).HaveAd(adUnit);
    }

    public static void showNativeAds(String adUnit, int nativeAdsType, int x, int y, int width,
                                     int height, String textColor, String ctaTextColor) {
        Log.d(TAG, "ShowNativeAds " + nativeAdsType + ":" + adUnit);
        AppLovinNativeAdView adHandler = getNativeAdViewByType(nativeAdsType);
        // Shows nothing and triggers no refresh when this view holds no ad for the unit.
        if (!adHandler.HaveAd(adUnit)) {
            return;
        }
        String refreshAdUnit = adHandler.ShowAd(adUnit);
        adHandler.setDisplay(x, y, width, height, textColor, ctaTextColor);
        s_nativeAdContainer.setVisibility(View.VISIBLE);
        // ShowAd returns the unit to reload, or an empty string for none. With manual load off, a
        // replacement is requested as soon as an ad is shown.
        if (!s_manualLoad && !refreshAdUnit.isEmpty()) {
            loadNativeAdsImplement(adHandler, refreshAdUnit);
        }
    }

    public static void hideNativeAds(int nativeAdsType) {
        AppLovinNativeAdView nativeAdHandle = getNativeAdViewByType(nativeAdsType);
        // A reload is requested only when a showing view is hidden, so hiding an already hidden
        // type changes nothing.
        if (nativeAdHandle.IsShowing()) {
            Log.d(TAG, "HideNativeAds " + nativeAdsType);
            nativeAdHandle.HideAd();
            String refreshAdUnit = nativeAdHandle.RefreshAds();
            if (!s_manualLoad && !refreshAdUnit.isEmpty()) {
                loadNativeAdsImplement(nativeAdHandle, refreshAdUnit);
            }
        }
        // The shared container is hidden only when neither type is showing, so hiding small leaves
        // a showing medium visible.
        if (!s_smallNativeAdView.IsShowing() && !s_mediumNativeAdView.IsShowing()) {
            s_nativeAdContainer.setVisibility(View.GONE);
        }
    }

    public static void init(Activity activity) {
        s_mainActivity = activity;
        // Requires the activity's layout to contain the container and both ad views; missing ids
        // make the next calls throw.
        s_nativeAdContainer = activity.findViewById(R.id.native_applovin_container);
        s_nativeAdContainer.setVisibility(View.GONE);
        s_mediumNativeAdView = s_nativeAdContainer.findViewById(R.id.medium_applovin_native_ad);
        // The number given to Init matches the type mapping in getNativeAdViewByType and becomes
        // the prefix of the loader and fail-count keys.
        s_mediumNativeAdView.Init(1);
        s_mediumNativeAdView.setVisibility(View.GONE);
        s_smallNativeAdView = s_nativeAdContainer.findViewById(R.id.small_applovin_native_ad);
        s_smallNativeAdView.Init(0);
        s_smallNativeAdView.setVisibility(View.GONE);
    }

    public static void setNativeAdsIds(String[] smallIds, String[] mediumIds) {
        // Null lists become empty arrays, so loadNativeAds simply loops zero times for them.
        s_adUnitSmalls = smallIds != null ? smallIds : new String[0];
        s_adUnitMediums = mediumIds != null ? mediumIds : new String[0];
    }

    public static void loadNativeAdsImplement(AppLovinNativeAdView adHandler, String adUnit) {
        // Dedupes by view and unit against loaded ads, the in-flight load and the queue. For
        // example, asking twice for small "u1" while it loads queues nothing the second time.
        if (adHandler.HaveAd(adUnit) || isQueued(adHandler, adUnit)) {
            return;
        }
        // Starts at once only when idle and in foreground; otherwise the request waits for
        // updatePendingNativeAdsRequests.
        if (!s_isLoadingAd && !s_inBackground) {
            loadNativeAdsInternal(new NativeAdLoadRequest(adHandler, adUnit));
        } else {
            s_pendingNativeAdLoadRequests.add(new NativeAdLoadRequest(adHandler, adUnit));
        }
    }

    public static void setDelayRefresh(int seconds) {
        s_smallNativeAdView.setDelayRefresh(seconds);
        s_mediumNativeAdView.setDelayRefresh(seconds);
    }

    public static void setDelayConfig(boolean enabled, int seconds) {
        s_smallNativeAdView.setDelayConfig(enabled, seconds);
        s_mediumNativeAdView.setDelayConfig(enabled, seconds);
    }

    public static void setManualLoad(boolean manualLoad) {
        s_manualLoad = manualLoad;
    }

    public static void onAppBackground() {
        // Does not cancel an in-flight load; it only holds new and pending requests until
        // onAppForeground.
        s_inBackground = true;
    }

    public static HashMap getFailCounts() {
        return s_failCounts;
    }

    public static boolean isManualLoad() {
        return s_manualLoad;
    }

    public static void runScheduledRetry(AppLovinNativeAdView adHandler, String adUnit) {
        // Goes through the dedupe check, so a retry is dropped if the unit was loaded or queued
        // while it waited.
        loadNativeAdsImplement(adHandler, adUnit);
    }

    public static void onAppForeground() {
        s_inBackground = false;
        if (isInitialized()) {
            if (s_reloadOnForeground) {
                s_reloadOnForeground = false;
                if (!s_manualLoad) {
                    // This may start a load and set s_isLoadingAd, in which case the drain below
                    // is skipped; that load's callback drains the queue instead.
                    loadNativeAds(-1);
                }
            }
            if (!s_isLoadingAd) {
                updatePendingNativeAdsRequests();
            }
        }
    }

    public static void queueRetry(AppLovinNativeAdView adHandler, String adUnit) {
        scheduleRetry(adHandler, adUnit);
    }

    public static void onTrimMemoryBackground() {
        if (!isInitialized()) {
            return;
        }
        Log.d(TAG, "onTrimMemoryBackground - releasing preloaded native ads");
        // Null removes every pending retry callback. The in-flight load is not cancelled, so its
        // callback still arrives and clears the loading state.
        s_retryHandler.removeCallbacksAndMessages(null);
        s_pendingNativeAdLoadRequests.clear();
        s_failCounts.clear();
        s_smallNativeAdView.destroyLoadedAds();
        s_mediumNativeAdView.destroyLoadedAds();
        s_reloadOnForeground = true;
    }

    // Exponential backoff per view type and ad unit, capped at RETRY_MAX_DELAY_MS.
    private static void scheduleRetry(AppLovinNativeAdView adHandler, String adUnit) {
        String key = adHandler.GetType() + ":" + adUnit;
        Integer failCount = s_failCounts.get(key);
        int nextFailCount = (failCount == null ? 0 : failCount) + 1;
        s_failCounts.put(key, nextFailCount);
        // The shift is capped at 5. Failure 1 gives 2000 ms, failure 4 gives 16000 ms, failure 6
        // gives 64000 ms, and min then trims that to 60000 ms.
        long delay = RETRY_BASE_DELAY_MS << Math.min(nextFailCount - 1, 5);
        long delayMs = Math.min(delay, RETRY_MAX_DELAY_MS);
        s_retryHandler.postDelayed(new RetryLoadTask(21, adHandler, adUnit), delayMs);
    }

    private static boolean isQueued(AppLovinNativeAdView adHandler, String adUnit) {
        // Matching uses view identity plus unit equality, so the same unit queued for small and
        // for medium counts as two requests.
        if (s_loadingRequest != null && s_loadingRequest.matches(adHandler, adUnit)) {
            return true;
        }
        for (NativeAdLoadRequest request : s_pendingNativeAdLoadRequests) {
            if (request.matches(adHandler, adUnit)) {
                return true;
            }
        }
        return false;
    }

    public static void updatePendingNativeAdsRequests() {
        // The in-flight state is cleared even in background, so onAppForeground can drain the
        // queue later.
        s_isLoadingAd = false;
        s_loadingRequest = null;
        if (s_inBackground) {
            return;
        }
        NativeAdLoadRequest request = null;
        while (!s_pendingNativeAdLoadRequests.isEmpty()) {
            request = s_pendingNativeAdLoadRequests.remove(0);
            // Requests with an empty unit are discarded here, because loadNativeAdsInternal would
            // return without marking a load in flight.
            if (!request.adUnit.isEmpty()) {
                break;
            }
            request = null;
        }
        if (request != null) {
            loadNativeAdsInternal(request);
        }
    }

    public static void loadNativeAdsInternal(NativeAdLoadRequest request) {
        // Returns before setting s_isLoadingAd, so an empty unit never blocks the queue.
        if (request.adUnit.isEmpty()) {
            return;
        }
        AppLovinNativeAdView adHandler = request.adHandler;
        s_isLoadingAd = true;
        s_loadingRequest = request;
        Log.d(TAG, "LoadAds_Internal " + adHandler.GetType() + " - " + request.adUnit);
        MaxNativeAdView nativeAdView = adHandler.GetType() == 0
                ? createMaxSmallNativeAdView()
                : createMaxMediumNativeAdView();
        MaxNativeAdLoader adLoader = getOrCreateAdLoader(adHandler, request.adUnit);
        // Renders into the cached MaxNativeAdView of that type, which stays cached until
        // onNativeAdLoaded hands it to the ad.
        adLoader.loadAd(nativeAdView);
    }

    private static MaxNativeAdLoader getOrCreateAdLoader(AppLovinNativeAdView adHandler, String adUnit) {
        // Loaders are keyed by view type and ad unit, so a unit set for both types fills each view.
        String loaderKey = adHandler.GetType() + ":" + adUnit;
        if (s_adLoaders.containsKey(loaderKey)) {
            Log.d(TAG, "getOrCreateAdLoader get - " + adUnit);
            return s_adLoaders.get(loaderKey);
        }
        MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(adUnit);
        maxNativeAdLoader.setRevenueListener(new RevenueListener(adUnit));
        // The listener is bound to the first view and unit that created the loader; the type in
        // the key keeps these consistent.
        maxNativeAdLoader.setNativeAdListener(new NativeAdListener(maxNativeAdLoader, adHandler, adUnit));
        s_adLoaders.put(loaderKey, maxNativeAdLoader);
        Log.d(TAG, "getOrCreateAdLoader create - " + adUnit);
        return maxNativeAdLoader;
    }

    public static final class NativeAdLoadRequest {
        public final AppLovinNativeAdView adHandler;
        public final String adUnit;

        public NativeAdLoadRequest(AppLovinNativeAdView adHandler, String adUnit) {
            this.adHandler = adHandler;
            this.adUnit = adUnit;
        }

        public boolean matches(AppLovinNativeAdView other, String otherAdUnit) {
            return adHandler == other && adUnit.equals(otherAdUnit);
        }
    }

    public static final class NativeAdListener extends MaxNativeAdListener {
        private final MaxNativeAdLoader adLoader;
        private final AppLovinNativeAdView nativeAdView;
        private final String adUnit;

        public NativeAdListener(MaxNativeAdLoader adLoader, AppLovinNativeAdView nativeAdView, String adUnit) {
            this.adLoader = adLoader;
            this.nativeAdView = nativeAdView;
            this.adUnit = adUnit;
        }

        @Override
        public void onNativeAdLoaded(MaxNativeAdView adView, @NonNull MaxAd ad) {
            // A second ad for a unit that already holds one is destroyed, and the queue still
            // advances.
            if (nativeAdView.getLoadedAdForUnit(adUnit) != null) {
                Log.d(TAG, "onNativeAdLoaded Destroy maxAd due to existing ad" + adUnit);
                adLoader.destroy(ad);
                updatePendingNativeAdsRequests();
                return;
            }

            MaxNativeAd nativeAd = ad.getNativeAd();
            if (nativeAd == null) {
                Log.e(TAG, "onNativeAdLoaded without native ad " + adUnit);
                adLoader.destroy(ad);
                updatePendingNativeAdsRequests();
                // The queue is advanced before the retry is posted, so other units load while this
                // one waits out its backoff.
                queueRetry(nativeAdView, adUnit);
                return;
            }

            FrameLayout starRatingView = adView.findViewById(R.id.star_rating_view);
            Double starRating = nativeAd.getStarRating();
            // The star rating is shown only for ratings of 3 or more; a missing rating hides it.
            if (starRating != null && starRating >= 3) {
                starRatingView.setVisibility(View.VISIBLE);
            } else {
                starRatingView.setVisibility(View.GONE);
            }

            nativeAdView.addAd(adLoader, ad, adView, adUnit);
            // The ad keeps this view, so the next load of its type renders into a new one.
            if (adView == s_customSmallNativeAdView) {
                s_customSmallNativeAdView = null;
            } else if (adView == s_customMediumNativeAdView) {
                s_customMediumNativeAdView = null;
            }
            int type = nativeAdView.GetType();
            // A success resets the backoff, so the next failure of this unit starts again at 2000
            // ms.
            getFailCounts().remove(type + ":" + adUnit);
            Log.d(TAG, "Native Ad Loaded " + type + " - " + adUnit);
            // Unity receives the type as a string, "0" or "1", with no unit id.
            UnityPlayer.UnitySendMessage("VGame_NativeAppLovin", "OnNativeAdLoaded", "" + type);
            updatePendingNativeAdsRequests();
        }

        @Override
        public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
            Log.e(TAG, "onNativeAdLoadFailed " + nativeAdView.GetType() + " - " + adUnitId + " " + error);
            updatePendingNativeAdsRequests();
            // Retries with the listener's own unit rather than adUnitId; the two come from the
            // same loader.
            queueRetry(nativeAdView, adUnit);
        }

        @Override
        public void onNativeAdClicked(@NonNull MaxAd maxAd) {
            nativeAdView.setClicked(true);
        }

        @Override
        public void onNativeAdExpired(@NonNull MaxAd maxAd) {
            Log.d(TAG, "onNativeAdExpired " + adUnit);
            // Reloads only if the view actually held and destroyed this ad, and only when manual
            // load is off.
            if (nativeAdView.destroyLoadedAd(maxAd) && !isManualLoad()) {
                loadNativeAdsImplement(nativeAdView, adUnit);
            }
        }
    }

    public static final class RevenueListener implements MaxAdRevenueListener {
        private final String adUnit;

        public RevenueListener(String adUnit) {
            this.adUnit = adUnit;
        }

        @Override
        public void onAdRevenuePaid(@NonNull MaxAd ad) {
            double revenue = ad.getRevenue();
            String networkName = ad.getNetworkName();
            // A null network name is replaced with an empty string before it goes into the
            // payload.
            if (networkName == null) {
                networkName = "";
            }
            StringBuilder payload = new StringBuilder();
            DisplayUtils.appendAll(payload, adUnit, "|", networkName, "|");
            // The revenue double is appended after the unit and network fields built above.
            UnityPlayer.UnitySendMessage("VGame_NativeAppLovin", "OnNativeAdPaid", payload + "" + revenue);
        }
    }
}
