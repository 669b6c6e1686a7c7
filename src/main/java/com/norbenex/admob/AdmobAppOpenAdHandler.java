/*
 * Keeps one app open ad in static state, loading it for a configured ad unit and showing it on
 * request. init stores the unit and starts a load. loadAd skips when a load is pending or the held
 * ad is under four hours old; the load callbacks either store the ad with its load time or just
 * clear the pending flag. Show either starts a fresh load or shows the held ad, and the show
 * callbacks clear the ad and reload, reporting each outcome to Unity.
 */
package com.norbenex.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.unity3d.player.UnityPlayer;

import java.util.Date;

import unnamed.DisplayUtils;
import unnamed.PaidEventDispatcher;

public class AdmobAppOpenAdHandler
{

    private final static String LOG_TAG = "AppOpenAdHandler";
    /**
     * Set by init and read by loadAd and the Unity messages; it stays null until init runs.
     */
    private static String adUnit;
    private static AppOpenAd appOpenAd = null;
    /**
     * True from the moment a load request is issued until either load callback runs, which keeps a
     * second load from starting in between.
     */
    private static boolean isLoadingAd = false;
    /**
     * Set just before show() and cleared when the ad is dismissed or fails to show, so overlapping
     * Show calls do nothing.
     */
    private static boolean isShowing = false;
    /**
     * Once true, showAdIfAvailable may start loads on its own; before init it only reports that
     * nothing is ready.
     */
    private static boolean initialized = false;
    /**
     * Wall-clock milliseconds of the last successful load. At 0 the age check fails, because the
     * difference is far above four hours.
     */
    private static long loadTime = 0;

    /** Check if a certain number of hours have elapsed since ad was loaded. */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For an ad loaded three hours ago the difference is 10,800,000 ms, below 4 × 3,600,000 =
        // 14,400,000, so it still counts as fresh.
        long dateDifference = System.currentTimeMillis() - AdmobAppOpenAdHandler.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public static String getAdUnit() {
        return adUnit;
    }

    public static void setAppOpenAd(AppOpenAd appOpenAd) {
        AdmobAppOpenAdHandler.appOpenAd = appOpenAd;
    }

    public static void markLoadFinished() {
        isLoadingAd = false;
    }

    public static void markNotShowing() {
        isShowing = false;
    }

    public static void setLoadTime(long loadTime) {
        AdmobAppOpenAdHandler.loadTime = loadTime;
    }

    public static void reloadAd(Context context) {
        loadAd(context);
    }

    public static void init(Context context, String adUnit) {
        // adUnit is stored before loadAd runs because the request reads it. Calling init again
        // with another unit while an ad is held or loading does not replace that ad.
        initialized = true;
        AdmobAppOpenAdHandler.adUnit = adUnit;
        loadAd(context);
    }

    private static boolean isAdAvailable() {
        // An ad older than four hours counts as unavailable, so loadAd fetches a replacement and
        // showAdIfAvailable will not show it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public static boolean isShowingAd() {
        return isShowing;
    }

    private static void loadAd(final Context context) {

        // Returning here prevents parallel requests and keeps a fresh ad. A stale ad passes this
        // check and is replaced when the new one loads.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        // The flag is set before the asynchronous request, so calls arriving before a callback see
        // the load as pending.
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, adUnit, request,

                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        AdmobAppOpenAdHandler.setAppOpenAd(ad);
                        AdmobAppOpenAdHandler.markLoadFinished();
                        // new Date().getTime() uses the same epoch-millisecond clock as
                        // System.currentTimeMillis, which the age check compares against.
                        AdmobAppOpenAdHandler.setLoadTime(new Date().getTime());
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob","AppOpenAd_onAdLoaded",getAdUnit());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        AdmobAppOpenAdHandler.markLoadFinished();
                        // A failure only clears the pending flag; the next Show call after init
                        // starts the load again.
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob","AppOpenAd_onAdLoadFailed",getAdUnit());
                    }

                });
    }


    public static void Show(@NonNull final Activity activity) {

        // Passes a no-op completion listener, so the listener calls below have no effect on this
        // path.
        showAdIfAvailable(activity, () -> {
        });
    }

    private static void showAdIfAvailable(@NonNull final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            // The listener is called before loading begins, so callers are not kept waiting on an
            // ad that is not ready.
            onShowAdCompleteListener.onShowAdComplete();
            if (initialized)
                loadAd(activity);
            return;
        }

        // The source name is read before showing and handed to the PaidEventDispatcher, which
        // setOnPaidEventListener requires to be an OnPaidEventListener.
        String sourceName = appOpenAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();

        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        AdmobAppOpenAdHandler.setAppOpenAd(null);
                        AdmobAppOpenAdHandler.markNotShowing();

                        onShowAdCompleteListener.onShowAdComplete();
                        // reloadAd can start a new request only because the ad was cleared above,
                        // since loadAd returns early while a fresh ad is held.
                        reloadAd(activity);
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onAdClosed", "");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AdmobAppOpenAdHandler.setAppOpenAd(null);
                        AdmobAppOpenAdHandler.markNotShowing();
                        onShowAdCompleteListener.onShowAdComplete();
                        reloadAd(activity);
                        // Show failure follows the dismissal path and sends the same
                        // AppOpenAd_onAdClosed message, so Unity cannot tell the two apart.
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onAdClosed", "");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onAdShowed", getAdUnit());
                    }
                });
        appOpenAd.setOnPaidEventListener(new PaidEventDispatcher(sourceName, 0));
        // isShowing is set before show(), so a Show call arriving while the ad is on screen
        // returns at the first check.
        isShowing = true;
        appOpenAd.show(activity);
    }


    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        /**
         * Runs once for each call that passes the isShowing check: right away when no ad is ready,
         * or later when the ad closes or fails to show.
         */
        void onShowAdComplete();
    }

    public static void onAppOpenPaidEvent(String sourceName, AdValue adValue) {
        appOpenPaidEventBody(sourceName, adValue);
    }

    public static void onShowCompleted() {
        showCompletedBody();
    }

    private static void showCompletedBody() {

    }

    private static void appOpenPaidEventBody(String sourceName, AdValue adValue) {

        // DisplayUtils.appendAll receives the ad unit, a separator, the source name and a
        // separator; the value in micros, currency code and precision type are then appended with
        // underscores between them.
        long valueMicros = adValue.getValueMicros();
        String currencyCode = adValue.getCurrencyCode();
        int precisionType = adValue.getPrecisionType();
        StringBuilder builder = new StringBuilder();
        DisplayUtils.appendAll(builder, adUnit, "_", sourceName, "_");
        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onPaidEvent", builder
                .append(valueMicros).append("_").append(currencyCode).append("_").append(precisionType)
                .toString());

    }
}
