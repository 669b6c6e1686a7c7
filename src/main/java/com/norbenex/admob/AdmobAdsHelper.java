/*
 * Static bridge between a Unity game and the Google Mobile Ads SDK. Unity-facing methods check
 * state and post task objects to the UI thread of the stored activity. Public handler methods
 * forward to private bodies, which call the native ad controller, the app open handler or the SDK
 * directly. Init(Activity) must come first, and the initialized flag gates native load, hide and
 * show. One rewarded interstitial is held in a static slot: it is set on load and cleared on load
 * failure, show failure or dismissal, and its events go back to Unity through UnitySendMessage.
 */
package com.norbenex.admob;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import unnamed.CallbackDispatcher;
import unnamed.MobileAdsInitListener;
import unnamed.LoadAllNativeAdsTask;
import unnamed.ShowNativeAdsTask;
import unnamed.AdUnitActionTask;
import unnamed.NativeAdsActionTask;
import unnamed.InitNativeAdsTask;

public class AdmobAdsHelper
{

    private final static String TAG = "AdmobAdsHelper";
    /**
     * Becomes true only in onMobileAdsInitializedBody and is never reset. Until then
     * LoadNativeAds, HideNativeAds and ShowNativeAds return without doing anything.
     */
    static boolean initialized = false;

    /**
     * Set by Init(Activity) and dereferenced by every runOnUiThread and SDK call here, so calling
     * anything else first throws NullPointerException.
     */
    static Activity mainActivity;

    /**
     * Must be called before any other method, because it stores the activity that the rest of the
     * class posts to and passes to the SDK.
     */
    public static void Init(Activity activity){
        mainActivity = activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }
    public static void Init(boolean enabled, int seconds) {
        // Posts an InitNativeAdsTask with the flag and delay. Initialized stays false until the
        // SDK reports completion, so native calls made right after this return early.
        mainActivity.runOnUiThread(new InitNativeAdsTask(enabled, seconds, 0));
    }

    public static void InitNativeAds(final String[] smallIds, final String[] mediumIds)
    {
        // Before initialization this only logs an error. The ids are still handed to the
        // controller and a LoadAllNativeAdsTask with code 1 is still posted.
        if(!initialized){
            Log.e(TAG, "MobileAds Not Init");
        }
        AdmobNativeAdController.SetNativeAdsIds(smallIds, mediumIds);
        mainActivity.runOnUiThread(new LoadAllNativeAdsTask(1));



    }
    /**
     * These lifecycle hooks forward to the controller on the caller's thread, with no initialized
     * check and no UI-thread post.
     */
    public static void OnActivityStart()
    {
        AdmobNativeAdController.OnAppForeground();
    }
    public static void OnActivityStop()
    {
        AdmobNativeAdController.OnAppBackground();
    }
    public static void OnTrimMemoryBackground()
    {
        AdmobNativeAdController.OnTrimMemoryBackground();
    }
    public static void SetDelayRefresh(int seconds)
    {
        AdmobNativeAdController.SetDelayRefresh(seconds);
    }
    public static void LoadNativeAds(int type)
    {
        if(!initialized){
            return;
        }
        mainActivity.runOnUiThread(new NativeAdsActionTask(type, 0));
    }
    public static void HideNativeAds(int type)
    {
        if(!initialized){
            return;
        }
        mainActivity.runOnUiThread(new NativeAdsActionTask(type,1));
    }
    public static void ShowNativeAds(String adUnit, int type, int x, int y, int width, int height, String textColor, String ctaTextColor)
    {
        if(!initialized){
            return;
        }
        mainActivity.runOnUiThread(new ShowNativeAdsTask(adUnit,type, x, y, width, height, textColor, ctaTextColor, 0));
    }
    /**
     * Reads readiness straight from the controller on the caller's thread and does not check
     * initialized.
     */
    public static boolean IsNativeAdsReady(String adUnit, int type)
    {
        return AdmobNativeAdController.IsNativeAdsReady(adUnit, type);
    }

    /**
     * Unlike the native calls, this is not gated by initialized; it posts an AdUnitActionTask with
     * code 0 for the given id.
     */
    public static void InitAppOpenAd(String adid)
    {
        mainActivity.runOnUiThread(new AdUnitActionTask(adid,0));
    }
    public static void ShowAppOpenAds()
    {
        mainActivity.runOnUiThread(new LoadAllNativeAdsTask(2));


    }

    /**
     * True only while a loaded ad is held. The slot is cleared on load failure, show failure and
     * dismissal, so true means an ad is waiting to be shown.
     */
    public static Boolean IsRewardedInterstitialReady()
    {
        return rewardedInterstitialAd != null;
    }
    public static void LoadRewardedInterstitial(String adUnit)
    {
        // An empty id is ignored, and a null id throws here before anything is posted.
        if(adUnit.isEmpty()){
            return;
        }
        mainActivity.runOnUiThread(new AdUnitActionTask(adUnit,1));
    }
    public static void ShowRewardedInterstitial()
    {
        // Nothing is posted when no ad is held, so callers should check
        // IsRewardedInterstitialReady or wait for the loaded message first.
        if(rewardedInterstitialAd == null){
            return;
        }
        mainActivity.runOnUiThread(new LoadAllNativeAdsTask(0));
    }



    /**
     * Single rewarded interstitial slot; each successful load replaces whatever was held.
     */
    private static RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Public entry points forward unchanged to the private bodies below. They add no initialized
     * check and do not switch threads themselves.
     */
    public static void loadRewardedInterstitialAd(String adUnit) {
        loadRewardedInterstitialBody(adUnit);
    }

    public static void onRewardEarned(RewardItem item) {
        onRewardEarnedBody(item);
    }
    public static void initAppOpenHandler(String adUnit) {
        initAppOpenBody(adUnit);
    }
    public static void loadNativeAdsOnUi(int type) {
        loadNativeAdsBody(type);
    }
    public static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
        onMobileAdsInitializedBody(initializationStatus);
    }
    public static void showAppOpenAdOnUi() {
        showAppOpenAdBody();
    }
    /**
     * Takes seconds before enabled, while initMobileAdsBody and Init(boolean, int) take enabled
     * first, so the arguments are swapped on the way through.
     */
    public static void initMobileAds(int seconds, boolean enabled) {
        initMobileAdsBody(enabled, seconds);
    }
    public static void loadNativeAdsDefault() {
        loadNativeAdsDefaultBody();
    }
    public static void hideNativeAdsOnUi(int type) {
        hideNativeAdsBody(type);
    }
    public static void showRewardedInterstitialOnUi() {
        showRewardedInterstitialBody();
    }
    public static void showNativeAdsOnUi(String adUnit, int type, int x, int y, int width, int height, String textColor, String ctaTextColor) {
        showNativeAdsBody(adUnit, type, x, y, width, height, textColor, ctaTextColor);
    }
    public static RewardedInterstitialAd getRewardedInterstitialAd() { return rewardedInterstitialAd; }


    private static void hideNativeAdsBody(int type) {
        AdmobNativeAdController.HideNativeAds(type);
    }

    private static void onMobileAdsInitializedBody(InitializationStatus initializationStatus) {
        // The per-adapter status is not inspected: any completion marks the class initialized and
        // then tells Unity through OnInit with an empty payload.
        initialized = true;
        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "OnInit", "");
    }

    private static void initMobileAdsBody(boolean enabled, int seconds) {
        // The controller gets the activity and delay settings before SDK initialization is
        // started.
        AdmobNativeAdController.Init(mainActivity);
        AdmobNativeAdController.SetDelayConfig(enabled, seconds);
        MobileAds.initialize(mainActivity, new MobileAdsInitListener());
    }



    private static void initAppOpenBody(String adUnit) {
        AdmobAppOpenAdHandler.init(mainActivity, adUnit);
    }

    private static void loadNativeAdsDefaultBody() {
        AdmobNativeAdController.LoadNativeAds(-1);
    }

    private static void loadNativeAdsBody(int type) {
        AdmobNativeAdController.LoadNativeAds(type);
    }

    private static void loadRewardedInterstitialBody(String adUnit) {
            // Use an activity context to get the rewarded video instance.
            RewardedInterstitialAd.load(mainActivity, adUnit,

                    new AdRequest.Builder().build(),
                    new RewardedInterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load clears any previously held ad, so
                            // IsRewardedInterstitialReady turns false even if an earlier ad was
                            // loaded.
                            setRewardedInterstitialAd(null);
                            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_OnAdFailedToLoad","");
                        }

                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            // The ad source name is read once at load time and captured by the
                            // paid-event listener, so later revenue reports carry the source that
                            // filled this ad.
                            String sourceName =  ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();


                            setRewardedInterstitialAd(ad);
                            // Callbacks are attached right after the ad is stored, so they are in
                            // place before Unity is told the ad is ready.
                            getRewardedInterstitialAd().setFullScreenContentCallback(new RewardedInterstitialHandler());
                            getRewardedInterstitialAd().setOnPaidEventListener(new RewardedInterstitialPaidEventListener(adUnit, sourceName));
                            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_onAdLoaded","");
                        }
                    });

    }

    //app open
    private static void showAppOpenAdBody() {
        AdmobAppOpenAdHandler.Show(mainActivity);
    }

    private static void showNativeAdsBody(String adUnit, int type, int x, int y, int width, int height, String textColor, String ctaTextColor) {
        AdmobNativeAdController.ShowNativeAds(adUnit,type, x, y, width, height, textColor, ctaTextColor);
    }

    //rewarded inter
    private static void onRewardEarnedBody(RewardItem item) {
        // Reward type and amount are joined with an underscore; a reward of type coins with amount
        // 10 arrives as coins_10.
        UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_OnRewarded",item.getType()+"_"+item.getAmount());
    }

    private static void showRewardedInterstitialBody() {
        // The SDK's show(Activity, OnUserEarnedRewardListener) takes the CallbackDispatcher as the
        // listener it calls when the user earns the reward.
        rewardedInterstitialAd.show(mainActivity, new CallbackDispatcher(25));
    }




    /**
     * Used by the load callback and by RewardedInterstitialHandler to set or clear the slot that
     * IsRewardedInterstitialReady checks.
     */
    public static void setRewardedInterstitialAd(RewardedInterstitialAd rewardedInterstitialAd) {
        AdmobAdsHelper.rewardedInterstitialAd = rewardedInterstitialAd;
    }


    /**
     * Full-screen callback attached to each loaded rewarded interstitial; it mirrors SDK events to
     * Unity as messages with empty payloads.
     */
    public static class RewardedInterstitialHandler extends FullScreenContentCallback
    {
        public RewardedInterstitialHandler()
        {

        }

        @Override
        public void onAdShowedFullScreenContent() {
            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_onAdShowed","");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Failing to show clears the slot just as dismissal does, so LoadRewardedInterstitial
            // must run again before the next show.
            setRewardedInterstitialAd(null);
            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_onAdFailedToShow","");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // The slot is emptied before Unity is told, so a handler reacting to OnDismissed
            // already sees IsRewardedInterstitialReady as false.
            setRewardedInterstitialAd(null);
            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_OnDismissed","");
        }
        @Override
        public void onAdImpression() {
            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_onAdImpression","");
        }
        @Override
        public void onAdClicked() {
            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_OnClicked","");
        }
    }

    /**
     * Paid-event listener bound to one loaded ad, carrying the ad unit and the source name
     * captured at load time.
     */
    public static class RewardedInterstitialPaidEventListener implements OnPaidEventListener
    {
        final String adUnit;
        final String adSourceName;
        public RewardedInterstitialPaidEventListener(String adUnit, String adSourceName) {
            this.adUnit = adUnit;
            this.adSourceName = adSourceName;
        }

        @Override
        public void onPaidEvent(@NonNull AdValue adValue) {

            // valueMicros is revenue in millionths of the currency unit, so 25000 with currency
            // code USD means 0.025.
            long valueMicros = adValue.getValueMicros();
            String currencyCode = adValue.getCurrencyCode();
            int precisionType = adValue.getPrecisionType();
            // Fields are joined with underscores in the order unit, source, micros, currency,
            // precision.
            UnityPlayer.UnitySendMessage("VGame_NativeAdmob","RewardedInterstitial_onPaidEvent",adUnit+"_"+adSourceName+"_"+valueMicros+"_"+currencyCode+"_"+precisionType);
        }
    }
}
