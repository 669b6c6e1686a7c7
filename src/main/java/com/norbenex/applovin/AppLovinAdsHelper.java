/*
 * A static facade that gates native ad calls behind an initialized flag and hands them to
 * AppLovinNativeAdController. Init(Activity) must run first, because every later call goes through
 * the stored activity. Most public methods post a task object to the UI thread with runOnUiThread,
 * while the forward* methods call the controller directly with no checks. forwardInitAds is the
 * only place that sets the flag, so the gated methods log an error and return until it has run.
 * The start, stop and trim-memory hooks are not gated; the controller checks its own state for
 * those.
 */
package com.norbenex.applovin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import unnamed.InitNativeAdsTask;
import unnamed.LoadAllNativeAdsTask;
import unnamed.NativeAdsActionTask;
import unnamed.ShowNativeAdsTask;

public final class AppLovinAdsHelper {
    private static final String TAG = "AppLovinAdsHelper";
    /**
     * Set only by forwardInitAds and never reset, so it stays true for the life of the process
     * once set.
     */
    private static boolean initialized = false;
    /**
     * Stored by Init(Activity); every runOnUiThread post in this class dereferences it.
     */
    private static Activity mainActivity = null;

    private AppLovinAdsHelper() {
    }

    /**
     * Must run before every other method here, since they all use mainActivity and Init(boolean,
     * int) does so without a null check.
     */
    public static void Init(Activity activity) {
        mainActivity = activity;
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
    }

    /**
     * The ids are stored synchronously on the calling thread, before the task is posted, so they
     * are already in place when the task runs.
     */
    public static void InitNativeAds(String[] smallIds, String[] mediumIds) {
        if (!initialized || mainActivity == null) {
            Log.e(TAG, "InitNativeAds - AppLovin native ads not initialized");
            return;
        }
        AppLovinNativeAdController.setNativeAdsIds(smallIds, mediumIds);
        mainActivity.runOnUiThread(new LoadAllNativeAdsTask(7));
    }

    /**
     * Not posted to the UI thread; it reads the controller's state directly on the caller's thread
     * and returns the answer at once.
     */
    public static boolean IsNativeAdsReady(String adUnit, int type) {
        if (!initialized) {
            Log.e(TAG, "IsNativeAdsReady - AppLovin native ads not initialized");
            return false;
        }
        return AppLovinNativeAdController.isNativeAdsReady(adUnit, type);
    }

    public static void LoadNativeAds(int type) {
        if (!initialized) {
            Log.e(TAG, "LoadNativeAds - AppLovin native ads not initialized");
            return;
        }
        mainActivity.runOnUiThread(new NativeAdsActionTask(type, 2));
    }

    public static void ShowNativeAds(String adUnit, int type, int x, int y, int width, int height,
                                     String textColor, String ctaTextColor) {
        if (!initialized) {
            Log.e(TAG, "ShowNativeAds - AppLovin native ads not initialized");
            return;
        }
        mainActivity.runOnUiThread(
                new ShowNativeAdsTask(adUnit, type, x, y, width, height, textColor, ctaTextColor, 1));
    }

    /**
     * Not gated: the controller clears its background flag even before init, and skips reloading
     * until its views exist.
     */
    public static void OnActivityStart() {
        AppLovinNativeAdController.onAppForeground();
    }

    public static void OnActivityStop() {
        AppLovinNativeAdController.onAppBackground();
    }

    public static void HideNativeAds(int type) {
        if (!initialized) {
            Log.e(TAG, "HideNativeAds - AppLovin native ads not initialized");
            return;
        }
        mainActivity.runOnUiThread(new NativeAdsActionTask(type, 3));
    }

    public static void SetDelayRefresh(int seconds) {
        if (!initialized) {
            Log.e(TAG, "SetDelayRefresh - AppLovin native ads not initialized");
            return;
        }
        AppLovinNativeAdController.setDelayRefresh(seconds);
    }

    public static void SetManualLoad(boolean manual) {
        if (!initialized) {
            Log.e(TAG, "SetManualLoad - AppLovin native ads not initialized");
            return;
        }
        AppLovinNativeAdController.setManualLoad(manual);
    }

    /**
     * Not gated; the controller returns early by itself when its views have not been set up.
     */
    public static void OnTrimMemoryBackground() {
        AppLovinNativeAdController.onTrimMemoryBackground();
    }

    /**
     * The flag is set only after controller init returns, so if init throws (for example on a null
     * activity) the gated methods stay disabled.
     */
    public static void forwardInitAds(int seconds, boolean enabled) {
        AppLovinNativeAdController.init(mainActivity);
        AppLovinNativeAdController.setDelayConfig(enabled, seconds);
        initialized = true;
    }

    /**
     * -1 makes the controller load every small and every medium ad unit.
     */
    public static void forwardInitNativeAds() {
        AppLovinNativeAdController.loadNativeAds(-1);
    }

    public static void forwardLoadNativeAds(int type) {
        AppLovinNativeAdController.loadNativeAds(type);
    }

    public static void forwardShowNativeAds(String adUnit, int type, int x, int y, int width, int height,
                                             String textColor, String ctaTextColor) {
        AppLovinNativeAdController.showNativeAds(adUnit, type, x, y, width, height, textColor,
                ctaTextColor);
    }

    public static void forwardHideNativeAds(int type) {
        AppLovinNativeAdController.hideNativeAds(type);
    }

    /**
     * Posts the init task with the same enabled and seconds values that forwardInitAds takes.
     */
    public static void Init(boolean enabled, int seconds) {
        mainActivity.runOnUiThread(new InitNativeAdsTask(enabled, seconds, 1));
    }
}
